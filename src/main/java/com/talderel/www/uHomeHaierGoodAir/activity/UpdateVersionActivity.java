/*
 * Drives the in-app update screen, which shows one of five panels: checking, release notes, retry,
 * downloading and no update. onCreate registers a receiver for download broadcasts and then routes
 * on the intent's "aciton_status" extra. That route either asks the server for version info or
 * shows release notes passed in by the caller. Tapping update fetches the page at updateUrl and
 * extracts an .apk link from it. It then installs a complete file already on disk, or hands a
 * FileInfo to DownloadService. Broadcasts from the download drive the progress bar, the retry
 * panel or closing the screen; the "force" flag decides whether back, cancel and hide may leave.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.quit.SystemSettingsActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.FileInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AppDescInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AppVersionInfoResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.service2.DownloadService;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateVersionActivity extends BaseActivity implements View.OnClickListener {

    private TextView backTxt;
    /**
     * Panel ids in the same order as the STATE_ constants, because showState uses the state value
     * as an index here; for example, STATE_DOWNLOADING (3) shows update_version_downloading.
     */
    private int[] stateViewIds = {R.id.update_version_chacking, R.id.update_version_feature,
            R.id.update_version_retry, R.id.update_version_downloading, R.id.update_version_noupdate};
    private ImageView loadingDot01;
    private ImageView loadingDot02;
    private ImageView loadingDot03;
    private TextView featureTitle;
    private TextView featureSubtitle;
    private TextView featureContent;
    private Button featureUpdateBtn;
    private Button featureCancelBtn;
    private Button retryBtn;
    private TextView downloadingTitle;
    private TextView downloadingProgressText;
    private ProgressBar downloadingProgressBar;
    private Button downloadingHideBtn;
    private TextView noUpdateTitle;
    private Button noUpdateOkBtn;

    private final int STATE_CHECKING = 0;
    private final int STATE_FEATURE = 1;
    private final int STATE_RETRY = 2;
    private final int STATE_DOWNLOADING = 3;
    private final int STATE_NOUPDATE = 4;
    /**
     * The last state passed to showState; back and cancel handling branch on it.
     */
    private int currentState;

    private Intent intent;
    private String actionStatus;

    private AirDeviceManager businessManager;

    private String updateUrl;
    private String newVersionName;
    private String newVersionCode;
    /**
     * The raw force flag; only the exact string "Y" counts as a forced update (see isForceUpdate).
     */
    private String forceUpdateFlag;
    private String apkFileName;
    private String apkDownloadUrl;
    /**
     * Built from the parsed apk link on the update click; the retry button reuses it and
     * apkFileName, so retry depends on that click having run first.
     */
    private FileInfo fileInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoActionBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_version);

        // Version lookups go through the business manager of the current user.
        businessManager = UserManager.getInstance(getContext()).getUser().airBusinessManager;
        intent = getIntent();
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("uHomeHaierGoodAir.downloadApk.updating");
        intentFilter.addAction("uHomeHaierGoodAir.downloadApk.failed");
        intentFilter.addAction("uHomeHaierGoodAir.downloadApk.complete");
        intentFilter.addAction("uHomeHaierGoodAir.downloadApk.nospace");
        intentFilter.addAction("uHomeHaierGoodAir.downloadApk.appsize");
        // The receiver is registered before handleActionStatus starts any work, so progress
        // broadcasts arriving right away are not lost; onDestroy unregisters it.
        registerReceiver(downloadReceiver, intentFilter);
        handleActionStatus();
    }

    /**
     * Converts a byte count to megabytes with two decimals and puts it into the downloading title;
     * for example, 5242880 bytes gives 5242880 / 1048576.0 = "5.00".
     */
    private void showDownloadSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        String appsize = df.format(size / (1024 * 1024.0f));
        String progressTxt = String.format(getString(R.string.downloading_progress), appsize);
        downloadingTitle.setText(progressTxt);
    }

    private void initViews() {
        backTxt = (TextView) findViewById(R.id.back_txt);
        backTxt.setOnClickListener(this);
        loadingDot01 = (ImageView) findViewById(R.id.loading_dot01);
        loadingDot02 = (ImageView) findViewById(R.id.loading_dot02);
        loadingDot03 = (ImageView) findViewById(R.id.loading_dot03);
        ((AnimationDrawable) loadingDot01.getBackground()).start();
        ((AnimationDrawable) loadingDot02.getBackground()).start();
        ((AnimationDrawable) loadingDot03.getBackground()).start();
        featureTitle = (TextView) findViewById(R.id.feature_title);
        featureSubtitle = (TextView) findViewById(R.id.feature_subtitle);
        featureContent = (TextView) findViewById(R.id.feature_content);
        featureUpdateBtn = (Button) findViewById(R.id.feature_update);
        featureUpdateBtn.setOnClickListener(this);
        featureCancelBtn = (Button) findViewById(R.id.feature_cancel);
        featureCancelBtn.setOnClickListener(this);
        retryBtn = (Button) findViewById(R.id.retry_btn);
        retryBtn.setOnClickListener(this);
        downloadingTitle = (TextView) findViewById(R.id.downloading_title);
        // Before any size broadcast arrives, the title shows the end value stored in
        // AppPreferences from an earlier download.
        showDownloadSize(AppPreferences.getInstance(this).getApkDownloadEnd());
        downloadingProgressText = (TextView) findViewById(R.id.downloading_progresstv);
        downloadingProgressBar = (ProgressBar) findViewById(R.id.downloading_progressbar);
        downloadingHideBtn = (Button) findViewById(R.id.downloading_hide);
        downloadingHideBtn.setOnClickListener(this);
        noUpdateTitle = (TextView) findViewById(R.id.noupdate_title);
        noUpdateOkBtn = (Button) findViewById(R.id.noupdate_ok);
        noUpdateOkBtn.setOnClickListener(this);
    }

    /**
     * 构造intent时传若来的actionStatus，根据actionStatus显示不同的页面
     */
    private void handleActionStatus() {
        // Only the "checking" and "newversion" values are handled; any other value leaves the
        // panels as the layout set them.
        actionStatus = intent.getStringExtra("aciton_status");
        if (actionStatus.equals("uHomeHaierGoodAir.downloadApk.checking")) {
            showState(STATE_CHECKING);
            checkForUpdate();
        } else if (actionStatus.equals("uHomeHaierGoodAir.downloadApk.newversion")) {
            updateUrl = intent.getStringExtra("url");
            newVersionName = intent.getStringExtra("new_version_name");
            newVersionCode = intent.getStringExtra("new_version_code");
            forceUpdateFlag = intent.getStringExtra("force");
            String appDesc = intent.getStringExtra("appDesc");
            showAppDesc(appDesc);
            showState(STATE_FEATURE);
        }
    }

    /**
     * Asks the server for the latest version; both callbacks end by showing either the release
     * notes or the no-update panel.
     */
    private void checkForUpdate() {
        businessManager.getAppVersionInfo(getContext(), new IUiCallback<AppVersionInfoResult>() {
            @Override
            public void onSuccess(AppVersionInfoResult appVersionInfoResult) {
                handleVersionResult(appVersionInfoResult);
            }

            public void handleVersionResult(AppVersionInfoResult appVersionInfoResult) {
                //解析返回的app版本信息
                updateUrl = appVersionInfoResult.getUrl();
                newVersionName = appVersionInfoResult.getAppVersion();
                newVersionCode = appVersionInfoResult.getVersionCode();
                forceUpdateFlag = appVersionInfoResult.getIsforce();

                // A new version is only offered when the return code is "00000", a version code is
                // present, and its trimmed integer exceeds the installed one. For example, " 42 "
                // against 41 shows the notes; 41 against 41 falls through to no update.
                if ("00000".equals(appVersionInfoResult.getRetCode())) {
                    if (newVersionCode != null) {
                        AirDeviceApplication application = (AirDeviceApplication) getApplication();
                        int old = application.getVersionCode();
                        if (Integer.parseInt(newVersionCode.trim()) > old) {
                            //有新版本，显示更新内容
                            SystemSettingsActivity.hasNewVersion = true;
                            String appDesc = appVersionInfoResult.getAppDesc();
                            showAppDesc(appDesc);
                            showState(STATE_FEATURE);
                            return;
                        }
                    }
                }

                //没有新版本
                SystemSettingsActivity.hasNewVersion = false;
                showState(STATE_NOUPDATE);
            }

            @Override
            public void onFailure(BaseException error) {
                // A network failure reuses the no-update panel, with red error text in place of
                // the normal message.
                SystemSettingsActivity.hasNewVersion = false;
                noUpdateTitle.setText("网络异常，请检测网络");
                noUpdateTitle.setTextColor(getResources().getColor(R.color.red));
                showState(STATE_NOUPDATE);
            }
        });
    }

    /**
     * Fills the release-notes panel from a JSON description. Only the first subtitle entry is
     * shown, and each of its lines is followed by a newline. If the JSON is null or has no
     * subtitles, the title or texts are left as they were. A JsonSyntaxException is printed and
     * the panel keeps its current text.
     */
    private void showAppDesc(String appDesc) {
        // The cancel button's label depends on the force flag, so forceUpdateFlag must be set
        // before this runs.
        if (isForceUpdate()) {
            featureCancelBtn.setText(R.string.string_ignore);
        } else {
            featureCancelBtn.setText(R.string.string_cancel);
        }
        try {
            Gson gson = new Gson();
            AppDescInfo appDescInfo = gson.fromJson(appDesc, AppDescInfo.class);
            if (appDescInfo == null) {
                return;
            }
            featureTitle.setText(appDescInfo.getTitle());
            List<AppDescInfo.SubtitleEntity> list = appDescInfo.getSubtitle();
            if (list == null || list.size() == 0) {
                return;
            }
            AppDescInfo.SubtitleEntity subtitleEntity = list.get(0);
            String subTitle = subtitleEntity.getTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                featureSubtitle.setVisibility(View.VISIBLE);
                featureSubtitle.setText(subTitle);
            } else {
                featureSubtitle.setVisibility(View.GONE);
            }
            StringBuilder sb = new StringBuilder();
            List<String> currentChanges = subtitleEntity.getContexts();
            if (currentChanges != null) {
                for (String changeStr : currentChanges) {
                    String s = changeStr + "\n";
                    sb.append(s);
                }
            }
            featureContent.setText(sb.toString());

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows only the panel whose index equals state, hides the rest, and records the state for
     * back and cancel handling.
     */
    private void showState(int state) {
        // During a forced update the hide button is removed, so the user cannot leave the download
        // screen.
        if (STATE_DOWNLOADING == state) {
            if (isForceUpdate()) {
                downloadingHideBtn.setVisibility(View.GONE);
            } else {
                downloadingHideBtn.setVisibility(View.VISIBLE);
            }
        }
        for (int i = 0; i < stateViewIds.length; ++i) {
            currentState = state;
            if (i == state) {
                findViewById(stateViewIds[i]).setVisibility(View.VISIBLE);
            } else {
                findViewById(stateViewIds[i]).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        handleBackAction();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_txt:
                handleBackAction();
                break;
            case R.id.feature_update:
                // If there is no download address, the screen closes without fetching anything.
                if (null == updateUrl) {
                    // 升级信息不含下载地址时直接关闭
                    finish();
                    return;
                }
                EventReporter.reportClick(this, "1000000005");
                // The button is disabled so repeated taps do not start more fetches while the page
                // request is pending.
                featureUpdateBtn.setEnabled(false);
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(updateUrl, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                        String result = new String(response, Charset.defaultCharset());
                        // Matches an anchor of class "android" whose href is a relative
                        // "./name.apk" and captures the file name. If several links match, the
                        // loop keeps the last one.
                        String patternString = "<a class=\"android\" href=\"\\.\\/([^\"]*\\.apk)\">";
                        Pattern pattern = Pattern.compile(patternString);
                        Matcher matcher = pattern.matcher(result);
                        while (matcher.find()) {
                            apkFileName = matcher.group(1);
                            if (updateUrl.endsWith("/")) {
                                apkDownloadUrl = updateUrl + apkFileName;
                            } else {
                                apkDownloadUrl = updateUrl + "/" + apkFileName;
                            }
                        }
                        Log.i("apkUrl", apkFileName + "|||" + apkDownloadUrl);
                        fileInfo = new FileInfo(0, apkDownloadUrl, apkFileName, 0, 0);
                        // The order of checks matters. A download already running only shows
                        // progress. A complete file on disk is installed. Anything else starts or
                        // resumes the download service.
                        if (DownloadService.downloading) {
                            showState(STATE_DOWNLOADING);
                        } else if (DownloadService.fileExists(apkFileName)) {
                            // 文件已存在，判断是不是完整文件
                            boolean apkValid = DownloadService.isApkValid(apkFileName, newVersionName, newVersionCode);
                            if (apkValid) {
                                // 完整文件、直接安装
                                installApk(apkFileName);
                            } else {
                                // 判断是不是缺少空间导致的下载不成功、如果是，则重新下
                                long startSize = AppPreferences.getInstance(UpdateVersionActivity.this).getApkDownloadStart();
                                long lastSize = AppPreferences.getInstance(UpdateVersionActivity.this).getApkDownloadEnd();
                                // The two stored download values decide whether a partial file is
                                // discarded. With start 3000000 and end 3000000, the file is
                                // deleted and downloaded again. With start 0, or start below end,
                                // the partial file is kept and resumed.
                                if (startSize != 0 && startSize >= lastSize) {
                                    // 需要重新下。删除已下的
                                    DownloadService.deleteApkFile(apkFileName);
                                }
                                // 续传、直接开启服务传文件下载对象
                                showState(STATE_DOWNLOADING);
                                startDownloadService(fileInfo);
                            }
                        } else {
                            // 文件不存在，则开始下载
                            showState(STATE_DOWNLOADING);
                            startDownloadService(fileInfo);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
                        // If the download page cannot be fetched, a toast is shown and the screen
                        // closes.
                        ToastUtils.show(UpdateVersionActivity.this, "检测失败，请稍后重试");
                        UpdateVersionActivity.this.finish();
                    }
                });
                break;
            case R.id.feature_cancel:
                // Tapping cancel while checking does nothing. On the notes panel, a forced update
                // exits the whole app, while a normal one goes back. Other panels report the click
                // and go back.
                switch (currentState) {
                    case STATE_CHECKING:
                        break;
                    case STATE_FEATURE:
                        EventReporter.reportClick(this, "1000000006");
                        if (isForceUpdate()) {
                            AirDeviceApplication application = (AirDeviceApplication) getApplication();
                            application.exitApp();
                        } else {
                            super.onBackPressed();
                        }
                        break;
                    default:
                        EventReporter.reportClick(this, "1000000006");
                        super.onBackPressed();
                        break;
                }
                break;
            case R.id.retry_btn:
                // 用户点击重试，重新下载
                //文件存在，判断是否有效
                boolean apkValid = false;
                // Retry follows the same order as the update click: an active download, then a
                // valid file to install, then a resume or a fresh download.
                if (DownloadService.downloading) {
                    showState(STATE_DOWNLOADING);
                    return;
                }
                if (DownloadService.fileExists(apkFileName)) {
                    apkValid = DownloadService.isApkValid(apkFileName, newVersionName, newVersionCode);
                    if (apkValid) {
                        installApk(apkFileName);
                    } else {
                        // 判断是不是缺少空间导致的下载不成功、如果是，则重新下
                        long startSize = AppPreferences.getInstance(UpdateVersionActivity.this).getApkDownloadStart();
                        long lastSize = AppPreferences.getInstance(UpdateVersionActivity.this).getApkDownloadEnd();
                        if (startSize != 0 && startSize >= lastSize) {
                            // 需要重新下。删除已下的
                            DownloadService.deleteApkFile(apkFileName);
                        }
                        // 续传、直接开启服务传文件下载对象
                        showState(STATE_DOWNLOADING);
                        startDownloadService(fileInfo);
                    }
                } else {
                    showState(STATE_DOWNLOADING);
                    startDownloadService(fileInfo);
                }
                break;
            case R.id.downloading_hide:
                finish();
                break;
            case R.id.noupdate_ok:
                finish();
                break;
        }
    }

    /**
     * Back is ignored while checking. On the notes, retry and downloading panels it is ignored
     * during a forced update. Otherwise the click is reported and the superclass back handling
     * runs.
     */
    private void handleBackAction() {
        switch (currentState) {
            case STATE_CHECKING:
                break;
            case STATE_FEATURE:
            case STATE_RETRY:
            case STATE_DOWNLOADING:
                if (!isForceUpdate()) {
                    super.onBackPressed();
                }
                break;
            default:
                EventReporter.reportClick(this, "1000000006");
                super.onBackPressed();
                break;
        }
    }

    private boolean isForceUpdate() {
        return (forceUpdateFlag != null && forceUpdateFlag.equals("Y"));
    }

    /**
     * Responds to the download broadcasts registered in onCreate. Progress updates the percent
     * text and bar, and at 100 the screen closes. Failure shows a toast and closes, and completion
     * closes. The no-space action switches to the retry panel, and the size action refreshes the
     * size title.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("uHomeHaierGoodAir.downloadApk.updating".equals(intent.getAction())) {
                int finished = intent.getIntExtra("finished", 0);
                downloadingProgressText.setText(finished + "%");
                downloadingProgressBar.setProgress(finished);
                showState(STATE_DOWNLOADING);
                if (finished == 100) {
                    finish();
                }
            } else if ("uHomeHaierGoodAir.downloadApk.failed".equals(intent.getAction())) {
                ToastUtils.show(UpdateVersionActivity.this, "下载失败，请稍后再试");
                finish();
            } else if ("uHomeHaierGoodAir.downloadApk.complete".equals(intent.getAction())) {
                finish();
            } else if ("uHomeHaierGoodAir.downloadApk.nospace".equals(intent.getAction())) {
                showState(STATE_RETRY);
            } else if ("uHomeHaierGoodAir.downloadApk.appsize".equals(intent.getAction())) {
                // A missing "app_size" extra reads as 0, so the title shows "0.00".
                int appSize = intent.getIntExtra("app_size", 0);
                showDownloadSize(appSize);
            }
        }
    };

    /**
     * The force flag goes to the service along with the file to download.
     */
    private void startDownloadService(FileInfo fileInfo) {
        Intent intent = new Intent(UpdateVersionActivity.this, DownloadService.class);
        intent.setAction("ACTION_START");
        intent.putExtra("fileInfo", fileInfo);
        intent.putExtra("force", isForceUpdate());
        startService(intent);
    }

    /**
     * Opens the system package installer for the file in DownloadService.SAVE_DIR.
     * FLAG_ACTIVITY_NEW_TASK is set on the intent. A normal update then closes this screen, while
     * a forced one exits the whole app.
     */
    private void installApk(String fileName) {
        String appFullPath = DownloadService.SAVE_DIR + fileName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(appFullPath)), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        if (!isForceUpdate()) {
            finish();
        } else {
            AirDeviceApplication application = (AirDeviceApplication) getApplication();
            application.exitApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(downloadReceiver);
    }
}
