/*
 * Downloads an APK into SAVE_DIR with resume support, then opens the system package installer for
 * it. An ACTION_START intent supplies a FileInfo, and startDownload compares its URL with the
 * stored one to decide whether the stored byte offsets still apply. The stored start is the number
 * of bytes already written, and the stored end is the total length. If a length is already stored,
 * the file goes straight to the main-thread handler. Otherwise DownloadPreparer fetches the
 * length, checks free space, preallocates the file and stores the length before posting to the
 * same handler. The handler hands the file to DownloadTask, which reads the URL and range back
 * from the same preferences and calls downloadSuccess when it finishes. The static downloading
 * flag, shared with DownloadTask, keeps a second start from running while a download is under way.
 */
package com.talderel.www.uHomeHaierGoodAir.service2;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.bean.FileInfo;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 负责APP的下载
 */
public class DownloadService extends Service implements DownloadTask.DownloadInterface{
    public final static String ACTION_CHECKING		= "uHomeHaierGoodAir.downloadApk.checking";
    public final static String ACTION_NEW_VERSION	= "uHomeHaierGoodAir.downloadApk.newversion";
    public final static String ACTION_APP_SIZE		= "uHomeHaierGoodAir.downloadApk.appsize";
    public final static String ACTION_COMPLETE		= "uHomeHaierGoodAir.downloadApk.complete";
    public final static String ACTION_INSTALL		= "uHomeHaierGoodAir.downloadApk.install";
    public final static String ACTION_CANCEL		= "uHomeHaierGoodAir.downloadApk.cancel";
    public final static String ACTION_UPDATING		= "uHomeHaierGoodAir.downloadApk.updating";
    public final static String ACTION_NO_SPACE		= "uHomeHaierGoodAir.downloadApk.nospace";
    public final static String ACTION_FAILED		= "uHomeHaierGoodAir.downloadApk.failed";
    public final static String ACTION_RESTART		= "uHomeHaierGoodAir.downloadApk.restart";

    /**
     * Computed once when the class loads, from the external storage root; every path in this file
     * and in DownloadTask is built from it.
     */
    public static final String SAVE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/goodair/";

    public static final String ACTION_START		= "ACTION_START";
    public static final int MSG_INIT_DOWNLOAD		= 0;
    /**
     * Set to true by the DownloadPreparer and DownloadTask constructors. It is cleared on a
     * preparer failure, on too little space, on success, and in DownloadTask's finally block.
     */
    public static boolean downloading				= false;
    private DownloadTask downloadTask				= null;
    private AppPreferences prefs;
    private String logTag = "DownloadService";
    /**
     * One Intent is reused for every broadcast, so its extras accumulate; the app_size put by the
     * preparer still rides along on later broadcasts from it.
     */
    private Intent broadcastIntent;
    private FileInfo currentFile;

    /**
     * Local copies of the stored offsets: start is the bytes already written and end is the total
     * length, with 0 meaning unknown.
     */
    private long downloadEnd, downloadStart;

    /**
     * This is only overwritten when the start intent has a "force" extra, so a true value from an
     * earlier start stays for later starts handled by the same service instance.
     */
    private boolean forceUpdate = false;

    @Override
    public void onCreate() {
        super.onCreate();
        broadcastIntent	= new Intent();
        prefs = AppPreferences.getInstance(getBaseContext());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a system restart of the service, and any other action are ignored.
        if (intent != null && ACTION_START.equals(intent.getAction())) {
            // Callers must put a FileInfo under "fileInfo", because it is dereferenced immediately
            // after this.
            currentFile = (FileInfo) intent.getSerializableExtra("fileInfo");
            if (intent.hasExtra("force")) {
                forceUpdate = intent.getBooleanExtra("force", false);
            }
            Log.i(logTag, "Start:" + currentFile.toString());
            startDownload(currentFile);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(FileInfo fileInfo) {
        // A start that arrives while a download is running is dropped along with its FileInfo.
        if (!downloading) {
            //判断文件是否这个版本中有下载到
            downloadStart = prefs.getApkDownloadStart();
            downloadEnd = prefs.getApkDownloadEnd();
            // A new URL invalidates both stored offsets, e.g. stored start 300 and end 1000 for an
            // old URL both become 0, so the preparer path runs again.
            if (!fileInfo.getUrl().equals(prefs.getApkDownloadUrl())) {
                if (downloadStart > 0) {
                    downloadStart = 0;
                    prefs.setApkDownloadStart(downloadStart);
                }

                if (downloadEnd > 0) {
                    downloadEnd = 0;
                    prefs.setApkDownloadEnd(downloadEnd);
                }

            } else if (downloadStart > 0 && !fileExists(fileInfo.getFileName())) {

                downloadStart = 0;
                prefs.setApkDownloadStart(downloadStart);
            }
            // The URL is stored before the transfer begins because DownloadTask reads the URL from
            // preferences, not from the FileInfo.
            prefs.setApkDownloadUrl(fileInfo.getUrl());
            // A known length skips the preparer, e.g. start 300 and end 1000 resumes at byte 300
            // with no new length request.
            if (downloadEnd > 0) {
                fileInfo.setFinished((int) downloadStart);
                fileInfo.setLength((int) downloadEnd);
                handler.obtainMessage(MSG_INIT_DOWNLOAD, fileInfo).sendToTarget();
            } else {

                new DownloadPreparer(fileInfo).start();
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the service, the main
     * thread, so DownloadTask is constructed and started there.
     */
    private Handler handler	= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT_DOWNLOAD:
                    FileInfo fileInfo	= (FileInfo) msg.obj;
                    Log.i(logTag, "Init:" + fileInfo);
                    downloadTask	= new DownloadTask(DownloadService.this, fileInfo);
                    downloadTask.start();
                    break;
            }
        };
    };

    /**
     * Runs a GET to learn the content length, preallocates the target file to that size, stores
     * the length, and then posts the file to the handler.
     */
    private class DownloadPreparer extends Thread {
        private FileInfo info	= null;

        public DownloadPreparer(FileInfo fileInfo) {
            info			= fileInfo;
            // The flag is set on the calling thread before run starts, so a start that comes right
            // after this one is already blocked.
            downloading		= true;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            RandomAccessFile file		= null;
            try {
                URL url = new URL(info.getUrl());
                connection		= (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(5000); //设置超时时间为5秒
                connection.setRequestMethod("GET");
                int appSize		= -1;
                // A non-200 response leaves appSize at -1, and no size broadcast or space check
                // happens.
                if (connection.getResponseCode() == 200) { // 判断返回码是否等于200
                    appSize		= connection.getContentLength(); // 这里才是返回所下载的apk内容大小
                    broadcastIntent.putExtra("app_size", appSize);
                    sendAction(ACTION_APP_SIZE, false);

                    if (!hasEnoughSpace(appSize)) {
                        downloading		= false;
                        sendActionAndStop(ACTION_NO_SPACE);
                        return;
                    }
                }

                // A non-200 response or a missing Content-Length (reported as -1) ends the thread
                // here with no further broadcast.
                if (appSize <= 0) { //不能下载该文件
                    return;
                }
                File saveDir		= new File(SAVE_DIR); //保存地点
                if (!saveDir.exists()) {
                    saveDir.mkdir();
                }

                String name			= info.getFileName(); //得到文件名称
                // 可读写文件
                File saveFile		= new File(saveDir, name);
                // In "rwd" mode each write to the file content is written synchronously to
                // storage.
                file				= new RandomAccessFile(saveFile, "rwd");

                // The file is preallocated to its full size so that DownloadTask can seek to any
                // resume offset and write there.
                file.setLength(appSize);
                info.setLength(appSize);
                // The stored length is what sends later starts for the same URL straight to the
                // handler instead of back through the preparer.
                prefs.setApkDownloadEnd(appSize);

                handler.obtainMessage(MSG_INIT_DOWNLOAD, info).sendToTarget();

            } catch (Exception e) {
                // Any exception, from the URL parse through file creation, reports ACTION_FAILED,
                // clears the flag and stops the service.
                broadcastIntent.setAction(ACTION_FAILED);
                sendBroadcast(broadcastIntent); //发送广播信息
                downloading	= false;
                stopSelf();
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (file != null) {
                    try {
                        file.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void downloadSuccess(FileInfo info) {
        Log.i("service_success", "Service中下载回调成功");
        downloading		= false;
        installApk(info);
    }

    private void installApk(FileInfo info) {
        // This path is built the same way as the file DownloadTask writes, from SAVE_DIR plus the
        // file name.
        String installFileName = SAVE_DIR + info.getFileName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(installFileName)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // On a forced update the app exits right after handing the APK to the installer.
        if(forceUpdate){
            ((AirDeviceApplication) getApplication()).exitApp();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean fileExists(String name) {
        // Any exception during the check, such as a security failure, is reported as the file
        // being absent.
        try {
            File appFile		= new File(SAVE_DIR + name); // 下载的内容
            if (appFile.exists()) { // 如果文件存在
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean deleteApkFile(String name) { // 删除已下载的文件并清除下载记录
        try {
            File appFile		= new File(SAVE_DIR + name);
            // The three stored values are cleared only when the file exists; a missing file
            // returns true and leaves the stored values untouched. Otherwise the result is
            // whatever delete() returns.
            if (appFile.exists()) {
                AppPreferences.getInstance(AirDeviceApplication.getAppContext()).setApkDownloadStart(0);
                AppPreferences.getInstance(AirDeviceApplication.getAppContext()).setApkDownloadEnd(0);
                AppPreferences.getInstance(AirDeviceApplication.getAppContext()).setApkDownloadUrl("");
                return appFile.delete();
            } else {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean isApkValid(String name, String md5, String size) {

        // getPackageArchiveInfo returns null for a file it cannot parse as an APK, and that case
        // falls through to false.
        PackageInfo apkInfo = AirDeviceApplication.getAppContext().getPackageManager().getPackageArchiveInfo(SAVE_DIR + name, PackageManager.GET_ACTIVITIES);
        String packageName = AirDeviceApplication.getAppContext().getPackageName();
        if (apkInfo != null) {
            String apkName = apkInfo.applicationInfo.packageName;
            // The archive must have this app's package name, and its versionCode rendered as text
            // must equal size, e.g. size "42" matches versionCode 42.
            if (!TextUtils.isEmpty(apkName) && packageName.equals(apkName) && size
                    .equals(apkInfo.versionCode + "")) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasEnoughSpace(long size) { //size,下载数据量
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        stat.getBlockCount(); // 返回文件系统分配的Block总数
        @SuppressWarnings("deprecation")
        int availCount = stat.getAvailableBlocks(); //返回文件系统上应用程序可用的块数
        @SuppressWarnings("deprecation")
        int blockSize = stat.getBlockSize(); //返回文件系统Block的字节大小
        // 得到文件存储系统的可用空间
        long cacheSize = (long) blockSize * (long) availCount;

        // 1024 bytes of headroom is required, e.g. a 5,000,000-byte APK needs at least 5,001,024
        // bytes free.
        long minSize = 0x400 + size;
        //判断系统空间是否能够进行下载
        return cacheSize >= minSize;
    }

    private void sendActionAndStop(String action) {
        sendAction(action, true);
    }

    /**
     * The action is set on the shared intent, so its extras go out with it; completed also stops
     * the service.
     */
    private void sendAction(String action, boolean completed) {
        broadcastIntent.setAction(action); // 发送信息 设置Action
        sendBroadcast(broadcastIntent); // 通过广播发送信息
        if (completed) {
            stopSelf();
        }
    }


}
