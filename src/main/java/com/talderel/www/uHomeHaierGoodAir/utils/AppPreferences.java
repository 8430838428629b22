/*
 * Keeps the app's settings and signed-in user data in one private SharedPreferences file, behind a
 * single lazily created instance that getInstance hands out. Each value has its own key string
 * and, usually, a typed getter and setter: getters return a fixed default when the key is absent,
 * and setters write through an Editor and return the result of commit(). User records, the family
 * location and the twelve scene objects are stored as JSON text produced and parsed by one shared
 * Gson object. Group operations such as clearUserData, resetAllScenes, resetSettings and
 * clearStateGridUserInfo reset several keys at once, and any code can watch the file through the
 * listener methods.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talderel.www.uHomeHaierGoodAir.bean.SceneDto;
import com.talderel.www.uHomeHaierGoodAir.bean.User;
import com.talderel.www.uHomeHaierGoodAir.bean.UserBaseInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.HomeLocationResult;

/**
 * @Description: 程序配置文件工具
 */
public class AppPreferences {
    /**
     * Public, so other code can match this key in a change listener or read it with
     * getStringByKey; setLoginTime and getLoginTime use it as a plain string.
     */
    public static final String loginTimeKey = "logintime";

    /**
     * Each of these twelve keys holds one SceneDto serialized to JSON by its own setter.
     * resetAllScenes overwrites all twelve, so a new scene key also needs a line there.
     */
    public static final String acSplit10SceneKey = "uws_ifttt_ac_split10";
    public static final String acPackage10SceneKey = "uws_ifttt_ac_package10";
    public static final String acSplit218SceneKey = "uws_ifttt_ac_split218";
    public static final String acPackage218SceneKey = "uws_ifttt_ac_package218";
    public static final String acSplit218NewSceneKey = "uws_ifttt_ac_split218new";
    public static final String acPackage218NewSceneKey = "uws_ifttt_ac_package218new";
    public static final String dehumidifySceneKey = "uws_ifttt_dehumiditify";
    public static final String co2FaMachineSceneKey = "uws_ifttt_CO2_FAMachine";
    public static final String co2FaMachinePackageSceneKey = "uws_ifttt_CO2_FAMachine_Package";
    public static final String co2FaMachine300SceneKey = "uws_ifttt_CO2_FAMachine300";
    public static final String pm25MotherBabySceneKey = "uws_ifttt_PM25_motherbaby";
    public static final String airQualitySceneKey = "uws_ifttt_airquality";

    /**
     * Holds a long written by setSmartFindDeviceDialogTime. The getter default is 0, which
     * resetSettings also writes back.
     */
    public static final String smartFindDeviceDialogTimeKey = "smart_find_device_dialog_time";

    private static final String legacyPreferenceName = "HaierPreference";

    /**
     * Every accessor reads and writes this one file. Changing the name opens a new, empty file, so
     * every getter would fall back to its default.
     */
    private static final String preferenceFileName = "haier_preference";
    /**
     * The key strings below are what is written to disk. Changing any literal leaves the old value
     * unreachable under the old key, so existing users would read the default instead.
     */
    private static final String userIdKey = "userId";
    private static final String userTokenKey = "user_token";
    private static final String refreshTokenKey = "refresh_token";
    private static final String loginAccountKey = "login_account";
    private static final String tokenKey = "token";
    private static final String tokenTypeKey = "toke_type";
    private static final String firstEntryKey = "first_entry";
    private static final String autoLoginKey = "auto_login";
    private static final String passwordKey = "password";
    private static final String usernameKey = "username";
    /**
     * Holds the JSON form of a User object. clearUserData removes it, after which getUser returns
     * null.
     */
    public static final String userInfoJsonKey = "user_info_json";
    /**
     * Created on the first getInstance call and then reused for the rest of the process.
     */
    private static AppPreferences instance;
    private static final String locationKey = "location";//用户设置的地址
    private static final String locationIdKey = "location_id";//用户设置的地址id
    private static final String haveInitCityKey = "isHaveInitCity";
    private static final String loginTypeKey = "login_type";
    private static final String operatingGuideDisplayedKey = "is_operating_guide_displayed";
    private static final String operatingRegionGuideDisplayedKey = "is_operating_region_guide_displayed";
    private static final String openHuiduFunctionKey = "is_open_huidu_function";
    private static final String showSmartSceneKeyKey = "has_show_smart_scene_key";
    private static final String familyLocationKey = "family_location";
    private static final String thirdLoginTypeKey = "third_login_type";
    private static final String weChatOpenIdKey = "weichat_openid";
    private static final String uuidKey = "uuid_key";
    private static final String nationalPowerActivityUserKey = "national_power_activity_user";
    private static final String stateGridUserInfoKey = "state_grid_user_info";
    private static final String stateGridUserNameKey = "state_grid_user_name";
    private static final String stateGridUserPhoneKey = "state_grid_user_phone";
    private static final String stateGridUserAddressKey = "state_grid_user_address";
    private static final String stateGridUserExtendAddressKey = "state_grid_user_extend_address";
    private static final String stateGridUserAccountKey = "state_grid_user_account";
    /**
     * The stored status is a string. isStateGridUserBound treats "0" as bound. "1" is both the
     * getter default and what clearStateGridUserInfo writes.
     */
    public static final String stateGridUserStatusKey = "state_grid_user_status";
    public static final String cloudAutoSetKey = "cloud_auto_set";
    private static final String weChatUnionIdKey = "weichat_unionid";

    /**
     * Holds the JSON form of a UserBaseInfo object, kept separate from userInfoJsonKey.
     * clearUserData removes both.
     */
    public static final String ucUserInfoJsonKey = "uc_user_info_json";
    public static final String nicknameKey = "nickname";
    public static final String avatarUrlKey = "avatar_url";
    public static final String familyIdKey = "family_id";
    public static final String noticeNetChangeKey = "is_notice_net_change";
    public static final String haveEditSleepTimerAlreadyKey = "have_edit_sleep_timer_already";
    /**
     * Unlike the static keys, these are final instance fields. With only one instance the effect
     * is the same, but they cannot be used from static code.
     */
    private final String defaultCityNameKey = "default_city_name";//默认获取的城市
    private final String remindCityNameKey = "remind_city_name";//用户自己设置的城市
    private final String remindCityIdKey = "remind_city_id";
    private final String gpsCityNameKey = "gps_city_name";
    private final String gpsCityIdKey = "gps_city_id";
    private final String sleepLineCallbackTimeKey = "sleep_line_callback_time";
    public static final String firstGoAcViewKey = "is_first_go_acview";
    public static final String hasSetAddressBookKey = "has_set_address_book";
    public static final String yiJianYouHuaKey = "yi_jian_you_hua";
    public static final String hasPopBabyDialogKey = "has_pop_baby_dialog";
    public static final String hasPopSmartRunDialogKey = "has_pop_smart_run_dialog";
    /**
     * setThirdLoginType checks for these four values, and getThirdLoginType returns haierLoginType
     * when nothing has been stored.
     */
    public static final String aliLoginType = "ali";
    public static final String jdLoginType = "jd";
    public static final String weiboLoginType = "weibo";
    public static final String haierLoginType = "haier";



    /**
     * Assigned once in the constructor and shared by every getter, setter, listener method and
     * reset method.
     */
    private SharedPreferences sharedPreferences;
    /**
     * A single Gson instance does every JSON conversion here: users, family location and scenes.
     */
    private Gson gson;

    /**
     * Private, so instances come only from getInstance. The context is used only to open the
     * preferences file and is not kept in a field.
     */
    private AppPreferences(Context context) {
        gson = new Gson();
        sharedPreferences = context.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE);// MODE_PRIVATE: 仅当前应用程序可以访问。
    }

    /*****************微信OpenId*****************/
    public String getWeChatOpenId() {
        // Returns an empty string until setWeChatOpenId has stored a value.
        return sharedPreferences.getString(weChatOpenIdKey, "");
    }


    public boolean setWeChatOpenId(String openId) {
        // Every setter follows this pattern: open an Editor, put one value, then commit().
        // commit() writes to storage synchronously on the calling thread and returns whether the
        // write succeeded.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(weChatOpenIdKey, openId);
        return editor.commit();
    }

    /*****************微信微信UnionId*****************/
    public String getWeChatUnionId() {
        // Returns an empty string until setWeChatUnionId has run.
        return sharedPreferences.getString(weChatUnionIdKey, "");
    }


    public boolean setWeChatUnionId(String unionId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(weChatUnionIdKey, unionId);
        return editor.commit();
    }

    /**
     * The first call creates the instance from its context. Later calls return that same instance
     * and ignore their argument. Call this before any accessor, since none of them is static.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * 订阅配置文件变更
     */
    public void registerPreferenceListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The listener is called for changes made to this file through any setter, generic save
        // method or reset method.
        if(sharedPreferences!=null){
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    /**
     * 取消订阅配置文件变更
     */
    public void unregisterPreferenceListener(
            SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The same listener object that was registered must be passed here for it to be removed.
        if(sharedPreferences!=null){
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    /*****************用户ID*****************/

    /**
     * 获取userId
     */
    public String getUserId() {
        // The default is "0", not an empty string. A caller testing for a missing id has to
        // compare with "0"; an empty-string check will not catch it.
        return sharedPreferences.getString(userIdKey, "0");
    }

    /**
     * 存储userId
     */
    public boolean setUserId(String userId) {
        // Stored as given. clearUserData does not remove this key, so the id survives a logout
        // that uses only that method.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(userIdKey, userId);
        return editor.commit();
    }


    /*****************令牌类型*****************/

    /**
     * 获取令牌类型
     */
    public String getTokenType() {
        // Defaults to an empty string. clearUserData does not remove the token type, only the
        // three token values.
        return sharedPreferences.getString(tokenTypeKey, "");
    }

    /**
     * 存储令牌类型
     */
    public boolean setTokenType(String tokenType) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(tokenTypeKey, tokenType);
        return editor.commit();
    }

    /*****************用户令牌*****************/

    /**
     * 获取userToken
     */
    public String getUserToken() {
        // Returns an empty string when absent. clearUserData removes this key along with
        // refreshTokenKey and tokenKey.
        return sharedPreferences.getString(userTokenKey, "");
    }

    /**
     * 存储userToken
     */
    public boolean setUserToken(String userToken) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(userTokenKey, userToken);
        return editor.commit();
    }

    /*****************刷新令牌*****************/

    /**
     * 获取刷新令牌
     */
    public String getRefreshToken() {
        // Returns an empty string when no refresh token is stored, including after clearUserData.
        return sharedPreferences.getString(refreshTokenKey, "");
    }

    /**
     * 存储刷新令牌
     */
    public boolean setRefreshToken(String refreshToken) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(refreshTokenKey, refreshToken);
        return editor.commit();
    }

    /**
     * 获取令牌
     */
    public String getToken() {
        // Kept under its own key, separate from userTokenKey. Both are removed by clearUserData.
        return sharedPreferences.getString(tokenKey, "");
    }

    /**
     * 存储令牌
     */
    public boolean setToken(String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(tokenKey, token);
        return editor.commit();
    }

    /*****************是否首次进入*****************/
    /**
     * 是否首次进入
     */
    public boolean isFirstEntry() {
        // Returns true until markFirstEntryDone stores false. Nothing in this class writes true
        // back to this key.
        return sharedPreferences.getBoolean(firstEntryKey, true);
    }

    /**
     * 首次进入后
     */
    public boolean markFirstEntryDone() {
        // Stores false under firstEntryKey, so isFirstEntry returns false from then on.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(firstEntryKey, false);
        return editor.commit();
    }

    /*****************是否自动登录*****************/

    /**
     * 是否自动登录
     */
    public boolean isAutoLogin() {
        // Defaults to true, so a fresh install reads as auto-login until setAutoLogin(false) is
        // called.
        return sharedPreferences.getBoolean(autoLoginKey, true);
    }

    /**
     * 设置是否自动登录
     */
    public boolean setAutoLogin(boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(autoLoginKey, value);
        return editor.commit();
    }

    /*****************用户名*****************/

    /**
     * 设置用户名
     */
    public boolean setUsername(String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(usernameKey, value);
        return editor.commit();
    }

    /**
     * 获取用户名
     */
    public String getUsername() {
        // Returns an empty string when unset. clearUserData does not remove this key.
        return sharedPreferences.getString(usernameKey, "");
    }

    /*****************密码*****************/

    /**
     * 设置密码
     */
    public boolean setPassword(String password) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(passwordKey, password);
        return editor.commit();
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        // Returns the stored string unchanged, or an empty string. clearUserData does not remove
        // this key.
        return sharedPreferences.getString(passwordKey, "");
    }

    /*****************地址*****************/

    /**
     * 获取地址
     */
    public String getLocation() {
        // Holds the user-chosen address text described on locationKey. Returns an empty string
        // when unset or after clearUserData.
        return sharedPreferences.getString(locationKey, "");
    }

    /**
     * 存储地址
     */
    public boolean setLocation(String location) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(locationKey, location);
        return editor.commit();
    }

    /*****************地址ID*****************/

    /**
     * 获取地址ID
     */
    public String getLocationId() {
        // Returns an empty string when unset. clearUserData removes it together with locationKey.
        return sharedPreferences.getString(locationIdKey, "");
    }

    /**
     * 存储地址ID
     */
    public boolean setLocationId(String locationId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(locationIdKey, locationId);
        return editor.commit();
    }

    /*****************用户信息*****************/

    /**
     * 存储用户
     */
    public boolean setUser(User user) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole User object is written as one JSON string. Fields are saved only as far as
        // Gson can serialize them.
        editor.putString(userInfoJsonKey, gson.toJson(user));
        return editor.commit();
    }


    public boolean setUserBaseInfo(UserBaseInfo user) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Same pattern as setUser, but under ucUserInfoJsonKey and for UserBaseInfo.
        editor.putString(ucUserInfoJsonKey, gson.toJson(user));
        return editor.commit();
    }

    /**
     * 获取用户
     */
    public User getUser() {
        // An absent key gives "", which returns null before parsing. Any stored text is parsed by
        // Gson, which throws JsonSyntaxException if the text is not valid JSON.
        String userJson = sharedPreferences.getString(userInfoJsonKey, "");
        if (userJson == null || TextUtils.isEmpty(userJson)) {
            return null;
        }
        return gson.fromJson(userJson, User.class);
    }

    public UserBaseInfo getUserBaseInfo() {
        // Mirrors getUser for UserBaseInfo: null when nothing is stored, otherwise the parsed
        // object.
        String userJson = sharedPreferences.getString(ucUserInfoJsonKey, "");
        if (userJson == null || TextUtils.isEmpty(userJson)) {
            return null;
        }
        return gson.fromJson(userJson, UserBaseInfo.class);
    }

    /**
     * 设置是否已初始化城市
     */
    public boolean setHaveInitCity(boolean havedIntCity) {
        // Set explicitly by the caller. The getter default is false.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(haveInitCityKey, havedIntCity);
        return editor.commit();
    }

    /**
     * 是否已初始化城市
     */
    public boolean isHaveInitCity() {
        // Returns false until setHaveInitCity(true) has been stored.
        return sharedPreferences.getBoolean(haveInitCityKey, false);
    }


    /**
     * 设置用户登录类型
     */
    public boolean setLoginType(int loginType) {
        // Stored as an int, separate from the string written by setThirdLoginType. The two keys
        // are not linked.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(loginTypeKey, loginType);
        return editor.commit();
    }

    /**
     * 获得用户登录类型
     */
    public int getLoginType() {
        // Returns 0 when no login type has been stored.
        return sharedPreferences.getInt(loginTypeKey, 0);
    }

    /*****************昵称*****************/
    public String getNickname() {
        // Returns an empty string when unset or after clearUserData.
        return sharedPreferences.getString(nicknameKey, "");
    }

    public boolean setNickname(String nickname) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(nicknameKey, nickname);
        return editor.commit();
    }

    /*****************头像URL*****************/
    public String getAvatarUrl() {
        // Returns an empty string when unset. clearUserData removes avatarUrlKey.
        return sharedPreferences.getString(avatarUrlKey, "");
    }

    /*****************家庭id*****************/
    public String getFamilyId() {
        // Returns an empty string when unset or after clearUserData.
        return sharedPreferences.getString(familyIdKey, "");
    }

    public boolean setAvatarUrl(String avatarUrl) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(avatarUrlKey, avatarUrl);
        return editor.commit();
    }

    public boolean setFamilyId(String familyId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(familyIdKey, familyId);
        return editor.commit();
    }

    /*****************是否通知网络变更*****************/
    public boolean setNoticeNetChange(boolean isNotice) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(noticeNetChangeKey, isNotice);
        return editor.commit();
    }

    public boolean isNoticeNetChange() {
        // Defaults to true, so notifications about network changes are on until
        // setNoticeNetChange(false) is called.
        return sharedPreferences.getBoolean(noticeNetChangeKey, true);
    }

    /*****************空调定时编辑过的key值*****************/
    public String getHaveEditSleepTimerAlready() {
        // Holds one caller-defined string flag and returns an empty string when unset. The format
        // is whatever the caller passed to the setter.
        return sharedPreferences.getString(haveEditSleepTimerAlreadyKey, "");
    }

    public boolean setHaveEditSleepTimerAlready(String aircFlag) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(haveEditSleepTimerAlreadyKey, aircFlag);
        return editor.commit();
    }

    /**
     * The user-set city (remindCityNameKey) is stored apart from the default city and the GPS
     * city. Each has its own getter, and nothing here reconciles them.
     */
    public String getRemindCityName() {
        return sharedPreferences.getString(remindCityNameKey, "");
    }

    public boolean setRemindCityName(String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(remindCityNameKey, name);
        return editor.commit();
    }

    /**
     * Returns an empty string when unset. The id and name are written by separate setters, so they
     * can disagree if only one of them is updated.
     */
    public String getRemindCityId() {
        return sharedPreferences.getString(remindCityIdKey, "");
    }

    /**
     * Returns an empty string until setDefaultCityName has been called.
     */
    public String getDefaultCityName() {
        return sharedPreferences.getString(defaultCityNameKey, "");
    }

    public boolean setDefaultCityName(String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(defaultCityNameKey, name);
        return editor.commit();
    }



    public boolean setRemindCityId(String cityId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(remindCityIdKey, cityId);
        return editor.commit();
    }

    //体验反馈时间记录
    public boolean setSleepLineCallbackTime(String time) {
        // The time is kept as whatever string the caller supplies. No parsing or format check
        // happens here.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(sleepLineCallbackTimeKey, time);
        return editor.commit();
    }

    public String getSleepLineCallbackTime() {
        return sharedPreferences.getString(sleepLineCallbackTimeKey, "");
    }


    /**
     * Holds the GPS-derived city name, separate from the remind and default cities. Returns an
     * empty string when unset.
     */
    public String getGpsCityName() {
        return sharedPreferences.getString(gpsCityNameKey, "");
    }

    public boolean setGpsCityName(String name) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(gpsCityNameKey, name);
        return editor.commit();
    }

    /**
     * Returns an empty string when unset. It is written only by setGpsCityId.
     */
    public String getGpsCityId() {
        return sharedPreferences.getString(gpsCityIdKey, "");
    }

    /**
     * Writes any key, including those the typed setters use. A later typed getter that expects a
     * boolean, int or long under the same key throws ClassCastException when it reads this string.
     */
    public boolean saveString(String key,String value){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public String getStringByKey(String key){
        // Returns an empty string when the key is absent. getModeTemp performs the same read.
        return sharedPreferences.getString(key, "");
    }


    public boolean setGpsCityId(String cityId) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(gpsCityIdKey, cityId);
        return editor.commit();
    }

    /*****************是否首次进入空调详情页*****************/
    public boolean isFirstGoAcView() {
        // Defaults to false, unlike isFirstEntry, which defaults to true.
        return sharedPreferences.getBoolean(firstGoAcViewKey, false);
    }

    public boolean setFirstGoAcView(boolean hasSet) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(firstGoAcViewKey, hasSet);
        return editor.commit();
    }

    /*****************是否已设置通讯录*****************/
    public boolean hasSetAddressBook() {
        // Returns false until setHasSetAddressBook(true) has been stored.
        return sharedPreferences.getBoolean(hasSetAddressBookKey, false);
    }

    public boolean setHasSetAddressBook(boolean hasSet) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(hasSetAddressBookKey, hasSet);
        return editor.commit();
    }

    /*****************一键优化 TIPS*****************/
    public boolean isYiJianYouHua() {
        // Returns false until setYiJianYouHua(true) is stored.
        return sharedPreferences.getBoolean(yiJianYouHuaKey, false);
    }

    public boolean setYiJianYouHua(boolean yiJianYouHua) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(yiJianYouHuaKey, yiJianYouHua);
        return editor.commit();
    }

    public boolean hasPopBabyDialog() {
        // Returns false until setHasPopBabyDialog(true) is stored.
        return sharedPreferences.getBoolean(hasPopBabyDialogKey, false);
    }

    public boolean setHasPopBabyDialog(boolean hasPop) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(hasPopBabyDialogKey, hasPop);
        return editor.commit();
    }

    public boolean hasPopSmartRunDialog() {
        // Returns false until setHasPopSmartRunDialog(true) is stored.
        return sharedPreferences.getBoolean(hasPopSmartRunDialogKey, false);
    }

    public boolean setHasPopSmartRunDialog(boolean hasSet) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(hasPopSmartRunDialogKey, hasSet);
        return editor.commit();
    }
    /*****************是否已显示 操作 引导图*****************/

    /**
     * 是否已显示 操作 引导图
     */
    public boolean isOperatingGuideDisplayed() {
        // Defaults to true, and markOperatingGuideDisplayed stores false. A true result therefore
        // means the mark has not been stored yet.
        return sharedPreferences.getBoolean(operatingGuideDisplayedKey, true);
    }

    /**
     * 已显示 操作 引导图
     */
    public boolean markOperatingGuideDisplayed() {
        // Writes false, which makes isOperatingGuideDisplayed return false from then on.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(operatingGuideDisplayedKey, false);
        return editor.commit();
    }

    /*****************是否已显示 定制 引导图*****************/
    public boolean isOperatingRegionGuideDisplayed() {
        // Same pattern as isOperatingGuideDisplayed: true until markOperatingRegionGuideDisplayed
        // stores false.
        return sharedPreferences.getBoolean(operatingRegionGuideDisplayedKey, true);
    }

    /**
     * 已显示 定制 引导图
     */
    public boolean markOperatingRegionGuideDisplayed() {
        // Stores false, so isOperatingRegionGuideDisplayed returns false afterwards.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(operatingRegionGuideDisplayedKey, false);
        return editor.commit();
    }

    /*****************已开启辉度功能*****************/

    /**
     * 已开启辉度功能
     */
    public boolean isOpenHuiduFunction() {
        // Returns false unless setOpenHuiduFunction(true) has been committed.
        return sharedPreferences.getBoolean(openHuiduFunctionKey, false);
    }

    /**
     * 设置是否开启辉度功能
     *
     * @param isOpenHuiduFunction true 开启辉度功能；false 关闭辉度功能
     */
    public boolean setOpenHuiduFunction(boolean isOpenHuiduFunction) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(openHuiduFunctionKey, isOpenHuiduFunction);

        return editor.commit();
    }

    /*****************已显示 智能场景 按钮*****************/

    /**
     * 已显示 智能场景 按钮
     */
    public boolean hasShowSmartSceneKey() {
        // Defaults to false. markSmartSceneKeyShown stores true, the opposite direction to the two
        // guide flags above.
        return sharedPreferences.getBoolean(showSmartSceneKeyKey, false);
    }

    /**
     * 设置显示智能场景按钮
     */
    public boolean markSmartSceneKeyShown() {
        // Always writes true. No method here resets this key to false.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(showSmartSceneKeyKey, true);
        return editor.commit();
    }

    /*****************家庭位置*****************/

    /**
     * 设置用户设置位置
     */
    public boolean setFamilyLocation(HomeLocationResult familyLocation) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The whole HomeLocationResult is written as one JSON string under familyLocationKey.
        editor.putString(familyLocationKey, gson.toJson(familyLocation));
        return editor.commit();
    }

    /**
     * 获取当前家庭用户设置得地址
     */
    public HomeLocationResult getFamilyLocation() {
        String familyLocationJson = sharedPreferences.getString(familyLocationKey, "");
        // The default here is an empty string, passed directly to Gson. The null check on the next
        // line covers any case where parsing gives no object.
        HomeLocationResult homeLocationResult = gson.fromJson(familyLocationJson, HomeLocationResult.class);
        if (homeLocationResult == null) {
            // Substitutes a newly constructed HomeLocationResult, so callers never receive null
            // from this getter.
            homeLocationResult = new HomeLocationResult();
        }
        return homeLocationResult;
    }

    /*****************第三方登录类型*****************/

    /**
     * 设置第三方登录类型
     */
    public boolean setThirdLoginType(String loginType) {
        boolean result = false;
        // TextUtils.isEmpty is true for both null and "". This keeps null out of the string
        // switch, which would otherwise throw NullPointerException, and leaves the method
        // returning false without writing.
        if (!TextUtils.isEmpty(loginType)) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Every branch stores a value equal to loginType. For example, "jd" matches
            // jdLoginType and is stored as "jd", and an unknown value such as "qq" goes to default
            // and is stored as "qq".
            switch (loginType) {
                case jdLoginType:
                    editor.putString(thirdLoginTypeKey, jdLoginType);
                    break;
                case aliLoginType:
                    editor.putString(thirdLoginTypeKey, aliLoginType);
                    break;
                case weiboLoginType:
                    editor.putString(thirdLoginTypeKey, weiboLoginType);
                    break;
                case haierLoginType:
                    editor.putString(thirdLoginTypeKey, haierLoginType);
                    break;
                default:
                    editor.putString(thirdLoginTypeKey, loginType);
                    break;
            }
            // result becomes true only if the write succeeds. Empty input and a failed commit both
            // return false.
            if (editor.commit()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 获取第三方类型
     */
    public String getThirdLoginType() {
        // Returns haierLoginType when nothing has been stored. Callers cannot tell an explicit
        // choice from the default.
        return sharedPreferences.getString(thirdLoginTypeKey, haierLoginType);
    }


    /*****************UUID设置*****************/
    public String getUuid() {
        // Returns an empty string until setUuidKey stores a value.
        return sharedPreferences.getString(uuidKey, "");
    }

    /**
     * 设置UUID
     */
    public boolean setUuidKey(String uuid) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(uuidKey, uuid);
        return editor.commit();
    }

    public boolean isStateGridUserBound() {
        // Bound only when the status is exactly "0" and the account is non-empty. For example,
        // status "0" with account "123" gives true, while status "1", or status "0" with an empty
        // account, gives false. The status default is "1", so a fresh install reads as unbound.
        return "0".equals(getStateGridUserStatus()) && !TextUtils.isEmpty(getStateGridUserAccount());
    }

    public void clearStateGridUserInfo() {
        // All six writes go through one Editor and one commit. The commit result is not returned
        // to the caller.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(stateGridUserNameKey, "");
        editor.putString(stateGridUserPhoneKey, "");
        editor.putString(stateGridUserAddressKey, "");
        editor.putString(stateGridUserExtendAddressKey, "");
        editor.putString(stateGridUserAccountKey, "");
        // Writing "1" makes isStateGridUserBound false regardless of the account. This value also
        // equals the getter default.
        editor.putString(stateGridUserStatusKey, "1");
        editor.commit();
    }

    public boolean setStateGridUserInfo(String name, String phone, String address, String extendAddress,
                                        String account, String status) {
        // The six values are stored exactly as passed, in a single commit. isStateGridUserBound
        // later reads only the account and the status.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(stateGridUserNameKey, name);
        editor.putString(stateGridUserPhoneKey, phone);
        editor.putString(stateGridUserAddressKey, address);
        editor.putString(stateGridUserExtendAddressKey, extendAddress);
        editor.putString(stateGridUserAccountKey, account);
        editor.putString(stateGridUserStatusKey, status);
        return editor.commit();
    }

    public String getStateGridUserName() {
        return sharedPreferences.getString(stateGridUserNameKey, "");
    }

    public String getStateGridUserPhone() {
        return sharedPreferences.getString(stateGridUserPhoneKey, "");
    }

    public String getStateGridUserAddress() {
        return sharedPreferences.getString(stateGridUserAddressKey, "");
    }

    public String getStateGridUserAccount() {
        return sharedPreferences.getString(stateGridUserAccountKey, "");
    }

    public String getStateGridUserExtendAddress() {
        return sharedPreferences.getString(stateGridUserExtendAddressKey, "");
    }

    public String getStateGridUserStatus() {
        // The default "1" matches what clearStateGridUserInfo writes, so "never set" and "cleared"
        // look the same.
        return sharedPreferences.getString(stateGridUserStatusKey, "1");
    }

    /** 某台空调某个模式下记住的设定温度(键为 mac + 模式), 未记住时为空串 */
    public String getModeTemp(String key) {
        // No dedicated setter exists. saveString with the same key stores a value this method can
        // read.
        return sharedPreferences.getString(key, "");
    }

    public boolean getBooleanByKey(String key){
        // Returns false for absent keys. Pairs with saveBoolean, and throws ClassCastException if
        // the key holds a non-boolean value.
        return sharedPreferences.getBoolean(key, false);
    }

    public boolean saveBoolean(String key,boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static final String apkDownloadStartKey = "apk_download_start";
    /**
     * Stored as a long. getApkDownloadStart returns 0 when unset.
     */
    public boolean setApkDownloadStart(long apkDownloadStart) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(apkDownloadStartKey, apkDownloadStart);
        return editor.commit();
    }

    public long getApkDownloadStart() {
        return sharedPreferences.getLong(apkDownloadStartKey, 0l);
    }

    public static final String apkDownloadEndKey = "apk_download_end";
    /**
     * Stored as a long beside the start value. Both default to 0 until set.
     */
    public boolean setApkDownloadEnd(long apkDownloadEnd) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(apkDownloadEndKey, apkDownloadEnd);
        return editor.commit();
    }

    public long getApkDownloadEnd() {
        return sharedPreferences.getLong(apkDownloadEndKey, 0l);
    }

    public static final String apkDownloadUrlKey = "apk_download_url";
    /**
     * Returns the commit result. The URL is read back unchanged by getApkDownloadUrl, with an
     * empty string as the default.
     */
    public boolean setApkDownloadUrl(String apkDownloadUrl) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(apkDownloadUrlKey, apkDownloadUrl);
        return editor.commit();
    }

    public String getApkDownloadUrl() {
        return sharedPreferences.getString(apkDownloadUrlKey, "");
    }

    public static final String shouldShowSleepTimerTipsKey = "should_show_sleep_timer_tips";
    // 显示睡眠空调温度设置tips
    public boolean isShouldShowSleepTimerTips() {
        // Returns false until setShouldShowSleepTimerTips(true) is stored.
        return sharedPreferences.getBoolean(shouldShowSleepTimerTipsKey, false);
    }

    public boolean setShouldShowSleepTimerTips(boolean shouldShowSleepTimerTips) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(shouldShowSleepTimerTipsKey, shouldShowSleepTimerTips);
        return editor.commit();
    }

    public static final String shouldShowSleepTimerGuideKey = "should_show_sleep_timer_guide";
    // 睡眠曲线引导
    public boolean isShouldShowSleepTimerGuide() {
        // Returns false until setShouldShowSleepTimerGuide(true) is stored.
        return sharedPreferences.getBoolean(shouldShowSleepTimerGuideKey, false);
    }

    public boolean setShouldShowSleepTimerGuide(boolean shouldShowSleepTimerGuide) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(shouldShowSleepTimerGuideKey, shouldShowSleepTimerGuide);
        return editor.commit();
    }

    // 正确的wifi名称和密码
    public static final String wifiRightSsidKey = "wifi_right_ssid";

    public boolean setWifiRightSsid(String ssid) {
        // Stores the SSID string unchanged. getWifiRightSsid returns an empty string when unset.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(wifiRightSsidKey, ssid);
        return editor.commit();
    }

    public String getWifiRightSsid() {
        return sharedPreferences.getString(wifiRightSsidKey, "");
    }

    public static final String wifiRightPassKey = "wifi_right_pass";

    /**
     * Stores the password string unchanged, under its own key beside the SSID. Both are written
     * independently.
     */
    public boolean setWifiRightPass(String pass) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(wifiRightPassKey, pass);
        return editor.commit();
    }

    public String getWifiRightPass() {
        return sharedPreferences.getString(wifiRightPassKey, "");
    }

    public static final String loginSuccessKey = "loginsuccess";
    /**
     * Kept as a string rather than a boolean. The getter returns an empty string when unset.
     */
    public boolean setLoginSuccess(String loginSuccess) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(loginSuccessKey, loginSuccess);
        return editor.commit();
    }

    public String getLoginSuccess() {
        return sharedPreferences.getString(loginSuccessKey, "");
    }

    public boolean setLoginAccount(String account) {
        // Stored separately from usernameKey and not removed by clearUserData.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(loginAccountKey, account);
        return editor.commit();
    }

    public String getLoginAccount() {
        return sharedPreferences.getString(loginAccountKey, "");
    }

    public boolean setLoginTime(String loginTime) {
        // Uses the public loginTimeKey. The time format is whatever string the caller supplies.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(loginTimeKey, loginTime);
        return editor.commit();
    }

    public String getLoginTime() {
        return sharedPreferences.getString(loginTimeKey, "");
    }


    // 10分机场景
    public boolean setAcSplit10Scene(SceneDto scene) {
        // Each scene setter writes the DTO as JSON under its own key. The matching getter parses
        // it back into a SceneDto.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(acSplit10SceneKey, gson.toJson(scene));
        return editor.commit();
    }

    public SceneDto getAcSplit10Scene() {
        // Returns null when nothing is stored. After resetAllScenes the key holds the JSON of an
        // empty SceneDto, so the getter then returns a default-constructed DTO instead of null.
        String sceneJson = sharedPreferences.getString(acSplit10SceneKey, "");
        if (sceneJson == null || TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        return gson.fromJson(sceneJson, SceneDto.class);
    }
    // 10柜机场景
    public boolean setAcPackage10Scene(SceneDto scene) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(acPackage10SceneKey, gson.toJson(scene));
        return editor.commit();
    }

    public SceneDto getAcPackage10Scene() {
        // Same null-or-parse logic as getAcSplit10Scene, under acPackage10SceneKey.
        String sceneJson = sharedPreferences.getString(acPackage10SceneKey, "");
        if (sceneJson == null || TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        return gson.fromJson(sceneJson, SceneDto.class);
    }
    // 218分机场景
    public boolean setAcSplit218Scene(SceneDto scene) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(acSplit218SceneKey, gson.toJson(scene));
        return editor.commit();
    }

    public SceneDto getAcSplit218Scene() {
        // Returns null when absent, otherwise the SceneDto parsed from acSplit218SceneKey.
        String sceneJson = sharedPreferences.getString(acSplit218SceneKey, "");
        if (sceneJson == null || TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        return gson.fromJson(sceneJson, SceneDto.class);
    }
    // 218柜机场景
    public boolean setAcPackage218Scene(SceneDto scene) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(acPackage218SceneKey, gson.toJson(scene));
        return editor.commit();
    }

    public SceneDto getAcPackage218Scene() {
        // Returns null when absent, otherwise the SceneDto parsed from acPackage218SceneKey.
        String sceneJson = sharedPreferences.getString(acPackage218SceneKey, "");
        if (sceneJson == null || TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        return gson.fromJson(sceneJson, SceneDto.class);
    }

    // 新版本218分机场景
    public boolean setAcSplit218NewScene(SceneDto scene)
    {
        // Uses acSplit218NewSceneKey, separate from acSplit218SceneKey, so the two 218 split
        // scenes are stored and reset independently.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(acSplit218NewSceneKey, gson.toJson(scene));
        return editor.commit();
    }

    public SceneDto getAcSplit218NewScene(){
        String sceneJson = sharedPreferences.getString(acSplit218NewSceneKey, "");
        if (sceneJson == null || TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        return gson.fromJson(sceneJson, SceneDto.class);
    }
    // 新版本218柜机场景
    public boolean setAcPackage218NewScene(SceneDto scene)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored under acPackage218NewSceneKey, independent of the older package 218 scene.
        editor.putString(acPackage218NewSceneKey, gson.toJson(scene));
        return editor.commit();
    }

    public SceneDto getAcPackage218NewScene(){
        String sceneJson = sharedPreferences.getString(acPackage218NewSceneKey, "");
        if (sceneJson == null || TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        return gson.fromJson(sceneJson, SceneDto.class);
    }


    // 除湿机场景
    public boolean setDehumidifyScene(SceneDto scene) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(dehumidifySceneKey, gson.toJson(scene));
        return editor.commit();
    }

    public SceneDto getDehumidifyScene() {
        // Returns null when absent, otherwise the SceneDto parsed from dehumidifySceneKey.
        String sceneJson = sharedPreferences.getString(dehumidifySceneKey, "");
        if (sceneJson == null || TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        return gson.fromJson(sceneJson, SceneDto.class);
    }

    // 净化器场景
    public boolean setCo2FaMachineScene(SceneDto scene) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(co2FaMachineSceneKey, gson.toJson(scene));
        return editor.commit();
    }

    public SceneDto getCo2FaMachineScene() {
        // Returns null when absent, otherwise the SceneDto parsed from co2FaMachineSceneKey.
        String sceneJson = sharedPreferences.getString(co2FaMachineSceneKey, "");
        if (sceneJson == null || TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        return gson.fromJson(sceneJson, SceneDto.class);
    }

    // 净化柜机场景
    public boolean setCo2FaMachinePackageScene(SceneDto scene) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(co2FaMachinePackageSceneKey, gson.toJson(scene));
        return editor.commit();
    }

    public SceneDto getCo2FaMachinePackageScene() {
        // Returns null when absent, otherwise the SceneDto parsed from
        // co2FaMachinePackageSceneKey.
        String sceneJson = sharedPreferences.getString(co2FaMachinePackageSceneKey, "");
        if (sceneJson == null || TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        return gson.fromJson(sceneJson, SceneDto.class);
    }
    // 300的净化柜机
    public boolean setCo2FaMachine300Scene(SceneDto scene) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(co2FaMachine300SceneKey, gson.toJson(scene));
        return editor.commit();
    }

    public SceneDto getCo2FaMachine300Scene() {
        // Returns null when absent, otherwise the SceneDto parsed from co2FaMachine300SceneKey.
        String sceneJson = sharedPreferences.getString(co2FaMachine300SceneKey, "");
        if (sceneJson == null || TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        return gson.fromJson(sceneJson, SceneDto.class);
    }

    // 母婴场景
    public boolean setPm25MotherBabyScene(SceneDto scene) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(pm25MotherBabySceneKey, gson.toJson(scene));
        return editor.commit();
    }

    public SceneDto getPm25MotherBabyScene() {
        // Returns null when absent, otherwise the SceneDto parsed from pm25MotherBabySceneKey.
        String sceneJson = sharedPreferences.getString(pm25MotherBabySceneKey, "");
        if (sceneJson == null || TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        return gson.fromJson(sceneJson, SceneDto.class);
    }

    // 空气质量场景
    public boolean setAirQualityScene(SceneDto scene) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(airQualitySceneKey, gson.toJson(scene));
        return editor.commit();
    }

    public SceneDto getAirQualityScene() {
        // Returns null when absent, otherwise the SceneDto parsed from airQualitySceneKey.
        String sceneJson = sharedPreferences.getString(airQualitySceneKey, "");
        if (sceneJson == null || TextUtils.isEmpty(sceneJson)) {
            return null;
        }
        return gson.fromJson(sceneJson, SceneDto.class);
    }

    public void resetAllScenes() {
        // Twelve separate setters run here, each with its own commit, and their results are
        // ignored. If one write fails the others still apply. The keys are left holding empty DTOs
        // rather than being removed.
        setAcSplit10Scene(new SceneDto());
        setAcPackage10Scene(new SceneDto());
        setAcSplit218Scene(new SceneDto());
        setAcPackage218Scene(new SceneDto());
        setAcSplit218NewScene(new SceneDto());
        setAcPackage218NewScene(new SceneDto());
        setDehumidifyScene(new SceneDto());
        setCo2FaMachineScene(new SceneDto());
        setCo2FaMachinePackageScene(new SceneDto());
        setCo2FaMachine300Scene(new SceneDto());
        setPm25MotherBabyScene(new SceneDto());
        setAirQualityScene(new SceneDto());
    }

    /**
     * Stored as a long. resetSettings writes 0, the same value the getter returns when nothing is
     * stored.
     */
    public boolean setSmartFindDeviceDialogTime(long time) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(smartFindDeviceDialogTimeKey, time);
        return editor.commit();
    }


    public long getSmartFindDeviceDialogTime() {
        return sharedPreferences.getLong(smartFindDeviceDialogTimeKey, 0l);
    }

    /*****************登录失效时清除的用户信息*****************/

    public static final String mobileKey = "mobile";
    /**
     * Written only by setTokenTime in this class. clearUserData does not remove it.
     */
    public static final String tokenTimeKey = "token_time";

    /**
     * 清除用户资料 (头像、昵称、地址、家庭、令牌)
     */
    public boolean clearUserData() {
        // All removals are queued on one Editor and applied by a single commit. Getters for these
        // keys then return their defaults, and getUser and getUserBaseInfo return null.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Removes exactly ten keys. userIdKey, usernameKey, passwordKey, tokenTypeKey, mobileKey,
        // tokenTimeKey and both login-type keys are kept.
        editor.remove(userInfoJsonKey).remove(ucUserInfoJsonKey).remove(nicknameKey).remove(avatarUrlKey)
                .remove(locationKey).remove(locationIdKey).remove(familyIdKey).remove(userTokenKey)
                .remove(refreshTokenKey).remove(tokenKey);
        return editor.commit();
    }

    public boolean setMobile(String mobile) {
        // Stored under the public mobileKey. clearUserData does not remove it.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(mobileKey, mobile);
        return editor.commit();
    }

    public boolean setTokenTime(long time) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(tokenTimeKey, time);
        return editor.commit();
    }

    /**
     * 恢复用户相关的设置 (场景、发现设备提示时间)
     */
    public void resetSettings() {
        // Makes two independent sets of writes, the scenes first and then the dialog time. Neither
        // result is reported to the caller.
        resetAllScenes();
        // Writing 0 makes getSmartFindDeviceDialogTime return the same value as on a fresh
        // install.
        setSmartFindDeviceDialogTime(0L);
    }

}
