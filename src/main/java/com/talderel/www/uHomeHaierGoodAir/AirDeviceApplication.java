package com.talderel.www.uHomeHaierGoodAir;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;
import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.api.ShareDelegate;
import com.galdarix.diy.mall.api.UserLoginDelegate;
import com.galdarix.diy.mall.api.XNChatDelegate;
import com.galdarix.uhome.nbsdk.api.NBSdkManager;
import com.galdarix.uhome.usdk.api.uSDKBusinessMessage;
import com.galdarix.uhome.usdk.api.uSDKNotificationCenter;
import com.talderel.www.uHomeHaierGoodAir.activity.ShareThirdPartsListActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.RequestManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.MessageManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceInfoUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.LogService;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.umeng.socialize.UMShareAPI;

/**
 * The app's Application: reads APP_ID/APP_KEY from the manifest, keeps the stack of open screens,
 * sets the request headers at start, hands the cloud's business messages to the message centre,
 * and holds the flags that screens leave for one another.
 */
public class AirDeviceApplication extends Application {

    private static final String TAG = "AirDeviceApplication";

    private static AirDeviceApplication appContext;

    /** Small values cached for the whole run (weather background per city). */
    private static final Map<String, String> cachedValues = new HashMap<>();

    // Flags that one screen leaves for another ("y" or "" where they are strings).
    public static boolean acControlPending;
    public static boolean autoCleanDialogPending;
    public static String autoCleanMac = "";
    public static boolean autoCleanNotified;
    public static String autoCleanValue = "";
    public static String avatarUploadFlag = "";
    public static String bindFlag = "";
    public static String cachedCleanState;
    public static String cleanDuration;
    public static boolean disableOrderSync;
    public static String entryLoginDone = "";
    public static boolean isFlagA;
    public static boolean isFlagE;
    public static boolean isHomeActive;
    public static boolean isHomeRunning;
    public static boolean isVirtualDevice;
    public static String loginCallbackFlag = "";
    public static String loginEntryFlag = "";
    public static String loginExtra = "";
    public static String loginRefreshFlag = "";
    public static String loginRequestFlag = "";
    public static boolean needReportOffline;
    public static String normalLoginDone = "";
    public static String pendingLoginFlag = "";
    public static String pendingMac = "";
    public static String reloadFlag = "";
    public static String reloginFlag = "";
    public static String reloginRefreshFlag = "";
    public static String selfCleanDuration = "";
    public static boolean selfCleanEnterFlag;
    public static boolean selfCleanFlag;
    public static boolean selfCleanNotified;
    public static boolean selfCleanPending;
    public static boolean selfCleanRequested;
    public static boolean skipHomeAfterLogin;
    public static boolean sleepLineAlarmEnabled;
    public static boolean sleepLineNotified;
    public static boolean sleepLineQueryEnabled;
    public static String timerMac = "";
    public static String userInfoChanged = "";
    public static String userMovedFlag = "";

    /** The mall's settings: its WeChat app id, shop, home banner key and chat setting (blanked keys stay placeholders). */
    private static final String MALL_WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final long MALL_SHOP_ID = 20;
    private static final String MALL_BANNER_KEY = "air_home";
    private static final String MALL_XN_SETTING_ID = "YOUR_NTALKER_SETTING_ID";

    private final List<Activity> activityStack = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        registerActivityLifecycleCallbacks(new ActivityStackCallbacks());
        // Every request carries the app's key, id, version, client id and the stored token.
        HttpManager.initHeaders(getAppKey(), getAppId(), getVersionName(), getClientId(),
                AppPreferences.getInstance(this).getToken());
        // The same for the older request builder (the message centre's and the common services' requests).
        RequestManager.init(getAppKey(), getAppId(), getVersionName(), getClientId(),
                AppPreferences.getInstance(this).getToken());
        // The bundled city table is copied into the app's database and the area lists are cached.
        DatabaseManager.getInstance(this).initAreaCache(this);
        initMall();
        // The NB-IoT SDK keeps the app's id, key and client id for its requests; the app is its third-party app.
        NBSdkManager.getInstance().init(this, getAppId(), getAppKey(), getClientId(), getAppId());
        // The log service collects the app's log into the folder that the log upload zips.
        startService(new Intent(this, LogService.class));
        // The cloud's business messages (new messages for the message centre) go to the MessageManager.
        uSDKNotificationCenter.defaultCenter().subscribeBusissnessMessage(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == uSDKNotificationCenter.BUSINESS_MESSAGE_NOFIFY && msg.obj instanceof uSDKBusinessMessage) {
                    new MessageManager().handleBusinessMessage(AirDeviceApplication.this, (uSDKBusinessMessage) msg.obj,
                            AppPreferences.getInstance(AirDeviceApplication.this).getUserId(), MessageManager.FROM_SERVICE, null);
                }
            }
        });
    }

    /** The mall module: its settings, and the login, share and chat that the app does for it. */
    private void initMall() {
        MallAPI.init(this, MALL_WECHAT_APP_ID, MALL_SHOP_ID, MALL_BANNER_KEY, MALL_XN_SETTING_ID);
        MallAPI mall = MallAPI.getInstance();
        mall.setUserLoginDelegate(new UserLoginDelegate() {
            @Override
            public void loginUser(Context context) {
                Intent intent = new Intent(context, LoginActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        });
        mall.setShareDelegate(new ShareDelegate() {
            @Override
            public void doShare(Context context, String title, String desc, String imageUrl, String destUrl) {
                Intent intent = new Intent(context, ShareThirdPartsListActivity.class);
                intent.putExtra("ShareTitle", title);
                intent.putExtra("ShareText", desc);
                intent.putExtra("ShareUrlImg", imageUrl);
                intent.putExtra("ShareURL", destUrl);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }

            @Override
            public void onShareActivityResult(Context context, int requestCode, int resultCode, Intent data) {
                UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
            }
        });
        mall.setXnChatDelegate(new XNChatDelegate() {
            @Override
            public void gotoXNChatActivity(Activity activity, String userId, String nickName, String logoUrl,
                                           String userAvatar, String userType, String tags, String pageInfo) {
                // The mall passes its chat setting id first, then the page's title, and the page's link as tags.
                ChatParamsBody chatBody = new ChatParamsBody();
                chatBody.startPageTitle = nickName;
                chatBody.startPageUrl = tags;
                Ntalker.getInstance().startChat(activity, userId, "", null, null, chatBody);
            }
        });
    }

    /** The client id of this install: the device SDK's client id. */
    private String getClientId() {
        return DeviceInfoUtils.getClientId(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static String getCachedValue(String key) {
        return cachedValues.get(key);
    }

    public static void putCachedValue(String key, String value) {
        cachedValues.put(key, value);
    }

    private String readMetaData(String name) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(name);
                return value == null ? "" : value.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(TAG, e.getMessage());
        }
        return "";
    }

    public String getAppId() {
        return readMetaData("APP_ID");
    }

    public String getAppKey() {
        return readMetaData("APP_KEY");
    }

    public String getAppSecret() {
        return readMetaData("APP_SECRET");
    }

    public String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : info.versionCode;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logError(TAG, e.getMessage());
            return null;
        }
    }

    /** A user is logged in when a token and a user id are stored. */
    public boolean isLoggedIn() {
        AppPreferences preferences = AppPreferences.getInstance(this);
        String token = preferences.getToken();
        String userId = preferences.getUserId();
        return !TextUtils.isEmpty(token) && token.length() > 1 && !TextUtils.isEmpty(userId) && userId.length() > 1;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public boolean isSignedIn() {
        return isLoggedIn();
    }

    /** Logs the current user in to the customer-service chat. */
    public void loginIm() {
        AppPreferences preferences = AppPreferences.getInstance(this);
        Ntalker.getInstance().login("goodair_" + preferences.getUserId(), preferences.getNickname(), 0);
    }

    public int getActivityCount() {
        return activityStack.size();
    }

    /** Closes every open screen except Home. */
    public void finishNonHomeActivities() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!"HomeMainActivity".equals(activity.getClass().getSimpleName())) {
                activity.finish();
            }
        }
    }

    /** Closes every open screen. */
    public void clearActivityStack() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
    }

    /** Closes every screen and ends the process. */
    public void exitApp() {
        clearActivityStack();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private class ActivityStackCallbacks implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activityStack.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activityStack.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    // ---- the system sleep lines last loaded (read-only lines) and the located city ----
    private List<com.talderel.www.uHomeHaierGoodAir.bean.SleepLineInfo> sleepLines;

    public List<com.talderel.www.uHomeHaierGoodAir.bean.SleepLineInfo> getSleepLines() {
        return sleepLines;
    }

    public void setSleepLines(List<com.talderel.www.uHomeHaierGoodAir.bean.SleepLineInfo> sleepLines) {
        this.sleepLines = sleepLines;
    }

    /** Whether the line is one of the system lines, matched by its id. */
    public boolean containsSleepLine(com.talderel.www.uHomeHaierGoodAir.bean.SleepLineInfo line) {
        if (sleepLines == null || line == null || line.getLine_id() == null) {
            return false;
        }
        for (com.talderel.www.uHomeHaierGoodAir.bean.SleepLineInfo system : sleepLines) {
            if (line.getLine_id().equals(system.getLine_id())) {
                return true;
            }
        }
        return false;
    }

    /** The located city and district, as the location service last stored them; null without a fix. */
    public String[] getLocationParts() {
        com.talderel.www.uHomeHaierGoodAir.utils.ValueBuilder location =
                com.talderel.www.uHomeHaierGoodAir.utils.ValueBuilder.getInstance();
        // The location service stores the city as the address and the district as the city.
        if (!location.isEnabled() || TextUtils.isEmpty(location.getAddress()) || TextUtils.isEmpty(location.getCity())) {
            return null;
        }
        return new String[]{location.getAddress(), location.getCity()};
    }

    /**
     * The State Grid part: copies its region database from the assets when it is missing, and
     * loads the logged-in user's contract from the server into the preferences.
     */
    public void initStateGrid() {
        try {
            com.talderel.www.uHomeHaierGoodAir.stategrid.StateGridDbManager.createStateGridDatabase(this);
        } catch (java.io.IOException e) {
            LogUtil.e(TAG, "initStateGrid createStateGridDatabase error!");
        }
        if (!isLoggedIn()) {
            return;
        }
        final AppPreferences preferences = AppPreferences.getInstance(this);
        new com.talderel.www.uHomeHaierGoodAir.http.netProvider.StateGridService().queryUserInfo(this, preferences.getToken(),
                new com.talderel.www.uHomeHaierGoodAir.http.IUiCallback<com.talderel.www.uHomeHaierGoodAir.stategrid.bean.StateGridUserResult>() {
                    @Override
                    public void onSuccess(com.talderel.www.uHomeHaierGoodAir.stategrid.bean.StateGridUserResult result) {
                        if (!"00000".equals(result.getRetCode())) {
                            return;
                        }
                        com.talderel.www.uHomeHaierGoodAir.bean.request.StateGridUserRequest user = result.getUser();
                        if (user == null) {
                            preferences.clearStateGridUserInfo();
                        } else {
                            preferences.setStateGridUserInfo(user.getName(), user.getTelNo(),
                                    user.getProvinceName() + user.getCityName() + user.getCountyName(),
                                    user.getAddress(), user.getUseraccount(), result.getStatus());
                        }
                    }

                    @Override
                    public void onFailure(com.talderel.www.uHomeHaierGoodAir.http.BaseException e) {
                        LogUtil.e(TAG, "initStateGrid queryUserInfo failed");
                    }
                });
    }

    /** Forgets the values this application keeps in memory. */
    public void clearLocalData() {
        cachedValues.clear();
    }

    /**
     * Brings the user's IFTTT scenes to this phone: finds (or creates) the user's family and keeps
     * its id, puts the store's scenes into a family that has none yet, and keeps each scene made
     * from a known template in the preferences. The callback gets the family's scenes.
     */
    public void syncScenes(final com.talderel.www.uHomeHaierGoodAir.http.IUiCallback<List<com.talderel.www.uHomeHaierGoodAir.bean.SceneDto>> callback) {
        final com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService api =
                new com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService();
        api.getCreatedFamilies(this, new com.talderel.www.uHomeHaierGoodAir.http.IUiCallback<com.talderel.www.uHomeHaierGoodAir.bean.result.FamiliesInfoResult>() {
            @Override
            public void onSuccess(com.talderel.www.uHomeHaierGoodAir.bean.result.FamiliesInfoResult result) {
                if (result != null && result.getFamilies() != null && !result.getFamilies().isEmpty()) {
                    syncFamilyScenes(api, result.getFamilies().get(0).getFamilyId(), true, callback);
                    return;
                }
                api.createFamily(AirDeviceApplication.this, new com.talderel.www.uHomeHaierGoodAir.http.IUiCallback<com.talderel.www.uHomeHaierGoodAir.bean.result.FamilyInfoResult>() {
                    @Override
                    public void onSuccess(com.talderel.www.uHomeHaierGoodAir.bean.result.FamilyInfoResult created) {
                        if (created == null || created.getFamilyInfo() == null) {
                            callback.onFailure(new com.talderel.www.uHomeHaierGoodAir.http.BaseException("创建家庭失败", "90003"));
                        } else {
                            syncFamilyScenes(api, created.getFamilyInfo().getFamilyId(), true, callback);
                        }
                    }

                    @Override
                    public void onFailure(com.talderel.www.uHomeHaierGoodAir.http.BaseException e) {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onFailure(com.talderel.www.uHomeHaierGoodAir.http.BaseException e) {
                callback.onFailure(e);
            }
        });
    }

    private void syncFamilyScenes(final com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService api, final String familyId,
                                  final boolean fillFromStore, final com.talderel.www.uHomeHaierGoodAir.http.IUiCallback<List<com.talderel.www.uHomeHaierGoodAir.bean.SceneDto>> callback) {
        AppPreferences.getInstance(this).setFamilyId(familyId);
        api.getSceneListByFamily(this, familyId, new com.talderel.www.uHomeHaierGoodAir.http.IUiCallback<com.talderel.www.uHomeHaierGoodAir.bean.result.DataInfoResult<com.talderel.www.uHomeHaierGoodAir.bean.PaginationInfo<com.talderel.www.uHomeHaierGoodAir.bean.SceneDto>>>() {
            @Override
            public void onSuccess(com.talderel.www.uHomeHaierGoodAir.bean.result.DataInfoResult<com.talderel.www.uHomeHaierGoodAir.bean.PaginationInfo<com.talderel.www.uHomeHaierGoodAir.bean.SceneDto>> result) {
                List<com.talderel.www.uHomeHaierGoodAir.bean.SceneDto> scenes = result == null || result.getData() == null
                        || result.getData().getList() == null ? new ArrayList<com.talderel.www.uHomeHaierGoodAir.bean.SceneDto>() : result.getData().getList();
                if (scenes.isEmpty() && fillFromStore) {
                    downloadStoreScenes(api, familyId, callback);
                    return;
                }
                for (com.talderel.www.uHomeHaierGoodAir.bean.SceneDto scene : scenes) {
                    keepScene(scene);
                }
                callback.onSuccess(scenes);
            }

            @Override
            public void onFailure(com.talderel.www.uHomeHaierGoodAir.http.BaseException e) {
                callback.onFailure(e);
            }
        });
    }

    private void downloadStoreScenes(final com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService api, final String familyId,
                                     final com.talderel.www.uHomeHaierGoodAir.http.IUiCallback<List<com.talderel.www.uHomeHaierGoodAir.bean.SceneDto>> callback) {
        api.getStoreSceneList(this, new com.talderel.www.uHomeHaierGoodAir.http.IUiCallback<com.talderel.www.uHomeHaierGoodAir.bean.result.DataInfoResult<com.talderel.www.uHomeHaierGoodAir.bean.PaginationInfo<com.talderel.www.uHomeHaierGoodAir.bean.SceneDto>>>() {
            @Override
            public void onSuccess(com.talderel.www.uHomeHaierGoodAir.bean.result.DataInfoResult<com.talderel.www.uHomeHaierGoodAir.bean.PaginationInfo<com.talderel.www.uHomeHaierGoodAir.bean.SceneDto>> store) {
                List<String> ids = new ArrayList<>();
                if (store != null && store.getData() != null && store.getData().getList() != null) {
                    for (com.talderel.www.uHomeHaierGoodAir.bean.SceneDto scene : store.getData().getList()) {
                        ids.add(scene.getId());
                    }
                }
                api.downloadStoreScenes(AirDeviceApplication.this, ids, familyId, new com.talderel.www.uHomeHaierGoodAir.http.IUiCallback<com.talderel.www.uHomeHaierGoodAir.bean.result.SceneFamilyIdsResult>() {
                    @Override
                    public void onSuccess(com.talderel.www.uHomeHaierGoodAir.bean.result.SceneFamilyIdsResult downloaded) {
                        syncFamilyScenes(api, familyId, false, callback);
                    }

                    @Override
                    public void onFailure(com.talderel.www.uHomeHaierGoodAir.http.BaseException e) {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onFailure(com.talderel.www.uHomeHaierGoodAir.http.BaseException e) {
                callback.onFailure(e);
            }
        });
    }

    /** A scene made from a known template is kept under that template's preference. */
    private void keepScene(com.talderel.www.uHomeHaierGoodAir.bean.SceneDto scene) {
        com.talderel.www.uHomeHaierGoodAir.http.netProvider.ServerConfig config =
                com.talderel.www.uHomeHaierGoodAir.http.netProvider.ServerConfig.getInstance();
        AppPreferences prefs = AppPreferences.getInstance(this);
        String sourceId = scene.getSourceId();
        if (sourceId == null) {
            return;
        }
        if (sourceId.equals(config.getAcSplit10SourceId())) {
            prefs.setAcSplit10Scene(scene);
        } else if (sourceId.equals(config.getAcPackage10SourceId())) {
            prefs.setAcPackage10Scene(scene);
        } else if (sourceId.equals(config.getAcSplit218SourceId())) {
            prefs.setAcSplit218Scene(scene);
        } else if (sourceId.equals(config.getAcPackage218SourceId())) {
            prefs.setAcPackage218Scene(scene);
        } else if (sourceId.equals(config.getAcSplit218NewSourceId())) {
            prefs.setAcSplit218NewScene(scene);
        } else if (sourceId.equals(config.getAcPackage218NewSourceId())) {
            prefs.setAcPackage218NewScene(scene);
        } else if (sourceId.equals(config.getDehumidifySourceId())) {
            prefs.setDehumidifyScene(scene);
        } else if (sourceId.equals(config.getCo2FaMachineSourceId())) {
            prefs.setCo2FaMachineScene(scene);
        } else if (sourceId.equals(config.getCo2FaMachinePackageSourceId())) {
            prefs.setCo2FaMachinePackageScene(scene);
        } else if (sourceId.equals(config.getCo2FaMachine300SourceId())) {
            prefs.setCo2FaMachine300Scene(scene);
        } else if (sourceId.equals(config.getPm25MotherBabySourceId())) {
            prefs.setPm25MotherBabyScene(scene);
        } else if (sourceId.equals(config.getAirQualitySourceId())) {
            prefs.setAirQualityScene(scene);
        }
    }
}
