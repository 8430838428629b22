/*
 * Shows the launch screen, starts the device SDK, refreshes the stored advert pictures, and then
 * routes to the guide, a web promotion, an advert or the home screen. onCreate detects a deep
 * link, sets up preferences and a main-thread handler, and calls initSdk. The SDK's result
 * callback works out the remaining splash time and calls delayedNavigate, which picks the next
 * screen. The two advert requests run alongside this and only fill the database and image cache,
 * from which delayedNavigate reads type 1 entries. A deep link that arrives while other screens
 * are open skips all of this and goes straight to the web page.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.xiaoneng.uiapi.Ntalker;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;
import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfo;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.User;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.USdkCallBack;
import com.talderel.www.uHomeHaierGoodAir.core.usdk.UsdkHelper;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.activity.welcome.AdvertiseActivity;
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
import com.squareup.picasso.Callback;

import java.util.List;
import java.util.Map;

/**
 * 启动欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    private static final String TAG = "WelcomeActivity";
    /**
     * Total time the splash should stay on screen; the SDK start-up time is subtracted from it
     * before navigating.
     */
    private static final int SPLASH_DELAY_MS = 3000;

    private AppPreferences settings;
    private Intent intent;
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread.
     */
    private Handler handler;
    private AirDeviceApplication app;
    /**
     * 是否APP跳转进去
     */
    private boolean jumpFromLink = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_layout);

        EventReporter.reportClick(this, "1000000000");
        EventReporter.startEvent(this, "1000000001", TAG);

        app = (AirDeviceApplication) getApplication();
        LogUtil.debug(TAG, "当前at数量" + app.getActivityCount());
        // A signed-in user is logged into Ntalker with the stored user id, prefixed by 'goodair_',
        // and the stored nickname.
        if (((AirDeviceApplication) getApplication()).isSignedIn()) {
            Ntalker.getInstance().login("goodair_" + AppPreferences.getInstance(getContext()).getUserId(), AppPreferences.getInstance(getContext()).getNickname(), 0);
        }

        try {
            // With no launch data getDataString returns null, so contains throws and the empty
            // catch leaves jumpFromLink false; a URI without 'goodairappjump' also falls through
            // to the normal start.
            String uriStr = getIntent().getDataString();
            //从链接进入必须是从其他地方跳转而来，如果只是从桌面直接点击进入则无法获取到getDataString
            if (uriStr.contains("goodairappjump")) {
                jumpFromLink = true;
                // When other screens are already open, the early return skips SDK init, the advert
                // refresh and the delayed navigation. When this is the only screen, jumpFromLink
                // stays true and delayedNavigate later routes to the web page.
                if (app.getActivityCount() > 1) {// 如果APP已经启动，清空所有界面，再跳转到活动界面
                    app.clearActivityStack();
                    startPostWebActivity();
                    return;
                }
            }
            LogUtil.debug(TAG, "获得点击的连接全部内容" + uriStr);
        } catch (Exception e) {//未从链接进入
        }

        // settings and handler must exist before isAutoLogin below and before the SDK callback
        // reaches delayedNavigate, because both use them.
        settings = AppPreferences.getInstance(getApplicationContext());
        handler = new Handler(getMainLooper());
        initSdk();

        //未登录状态，清空userData用于退出登录
        if (!isAutoLogin()) {
            clearUserData();
        }
        AirDeviceManager loader = new AirDeviceManager();
        //APP启动页
        loader.getAdvertPics(getApplicationContext(), 1, new IUiCallback<List<AdvertPicInfo>>() {
            @Override
            public void onSuccess(List<AdvertPicInfo> result) {
                DatabaseManager dao = DatabaseManager.getInstance(getApplicationContext());
                // An empty list leaves the type 1 adverts already stored untouched; otherwise the
                // old set is deleted and replaced.
                if (result.size() > 0) {
                    dao.deleteAdvertPicInfo("1");
                    for (AdvertPicInfo info : result) {
                        // The type is appended to the server id, so the same id stored under both
                        // types gives distinct keys: id '7' becomes '71' here and '72' in the type
                        // 2 callback.
                        info.setId(info.getId() + "1");
                        info.setType(1);
                        if (dao.insertAdvertPicInfo(info) > 0) {

                            String picUrl = info.getPicUrl();
                            if (!TextUtils.isEmpty(picUrl)) {
                                // The picture is prefetched only when the row was inserted, so the
                                // offline load in delayedNavigate can find it in the cache.
                                ImageLoader.getInstance(WelcomeActivity.this).fetchImage(picUrl);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseException error) {
                LogUtil.error(TAG, error.toString());
            }
        });
        loader.getAdvertPics(getApplicationContext(), 2, new IUiCallback<List<AdvertPicInfo>>() {
            @Override
            public void onSuccess(List<AdvertPicInfo> result) {
                DatabaseManager dao = DatabaseManager.getInstance(getApplicationContext());
                if (result.size() > 0) {
                    dao.deleteAdvertPicInfo("2");
                    for (AdvertPicInfo info : result) {
                        info.setId(info.getId() + "2");
                        info.setType(2);
                        if (dao.insertAdvertPicInfo(info) > 0) {
                            String picUrl = info.getPicUrl();
                            if (!TextUtils.isEmpty(picUrl)) {
                                ImageLoader.getInstance(WelcomeActivity.this).fetchImage(picUrl);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(BaseException error) {
                LogUtil.error(TAG, error.toString());
            }
        });

        PushManager.getInstance().initialize(getApplicationContext());//个推推送
    }

    /**
     * Opens the web promotion page and closes this screen. The POST body always carries appId and
     * clientId from the shared HTTP headers. accessToken is filled in only for a signed-in user
     * and is otherwise sent empty, as in 'accessToken=&appId=...'.
     */
    private void startPostWebActivity() {
        Map<String, String> commonParams = HttpManager.getInstance().getHeaderMap();
        String accessToken = AppPreferences.getInstance(this).getToken();
        String appId = commonParams.get("appId");
        String clientId = commonParams.get("clientId");
        Intent intent = new Intent(this, PostWebActivity.class);
        intent.putExtra("url", new AirCircleUrlProvider().getEnergyActivityUrl());
        intent.putExtra("title", getString(R.string.string_peak_activity));
        if (((AirDeviceApplication) getApplication()).isSignedIn()) {
            intent.putExtra("post_data", "accessToken=" + accessToken + "&appId=" + appId + "&clientId=" + clientId);
        } else {
            intent.putExtra("post_data", "accessToken=" + "&appId=" + appId + "&clientId=" + clientId);
        }
        intent.putExtra("app_jump", true);

        startActivity(intent);
        finish();
    }

    /**
     * Posts the routing decision after delay ms. The order of checks: a first launch without a
     * link goes to the guide, a link goes to the web page, a cached type 1 advert goes to the
     * advert screen, and anything else goes to the home screen.
     */
    private void delayedNavigate(int delay) {
        //延迟跳转
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (settings.isFirstEntry() && !jumpFromLink) {   //如果是第一次启动app,跳转到引导页
                    intent = new Intent(WelcomeActivity.this, GuidanceActivity.class);
                    startActivity(intent);
                    finish();
                } else if (jumpFromLink) {
                    startPostWebActivity();
                } else {//获取数据库中APP启动页的广告，
                    // Picks from the type 1 rows stored by the first getAdvertPics callback; null
                    // means none are stored.
                    AdvertPicInfo info = DatabaseManager.getInstance(getApplicationContext()).getRandomAdvertPicInfo(1);
                    if (info != null && !TextUtils.isEmpty(info.getPicUrl())) {
                        // The OFFLINE policy makes fetch fail instead of downloading, so only an
                        // already cached picture leads to the advert screen, and a miss falls back
                        // to the home screen.
                        String url = info.getPicUrl();
                        //如果缓存有，直接显示
                        ImageLoader.getInstance(WelcomeActivity.this).getPicasso().load(url).networkPolicy(NetworkPolicy.OFFLINE).fetch(
                                new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        intent = new Intent(WelcomeActivity.this, AdvertiseActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                    @Override
                                    public void onError() {
                                        intent = new Intent(WelcomeActivity.this, HomeMainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    } else {
                        intent = new Intent(WelcomeActivity.this, HomeMainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }, delay);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Navigation is scheduled from the result callback whether the start succeeded or not;
     * sdkStarted is set only on RET_USDK_OK.
     */
    private void initSdk() {
        UsdkHelper.enableDebugLog(false);
        final long startTime = System.currentTimeMillis();
        UsdkHelper.init(this, new USdkCallBack() {
            @Override
            public void onResult(uSDKErrorConst ec) {
                if (ec == uSDKErrorConst.RET_USDK_OK) {
                    UsdkHelper.sdkStarted = true;
                }
                // Example: a start that takes 1200 ms schedules navigation after 1800 ms, so the
                // splash lasts about 3000 ms in total; a start of 3000 ms or more navigates at
                // once.
                int usedTime = (int) (System.currentTimeMillis() - startTime);
                LogUtil.info(TAG, "start sdk result = " + ec.getErrorId() + ", used time = " + usedTime + "MS");
                // 普通启动时间为3秒
                if (usedTime < SPLASH_DELAY_MS) {
                    delayedNavigate(SPLASH_DELAY_MS - usedTime);
                } else {
                    // 启动超过3秒，立即跳转到下一个界面
                    delayedNavigate(0);
                }
            }
        });
    }

    /**
     * 是否登录
     */
    private boolean isAutoLogin() {
        return settings.isAutoLogin();
    }

    /**
     * 未登录状态清空用户数据
     */
    private void clearUserData() {
        // Blanks the stored name, nickname, tokens and mobile, replaces the user object and sets
        // the token time to 0.
        settings.setUsername("");
        settings.setNickname("");
        settings.setUser(new User());
        settings.setRefreshToken("");
        settings.setTokenTime(0L);
        settings.setToken("");
        settings.setMobile("");
    }
}
