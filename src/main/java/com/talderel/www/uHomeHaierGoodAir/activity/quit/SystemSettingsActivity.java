/*
 * Hosts the system settings screen, which shows the installed version, starts an update check,
 * opens the about page and logs the user out. Logout starts from a confirmation dialog that shows
 * a loading HUD, signs the app id, app key and client id with SHA-256, and calls
 * LoginPresenter.quit. The presenter answers through the QuitView methods: quitSuccess wipes local
 * account state and opens the login screen, while onFailure only closes the HUD. The static
 * hasNewVersion flag, which this class only reads, drives the red update mark. EventReporter
 * records clicks and a timed page event that is opened in onResume and closed in onPause.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.quit;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.galdarix.diy.mall.api.MallAPI;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.AboutUsActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.presenter.LoginPresenter;
import com.talderel.www.uHomeHaierGoodAir.activity.quit.view.QuitView;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.User;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.net.ApiPaths;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;

import java.security.MessageDigest;

/**
 * 系统设置的页面（软件升级、清除账号数据等）
 */
public class SystemSettingsActivity extends BaseActivity implements DialogInterface.OnCancelListener, View.OnClickListener, QuitView {

    private static final String TAG = "SystemSettingsActivity";

    /**
     * Shared by all instances and checked in both initViews and onResume; this class only ever
     * shows the red mark and never hides it again.
     */
    public static boolean hasNewVersion = false; // 是否有应用更新版本

    private ActionBar actionBar;
    private RelativeLayout versionUpdateLayout;     // 软件升级
    private RelativeLayout aboutUsLayout;           // 关于我们
    private Button logoutButton;

    private TextView versionCodeText;
    private AirDeviceApplication app;
    private ProgressHUD loadingDialog;
    private String versionName;  // 版本名
    private long versionCode;
    private View markRedImage;
    private LoginPresenter quitPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_system_settings_layout);
        app = (AirDeviceApplication) getApplication();
        versionName = app.getVersionName();
        versionCode = app.getVersionCode();
        actionBarTitle.setText(R.string.system_settings_title);
        // The presenter gets this activity both in its constructor and through attachView, so quit
        // results come back to quitSuccess or onFailure here.
        quitPresenter = new LoginPresenter(getContext(), this);
        quitPresenter.attachView(this);
        initViews();
    }

    @Override
    public void actionbarLeft(View view) {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasNewVersion) {
            markRedImage.setVisibility(View.VISIBLE);
        }
        // Rechecked on every resume so the logout button follows login changes made while this
        // screen was not in front.
        updateLogoutButtonVisibility();
        EventReporter.reportClick(this, "1004006001");
        // Paired with endEvent in onPause using the same id and label, so each visible period is
        // timed.
        EventReporter.startEvent(this, "1004006002", "SystemSettingsActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventReporter.endEvent(this, "1004006002", "SystemSettingsActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        versionUpdateLayout = (RelativeLayout) findViewById(R.id.version_update);
        versionCodeText = (TextView) findViewById(R.id.version_update_code);
        versionCodeText.setText(versionName + " (" + versionCode + ")");//设置版本号
        versionUpdateLayout.setOnClickListener(this);
        markRedImage = findViewById(R.id.mark_red_img);
        if (hasNewVersion) {
            markRedImage.setVisibility(View.VISIBLE);
        }
        aboutUsLayout = (RelativeLayout) findViewById(R.id.about_us);
        aboutUsLayout.setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.logout_btn);
        logoutButton.setOnClickListener(this);
        // A logged-out user gets GONE here, which removes the button from the layout, whereas
        // updateLogoutButtonVisibility uses INVISIBLE, which keeps its space.
        if (app.isLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // One intent is created up front, but only the about branch uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.about_us:
                intent.setClass(this, AboutUsActivity.class);
                startActivity(intent);
                EventReporter.reportClick(this, "1004006003");
                break;
            case R.id.logout_btn:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.string_whether_to_exit);
                builder.setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The HUD exists only after the user confirms, which is why
                        // dismissLoadingDialog checks for null; this activity is passed in, and
                        // its onCancel dismisses the HUD.
                        loadingDialog = ProgressHUD.create(SystemSettingsActivity.this, getString(R.string.string_exiting), true, false, SystemSettingsActivity.this);
                        String appId = ((AirDeviceApplication) getApplication()).getAppId();
                        String appKey = ((AirDeviceApplication) getApplication()).getAppKey();
                        String macId = DeviceInfoUtils.getClientId(getApplicationContext());
                        // The signature covers the app id, the trimmed and unquoted app key and
                        // this device's client id; it is sent along with the stored token.
                        String signature = buildSignature(appId, appKey, macId);

                        quitPresenter.quit(ApiPaths.BASE_URL, macId, appId, signature, AppPreferences.getInstance(getContext()).getToken());
                        EventReporter.reportClick(SystemSettingsActivity.this, "1004006004");
                    }
                });
                // A null listener lets cancel simply close the confirmation dialog without sending
                // any request.
                builder.setNegativeButton(R.string.string_cancel, null);
                builder.create().show();
                break;
            case R.id.version_update:
                EventReporter.reportClick(this, "1004006005");
                // The update check starts only when external storage is mounted; otherwise the
                // user sees a toast and nothing else happens.
                if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    new ToastHelper(this, getString(R.string.string_sd_card_unavailable)).show();
                } else {
                    sendUpdateVersionBroadcast("uHomeHaierGoodAir.downloadApk.checking");
                }
                break;
        }
    }

    /**
     * Launches, through startActivity, an activity matched by the update action; the status string
     * travels under the extra key "aciton_status".
     */
    private void sendUpdateVersionBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction("com.talderel.ACTION.update_version");
        intent.putExtra("aciton_status", action);
        // FLAG_ACTIVITY_NEW_TASK lets the target open in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dismissLoadingDialog();
    }

    /**
     * 关闭对话框
     */
    private void dismissLoadingDialog() {
        // Does nothing before the HUD exists or once it is hidden; an exception from dismiss is
        // printed and swallowed so the logout flow continues.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 清除用户数据
     */
    private void clearUserData() {
        // Overlaps the resets already made in quitSuccess and additionally clears the stored
        // token, location and location id.
        AppPreferences prefs = AppPreferences.getInstance(this);
        prefs.setToken("");
        prefs.setAvatarUrl("");
        prefs.setUserId("");
        prefs.setUser(new User());
        prefs.setNickname("");
        prefs.setLocation("");
        prefs.setLocationId("");
        prefs.setFamilyId("");
        prefs.resetAllScenes();
        prefs.setSmartFindDeviceDialogTime(0L);
    }

    /**
     * 清除用户cache
     */
    private void clearUserCache() {
        AppPreferences prefs = AppPreferences.getInstance(this);
        prefs.setPassword("");
    }

    /**
     * 清除用户配置的数据（状态定制页面数据）
     */
    private void clearCachedSettings() {
        AppPreferences prefs = AppPreferences.getInstance(this);
        prefs.clearStateGridUserInfo();
    }

    /**
     * 显示消息
     */
    private void showMessage(String message) {
        showToast(message);
    }

    /**
     * 仅在未登录状态下隐藏
     */
    private void updateLogoutButtonVisibility() {
        if (((AirDeviceApplication) getApplication()).isLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the button but keeps its place in the layout.
            logoutButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * ali退出账号
     */
    private void logoutAli() {
        // If the Alibaba SDK is not initialized yet, it is initialized asynchronously and the
        // logout runs only in the success callback; an init failure is just logged.
        if (AlibabaSDK.isInitSucceed()) {
            logoutAliAccount();
        } else {
            AlibabaSDK.asyncInit(this, new InitResultCallback() {
                @Override
                public void onSuccess() {
                    logoutAliAccount();
                    LogUtil.logVerbose(TAG, "aliLogout onSuccess");
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtil.logVerbose(TAG, "aliLogout onFailure code is " + code + " reason is " + msg);
                }
            });
        }
    }

    /**
     * 退出账号
     */
    private void logoutAliAccount() {
        LoginService loginService = AlibabaSDK.getService(LoginService.class);
        if (loginService != null && SystemSettingsActivity.this != null) {
            // The logout is asynchronous and both outcomes are only logged, so quitSuccess does
            // not wait for it.
            loginService.logout(SystemSettingsActivity.this, new LogoutCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.logVerbose(TAG, "execLogout success");
                }

                @Override
                public void onFailure(int code, String msg) {
                    LogUtil.logVerbose(TAG, "execLogout failure code is " + code + " reason is " + msg);
                }
            });
        }
    }

    @Override
    public void quitSuccess() {
        // Runs once the presenter reports a successful quit. The HTTP access token is cleared and
        // the user's devices are cleared and released before UserManager itself is released
        // further down.
        AppPreferences.getInstance(getContext()).setAvatarUrl("");
        AppPreferences.getInstance(getContext()).setNickname("");
        AppPreferences.getInstance(getContext()).setUserId("");
        AppPreferences.getInstance(getContext()).setUser(new User());
        AppPreferences.getInstance(getContext()).setFamilyId("");
        AppPreferences.getInstance(getContext()).resetAllScenes();
        AppPreferences.getInstance(getContext()).setSmartFindDeviceDialogTime(0L);
        HttpManager.updateAccessToken("");
        UserManager.getInstance(getContext()).getUser().deviceManager.clearDevices();
        UserManager.getInstance(getContext()).getUser().deviceManager.release();
        // The HUD is closed before the success toast appears.
        dismissLoadingDialog();
        Ntalker.getInstance().logout();
        showMessage(getString(R.string.string_logout_success));
        // These helpers also clear the token, password and state-grid data.
        clearUserData();
        clearUserCache();
        updateLogoutButtonVisibility();
        clearCachedSettings();
        UserManager.getInstance(SystemSettingsActivity.this).release();
        // Two broadcasts announce the logout and a device change to receivers elsewhere in the
        // app.
        sendBroadcast(new Intent().setAction("com.talderel.ACTION.logout"));
        sendBroadcast(new Intent().setAction("com.haieruhom.ACTION.device_changed"));

        //退出ali账号
        String aliType = AppPreferences.getInstance(SystemSettingsActivity.this).getThirdLoginType();
        // Only accounts whose third-party login type is "ali" are logged out of the Alibaba SDK;
        // the finally block sets the type to "haier" even if logoutAli throws.
        if ("ali".equals(aliType)) {
            try {
                logoutAli();
            } finally {
                AppPreferences.getInstance(SystemSettingsActivity.this).setThirdLoginType("haier");
            }
        }
        //清空商城
        MallAPI.getInstance().removeAccessToken(getContext());
        // Opens the login screen and finishes this one, so back does not return to the settings of
        // a logged-out user.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onFailure(String tag, String message) {
        // Only failures tagged "quit" close the HUD; other tags are ignored here.
        if (tag.equals("quit")) {
            dismissLoadingDialog();
        }
    }

    /**
     * Trims the app key and strips its double quotes, then concatenates appId, appKey and clientId
     * and hashes the UTF-8 bytes with SHA-256. Example: an app key of ` "k" ` becomes k before
     * joining, and the 32-byte digest becomes 64 lowercase hex characters.
     */
    String buildSignature(String appId, String appKey, String clientId) {
        appKey = appKey.trim();
        appKey = appKey.replaceAll("\"", "");
        StringBuffer sb = new StringBuffer();
        sb.append(appId).append(appKey).append(clientId);
        byte[] result = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            result = digest.digest(sb.toString().getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytesToHex(result);
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first; masking with 0xF0 and 0x0F
     * keeps negative bytes in range. Example: byte -93 (0xA3) gives indexes 10 and 3, so "a3".
     */
    String bytesToHex(byte[] bytes) {
        StringBuilder md5Str = new StringBuilder();
        for (int i = 0; i < bytes.length; i++)
        {
            md5Str.append("0123456789abcdef".charAt((bytes[i] & 0xF0) >> 4));
            md5Str.append("0123456789abcdef".charAt((bytes[i] & 0x0F)));
        }
        return md5Str.toString();
    }

}
