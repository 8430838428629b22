/*
 * Splash entry point: reports start events, logs in to the chat service for a logged-in user,
 * spots an external app-jump link, starts the device SDK, wipes user data when auto-login is off,
 * refreshes both advert types in the database and starts push. Navigation waits for the SDK start
 * callback, then delays so the splash lasts at least DELAY_MS in total. The destination is
 * guidance on first entry, the peak web page for an app jump, the advert screen when a type-1
 * picture is already cached, and home otherwise.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.xiaoneng.uiapi.Ntalker;

import com.galdarix.uhome.usdk.api.uSDKDeviceManager;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfo;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.GuidanceActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.PostWebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.User;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.USdkCallBack;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.UsdkHelper;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AirCircleUrlProvider;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.ImageLoader;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.igexin.sdk.PushManager;
import com.squareup.picasso.NetworkPolicy;

import java.util.List;
import java.util.Map;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {

    private static final String TAG = "WelcomeActivity";
    /**
     * Minimum splash time in milliseconds, counted from the SDK start.
     */
    private static final int DELAY_MS = 3000;

    private Intent nextIntent;
    private Handler handler;
    private AppPreferences userSettings;
    /**
     * Set from the launch data and read later by the delayed navigation.
     */
    private boolean fromAppJump = false;//是否来自外部跳转到app
    private AirDeviceApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_layout);

        /**
         * 从后台带到前台时直接结束
         */
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

	    /*
         * 实时数据上报服务
	     */
        EventReporter.reportClick(this, "1000000000");
        EventReporter.startEvent(this, "1000000001", TAG);
        app =  (AirDeviceApplication) getApplication();
        LogUtil.logVerbose(TAG, "当前at数量" + app.getActivityCount());
        /*
         *    用户是否登录成功
         */
        boolean loggedIn = ((AirDeviceApplication) getApplication()).isLoggedIn();
        if (loggedIn) {
            // The chat login key is a fixed prefix joined to the stored user id.
            String key = "goodair_" + AppPreferences.getInstance(getContext()).getUserId();
            Ntalker.getInstance().login(key, AppPreferences.getInstance(getContext()).getNickname(), 0);
        }


        // A plain launch has no data, so getDataString gives null and contains throws; the catch
        // swallows it and startup carries on.
        try {
            Intent intent = getIntent();
            /*
             * 获得外部app跳转的参数
	         */
            String uri = intent.getDataString();
            if (uri.contains("goodairappjump")) {
                fromAppJump = true;

                // With other activities open, all but home are closed and the peak page opens at
                // once; the return skips the SDK, adverts and push setup.
                if (app.getActivityCount() > 1) //表示栈中有多个activity
                {
                    app.finishNonHomeActivities();
                    openPeakActivity();
                    return;
                }
            }

            LogUtil.logVerbose(TAG, "获得点击的连接全部内容" + uri);

        } catch (Exception e) {

        }

        // Both fields must be set before initSdk, because its callback and the delayed navigation
        // use them.
        userSettings = AppPreferences.getInstance(getContext());
        handler = new Handler(getMainLooper());
        // 初始化sdk
        initSdk();

        // Without auto-login the stored session and profile are cleared on every start.
        if (!isAutoLogin()) //退出登录
        {
            AppPreferences.getInstance(getContext()).setUserId("");
            clearUserData();
        }


        // 获取广告和弹窗广告
        AirDeviceManager airDeviceManager = new AirDeviceManager();
        // Type 1 adverts feed the advert screen shown after the splash.
        airDeviceManager.getAdvertPics(getContext(), 1,
                new IUiCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        saveAdvertPics((List<AdvertPicInfo>) obj);
                    }

                    @Override
                    public void onFailure(BaseException ex) {
                    }

                    public void saveAdvertPics(List<AdvertPicInfo> advertPicInfoList) {
                        DatabaseManager  databaseManager = DatabaseManager.getInstance(getContext());
                        // An empty result keeps the stored adverts; a non-empty one replaces every
                        // advert of that type. Ids get the type appended, so id "15" becomes "151"
                        // here and "152" below.
                        if (advertPicInfoList.size() > 0) {
                            databaseManager.deleteAdvertPicInfo("1");
                            for (AdvertPicInfo advertPicInfo : advertPicInfoList) {
                                advertPicInfo.setId(advertPicInfo.getId() + "1");
                                advertPicInfo.setType(1);
                                long rst = databaseManager.insertAdvertPicInfo(advertPicInfo);
                                // The picture is prefetched only when the insert returned a
                                // positive row id.
                                if (rst > 0) {
                                    String picUrl = advertPicInfo.getPicUrl();
                                    if (!TextUtils.isEmpty(picUrl)) {
                                        // Fetches the picture into the image cache, so the
                                        // next start can show it offline.
                                        ImageLoader.getInstance(WelcomeActivity.this).fetchImage(picUrl);
                                    }
                                }
                            }
                        }
                    }

                });

        // Same refresh for type 2, with the ids suffixed "2".
        airDeviceManager.getAdvertPics(getContext(),
                2, new IUiCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        saveAdvertPics((List<AdvertPicInfo>) obj);
                    }

                    @Override
                    public void onFailure(BaseException ex) {
                    }

                    public void saveAdvertPics(List<AdvertPicInfo> advertPicInfoList) {
                        DatabaseManager  databaseManager = DatabaseManager.getInstance(getContext());
                        if (advertPicInfoList.size() > 0) {
                            databaseManager
                                    .deleteAdvertPicInfo("2");
                            for (AdvertPicInfo advertPicInfo : advertPicInfoList) {
                                advertPicInfo.setId(advertPicInfo.getId()+ "2");
                                advertPicInfo.setType(2);
                                long rst = databaseManager.insertAdvertPicInfo(advertPicInfo);
                                if (rst > 0) {
                                    String picUrl = advertPicInfo.getPicUrl();
                                    if (!TextUtils.isEmpty(picUrl)) {
                                        ImageLoader.getInstance(WelcomeActivity.this).fetchImage(picUrl);
                                    }
                                }
                            }
                        }
                    }

                });
        /**
         * 推送sdk初始化
         */
        PushManager.getInstance().initialize(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sdk预初始化
     */
    private void initSdk() {

        final long startTime = System.currentTimeMillis();

        UsdkHelper.init(WelcomeActivity.this, new USdkCallBack() {

            @Override
            public void onResult(uSDKErrorConst ec) {
                if (ec == uSDKErrorConst.RET_USDK_OK) {
                    UsdkHelper.sdkStarted = true;
                    uSDKDeviceManager.getSingleInstance().setKeepLocalOnline(true);
                }
                // Time the SDK took to start, measured from just before init.
                int usedTime = (int) (System.currentTimeMillis() - startTime);
                LogUtil.logInfo(TAG,
                        "start sdk result = " + ec.getErrorId() + ", used time = " + usedTime
                                + "MS");

                // Navigation runs whatever the SDK result. If start took 1200 ms the wait is 1800;
                // if it took 4000 the wait is 0.
                if (usedTime < DELAY_MS) {
                    navigateAfterDelay(DELAY_MS - usedTime);
                } else {
                    navigateAfterDelay(0);
                }
            }

        });

    }

    private void navigateAfterDelay(final int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // First entry goes to guidance, unless the launch came from an app jump.
                if (userSettings.isFirstEntry() && !fromAppJump) {
                    nextIntent = new Intent(WelcomeActivity.this, GuidanceActivity.class);
                    startActivity(nextIntent);
                    finish();
                } else if (fromAppJump) {//来自外部app
                    openPeakActivity();
                } else {
                    AdvertPicInfo advertPicInfo = DatabaseManager.getInstance(getContext())
                            .getRandomAdvertPicInfo(1);
                    // The OFFLINE policy loads only from the cache, so the advert screen opens
                    // only when its picture was fetched on an earlier start; otherwise onError
                    // sends the user home.
                    if (advertPicInfo != null && !TextUtils.isEmpty(advertPicInfo.getPicUrl())) {
                        String imageUrl = advertPicInfo.getPicUrl();
                        ImageLoader.getInstance(WelcomeActivity.this).getPicasso()
                                .load(imageUrl).networkPolicy(NetworkPolicy.OFFLINE)
                                .fetch(new com.squareup.picasso.Callback() {

                                    @Override
                                    public void onSuccess() {
                                        nextIntent = new Intent(WelcomeActivity.this,
                                                AdvertiseActivity.class);
                                        startActivity(nextIntent);
                                        finish();
                                    }

                                    @Override
                                    public void onError() {
                                        nextIntent = new Intent(WelcomeActivity.this,
                                                HomeMainActivity.class);
                                        startActivity(nextIntent);
                                        finish();
                                    }

                                });
                    } else {
                        nextIntent = new Intent(WelcomeActivity.this, HomeMainActivity.class);
                        startActivity(nextIntent);
                        finish();
                    }

                }
            }
        }, delay);
    }

    /**
     * 打开活动界面
     */
    private void openPeakActivity() {
        // The app id and client id come from the shared HTTP headers and are sent in the POST body
        // below.
        Map<String, String> headerMap = HttpManager.getInstance().getHeaderMap();
        String token = AppPreferences.getInstance(this).getToken();
        String appid = headerMap.get("appId");
        String cid = headerMap.get("clientId");

        Intent intent = new Intent(this, PostWebActivity.class);
        intent.putExtra("url", new AirCircleUrlProvider().getEnergyActivityUrl());
        intent.putExtra("title", getString(R.string.string_peak_activity));

        // A logged-out user gets an empty access token, while the app id and client id are still
        // sent.
        if (((AirDeviceApplication) getApplication()).isLoggedIn()) {
            intent.putExtra(
                    "post_data",
                    "accessToken=" + token + "&appId=" + appid + "&clientId=" + cid);
        } else {
            intent.putExtra(
                    "post_data",
                    "accessToken=" + "" + "&appId=" + appid + "&clientId=" + cid);
        }
        // Tells the web page it was opened by an external jump.
        intent.putExtra("app_jump", true);

        startActivity(intent);
        finish();
    }

    /**
     * 判断是否自动登录
     *
     * @return 是否自动登录
     */
    private boolean isAutoLogin() {
        return userSettings.isAutoLogin();
    }

    /**
     * 清除用户信息以及设置信息
     */
    private void clearUserData() {
        // Resets every stored profile and session field, the device dialog time and all scenes to
        // empty or default values.
        userSettings.setAvatarUrl("");
        userSettings.setNickname("");
        userSettings.setUser(new User());
        userSettings.setLocation("");
        userSettings.setLocationId("");
        userSettings.setToken("");
        userSettings.setUserId("");
        userSettings.setFamilyId("");
        userSettings.setSmartFindDeviceDialogTime(0L);
        userSettings.resetAllScenes();
    }
}
