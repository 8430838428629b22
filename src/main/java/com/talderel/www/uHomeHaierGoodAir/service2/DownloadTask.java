/*
 * Performs the byte transfer for a download that DownloadService has prepared, with no UI of its
 * own. The constructor casts the context to DownloadInterface, so the context must be the service
 * or another class that implements it, and the constructor also marks the static downloading flag.
 * start spawns a worker that requests the stored byte range from the stored URL and writes it into
 * the preallocated file at the resume offset. After each chunk it saves the running byte count so
 * an interrupted download can resume. When a 206 response has been read to the end, it fires the
 * success callback and then broadcasts ACTION_COMPLETE, and it clears the flag in every case.
 */
package com.talderel.www.uHomeHaierGoodAir.service2;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talderel.www.uHomeHaierGoodAir.bean.FileInfo;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 负责后台下载功能，没有UI提示，只发送广播通知下载结果内容
 */
public class DownloadTask {
    private Context context		= null;
    private FileInfo fileInfo	= null;
    private AppPreferences prefs;
    /**
     * The running total of bytes written: it begins at 0, has the stored start offset added once,
     * and then grows by each chunk.
     */
    private long downloadedBytes= 0;
    private DownloadInterface listener;


    public DownloadTask(Context context, FileInfo fileInfo) {
        this.context	= context;
        this.fileInfo	= fileInfo;
        listener		= (DownloadInterface) context;
        DownloadService.downloading	= true;
        prefs			= AppPreferences.getInstance(context);
    }

    public interface DownloadInterface{
        void downloadSuccess(FileInfo info);
    }

    public void start() {
        new DownloadWorker().start();
    }

    /**
     * 下载Worker
     *
     */
    private class DownloadWorker extends Thread {
        @Override
        public void run() {
            HttpURLConnection connection	= null;
            RandomAccessFile file			= null;
            InputStream inputStream			= null;
            Intent intent = new Intent();

            try {
                URL url			= new URL(prefs.getApkDownloadUrl());
                connection		= (HttpURLConnection) url.openConnection(); // 打开连接
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("GET");
                long start		= prefs.getApkDownloadStart();
                // The range asks for bytes from the stored start to the stored end, e.g. start 300
                // and end 1000 give "bytes=300-1000".
                connection.setRequestProperty("Range", "bytes=" + start + "-" + prefs.getApkDownloadEnd());
                File saveFile	= new File(DownloadService.SAVE_DIR, fileInfo.getFileName()); // 保存文件的路径和文件名称
                file			= new RandomAccessFile(saveFile, "rwd");
                // Writing begins at the resume offset within the file the preparer sized.
                file.seek(start);
                intent.setAction(DownloadService.ACTION_UPDATING);
                downloadedBytes	= downloadedBytes + prefs.getApkDownloadStart();
                // Only a 206 Partial Content reply is read; any other status, including a 200 from
                // a server that ignores Range, writes nothing.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                    inputStream	= connection.getInputStream();
                    byte[] buffer= new byte[8 * 1024];
                    int length	= -1;
                    while ((length = inputStream.read(buffer)) != -1) {
                        file.write(buffer, 0, length); // 写入文件
                        downloadedBytes	= downloadedBytes + length;
                        // The multiplication happens in long before the division, e.g. 512,000 of
                        // 1,024,000 bytes gives 50.
                        int progress = (int) (downloadedBytes * 100/ prefs.getApkDownloadEnd());
                        intent.putExtra("finished", progress);
                        context.sendBroadcast(intent); // 发送广播的进度
                        // The count is saved after every chunk of at most 8 KB, so a later start
                        // resumes from the last chunk written.
                        prefs.setApkDownloadStart(downloadedBytes); // 将下载的大小赋值
                    }

                    prefs.setApkDownloadStart(prefs.getApkDownloadEnd());
                    Log.i("DownloadTask","下载完毕");
                    // The callback runs on this worker thread and launches the installer before
                    // the COMPLETE broadcast goes out.
                    listener.downloadSuccess(fileInfo);
                    intent.setAction(DownloadService.ACTION_COMPLETE);
                    context.sendBroadcast(intent);
                }
            } catch (Exception e) {
                // Exceptions are only logged here, and the stored start keeps the last saved count
                // for a later resume.
                e.printStackTrace();
            } finally {
                try {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    if (file != null) {
                        file.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // The flag is cleared after cleanup whether the transfer succeeded, failed or
                    // got a non-206 reply.
                    DownloadService.downloading	= false;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    } // DownloadWorker
}
