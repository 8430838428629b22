/*
 * Keeps the app's login and UI settings in one private SharedPreferences file, reached through a
 * single lazily created instance. getInstance must run before any other method, since the
 * constructor is what assigns the static mPreferences that every accessor reads. Each getter reads
 * one key and falls back to a fixed default when the key was never written. Each setter opens an
 * editor, puts one value, logs through HaierDebug.log and returns the result of a synchronous
 * commit. The user record is stored as Gson JSON, and the nickname and avatar getters parse that
 * record and copy any non-empty value into their own keys.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talderel.www.uHomeHaierGoodAir.bean.User;
import com.talderel.www.uHomeHaierGoodAir.bean.UserProfile;

/**
 * 同步用户信息的类。
 */
public class HaierPreference {
    /**
     * Tag passed to HaierDebug.log by every accessor below.
     */
    private static final String TAG = "HaierPreference";
    /**
     * Name of the preferences file; every key below is read and written in this one file.
     */
    private static final String PREFERENCE = "haier_preference";

    private static final String USERNAME_KEY = "username";
    private static final String PASSWORD_KEY = "password";
    private static final String USERID_KEY = "userId";
    private static final String LOCATION_KEY = "location";
    private static final String LOCATION_ID_KEY = "location_id";
    /**
     * Public, unlike some other keys, so code outside this class can compare it with the key a
     * registered change listener reports.
     */
    public static final String TOKEN_KEY = "token";
    private static final String AUTO_LOGIN_KEY = "auto_login";
    private static final String ENTRY_KEY = "first_entry";
    private static final String LOGIN_TYPE_KEY = "login_type";
    public static final String NICKNAME_KEY = "nickname";
    public static final String AVATAT_URL_KEY = "avatar_url";
    public static final String USERINFO_KEY = "user_info_json";
    public static final String SLEEP_TIMER_STATUS_KEY = "have_edit_sleep_timer_already";
    private static final String IS_HAVE_INIT_CITY = "isHaveInitCity";
    /**
     * Read with a default of true, so the reminder counts as on until something stores false.
     */
    public static final String ISNOTICENETCHANGE = "is_notice_net_change";//是否提醒网络切换对话框
    public static final String IS_FIRST_GO_ACVIEW = "is_first_go_acview";//首次进入空调状态界面
    public static final String HAS_SET_ADDRESS_BOOK = "has_set_address_book";//是否设置过通讯录
    public static final String YI_JIAN_YOU_HUA = "yi_jian_you_hua";//是否打开1键优化
    public static final String HAS_POP_BABY_DIALOG = "has_pop_baby_dialog";//是否弹出婴儿睡眠守护的对话框
    public static final String HAS_POP_SMART_RUN_DIALOG = "has_pop_smart_run_dialog";//是否弹出新机式的对话框
    private static final String OPERATING_GUIDE_KEY = "is_operating_guide_displayed";//使用说明指引界面是否被显示过
    private static final String IS_OPEN_HUIDU_FUNCTION = "is_open_huidu_function";//是否开启回笼功能

    /**
     * Lazily created by getInstance and returned to every later caller.
     */
    private static HaierPreference mHaierPreference;
    /**
     * Static and assigned only in the constructor, so all accessors share it; it stays null until
     * getInstance has run once.
     */
    private static SharedPreferences mPreferences;

    /**
     * MODE_PRIVATE limits the file to this app; only the context from the first getInstance call
     * is used, later contexts are ignored.
     */
    private HaierPreference(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Get an instance of HaierPreference.
     * 获取mHaierPreference的方法。
     *
     * @param context
     * @return
     */
    public static HaierPreference getInstance(Context context) {
        // Only the first call builds the instance; later calls return it unchanged whatever
        // context they pass.
        if (mHaierPreference == null) {
            mHaierPreference = new HaierPreference(context);
        }
        return mHaierPreference;
    }

    /**
     * register SharedPreferences
     * 注册监听器事件。
     *
     * @param listener
     */
    public void registerOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener
                                                                 listener) {
        if (mPreferences != null) {
            // SharedPreferences keeps only a weak reference to the listener, so the caller must
            // hold its own reference for callbacks to keep arriving.
            mPreferences.registerOnSharedPreferenceChangeListener(listener);
        }
    }

    /**
     * unregister SharedPreferences
     * 解除监听器时间。
     *
     * @param listener
     */
    public void unregisterOnSharedPreferenceChangeListener(SharedPreferences.OnSharedPreferenceChangeListener
                                                                   listener) {
        if (mPreferences != null) {
            mPreferences.unregisterOnSharedPreferenceChangeListener(listener);
        }
    }

    /**
     * 获取用户ID。
     */
    public String getUserId() {
        // Falls back to "0" when no id was saved, unlike the other string getters, which fall back
        // to "".
        String userId = mPreferences.getString(USERID_KEY, "0");
        HaierDebug.log(TAG, "getUserId ");
        return userId;
    }

    public boolean setUserId(String userId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(USERID_KEY, userId);
        HaierDebug.log(TAG, "setUserId ");
        // commit writes synchronously and returns false if the write failed; every setter here
        // passes that result back to its caller.
        return editor.commit();
    }

    /**
     * Get token.
     *
     * @return
     */
    public String getToken() {
        // Returns "" when no token has been saved yet.
        String token = mPreferences.getString(TOKEN_KEY, "");
        HaierDebug.log(TAG, "getToken ");
        return token;
    }

    /**
     * set Token.
     *
     * @param token
     * @return
     */
    public boolean setToken(String token) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(TOKEN_KEY, token);
        HaierDebug.log(TAG, "setToken ");
        return editor.commit();
    }

    /**
     * if first entry.
     *
     * @return
     */
    public boolean isFirstEntry() {
        // Defaults to true, so a fresh install reports a first entry until setAlreadyEntry runs.
        return mPreferences.getBoolean(ENTRY_KEY, true);
    }

    /**
     * 设置已经进入过。
     *
     * @return
     */
    public boolean setAlreadyEntry() {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Only false is ever written to this key here, so once set the first-entry state cannot
        // return to true through this class.
        editor.putBoolean(ENTRY_KEY, false);
        HaierDebug.log(TAG, "setAlreadyEntry");
        return editor.commit();
    }

    public boolean isAutoLogin() {
        // Defaults to true when the flag was never written.
        boolean isAuto = mPreferences.getBoolean(AUTO_LOGIN_KEY, true);
        HaierDebug.log(TAG, "isAutoLogin " + isAuto);
        return isAuto;
    }

    public boolean setAutoLogin(boolean isAutoLogin) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(AUTO_LOGIN_KEY, isAutoLogin);
        HaierDebug.log(TAG, "setAutoLogin" + isAutoLogin);
        return editor.commit();
    }

    public boolean setUsername(String username) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(USERNAME_KEY, username);
        HaierDebug.log(TAG, "setUsername" + username);
        return editor.commit();
    }

    public String getUsername() {
        // Returns "" when no username has been saved.
        String username = mPreferences.getString(USERNAME_KEY, "");
        HaierDebug.log(TAG, "getUsername " + username);
        return username;
    }

    /**
     * 设置keyPassword
     */
    public boolean setPassword(String password) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(PASSWORD_KEY, password);
        HaierDebug.log(TAG, "setPassword");
        return editor.commit();
    }

    /**
     * 获取密码。
     */
    public String getPassword() {
        // Returns "" when nothing has been saved under the password key.
        String password = mPreferences.getString(PASSWORD_KEY, "");
        HaierDebug.log(TAG, "getPassword ");
        return password;
    }

    /**
     * 获取位置信息。
     */
    public String getLocation() {
        // Returns "" when no location has been saved.
        String location = mPreferences.getString(LOCATION_KEY, "");
        HaierDebug.log(TAG, "getLocation " + location);
        return location;
    }

    /**
     * 设置地址信息。
     */
    public boolean setLocation(String location) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(LOCATION_KEY, location);
        HaierDebug.log(TAG, "setLocation" + location);
        return editor.commit();
    }

    /**
     * 获取Id的location。
     */
    public String getLocationId() {
        // Returns "" when no location id has been saved.
        String locationId = mPreferences.getString(LOCATION_ID_KEY, "");
        HaierDebug.log(TAG, "getLocationId " + locationId);
        return locationId;
    }

    /**
     * 设置LocationId。
     */
    public boolean setLocationId(String locationId) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(LOCATION_ID_KEY, locationId);
        HaierDebug.log(TAG, "setLocationId" + locationId);
        return editor.commit();
    }

    /**
     * 设置用户信息。
     */
    public boolean setUserInfo(User userInfo) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The whole User is serialised to one JSON string; a null user becomes the text "null",
        // which getUserInfo later parses back to null.
        String userInfoJson = new Gson().toJson(userInfo);
        editor.putString(USERINFO_KEY, userInfoJson);
        HaierDebug.log(TAG, "setUserInfo" + userInfoJson);
        return editor.commit();
    }

    /**
     * 获取用户信息。
     */
    public User getUserInfo() {
        // An empty default marks "nothing saved", and the check below turns that into a null
        // result.
        String userInfoJson = mPreferences.getString(USERINFO_KEY, "");
        Gson gson = new Gson();
        User info = null;
        // TextUtils.isEmpty already treats null as empty; an empty string skips parsing and the
        // method returns null.
        if (userInfoJson != null && !TextUtils.isEmpty(userInfoJson)) {
            // Text that is not valid JSON for User makes Gson throw here rather than return null.
            info = gson.fromJson(userInfoJson, User.class);
        }
        HaierDebug.log(TAG, "getUserInfo " + userInfoJson);
        return info;
    }

    /**
     * 是否初始化city。
     *
     * @param isInit
     * @return
     */
    public boolean setIsHaveInitCity(boolean isInit) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_HAVE_INIT_CITY, isInit);
        HaierDebug.log(TAG, "setIsHaveInitCity" + isInit);
        return editor.commit();
    }

    /**
     * 是否有init城市。
     *
     * @return
     */
    public boolean getIsHaveInitCity() {
        // Defaults to false until setIsHaveInitCity(true) is stored.
        boolean isInit = mPreferences.getBoolean(IS_HAVE_INIT_CITY, false);
        HaierDebug.log(TAG, "getIsHaveInitCity " + isInit);
        return isInit;
    }

    /**
     * set login type.
     *
     * @param loginType 登录类型Type有：0:Username / 1:Mobile / 2:Email
     * @return
     */
    public boolean setLoginType(int loginType) {
        SharedPreferences.Editor editor = mPreferences.edit();
        // The codes are the ones LoginType.getType returns: 0 username, 1 mobile, 2 email.
        editor.putInt(LOGIN_TYPE_KEY, loginType);
        HaierDebug.log(TAG, "setLoginType" + loginType);
        return editor.commit();
    }

    /**
     * 获取登录类型。
     *
     * @return
     */
    public int getLoginType() {
        // Defaults to 0, which is LoginType.USERNAME.
        int loginType = mPreferences.getInt(LOGIN_TYPE_KEY, 0);
        HaierDebug.log(TAG, "getLoginType" + loginType);
        return loginType;
    }

    /**
     * 从保存的用户信息中获取userNickname，不为空时另存一份。
     *
     * @return
     */
    public String getUserNickname() {
        // Stays "" when no User or profile is stored; if the profile's nickname is null, that null
        // is returned as is.
        String nickname = "";
        UserProfile userProfile;
        // Parses the stored JSON afresh on every call; nothing is cached.
        User user = getUserInfo();

        if (null != user) {
            userProfile = user.getUserProfile();
            if (null != userProfile) {
                nickname = userProfile.getNickName();
                if (!TextUtils.isEmpty(nickname)) {
                    // A read with a non-empty nickname also writes and commits NICKNAME_KEY, so
                    // this getter touches disk each time it finds one.
                    setUserNickname(nickname);
                }
            }
        }
        HaierDebug.log(TAG, "getUserNickname" + nickname);
        return nickname;
    }

    /**
     * 设置USER昵称。
     *
     * @param nickname
     * @return
     */
    public boolean setUserNickname(String nickname) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(NICKNAME_KEY, nickname);
        HaierDebug.log(TAG, "setUserNickname" + nickname);
        return editor.commit();
    }

    /**
     * 获取URL的用户头像
     *
     * @return
     */
    public String getUserAvatarUrl() {
        // Stays "" without a User or profile; a null avatar from the profile is returned as null.
        String url = "";
        UserProfile userProfile;
        User user = getUserInfo();

        if (null != user) {
            userProfile = user.getUserProfile();
            if (null != userProfile) {
                url = userProfile.getAvatar();
                if (!TextUtils.isEmpty(url)) {
                    // Like getUserNickname, a non-empty avatar is copied to AVATAT_URL_KEY with a
                    // synchronous commit on every call.
                    setUserAvatarUrl(url);
                }
            }
        }
        HaierDebug.log(TAG, "getUserAvatarUrl" + url);
        return url;
    }

    /**
     * 设置用户头像URL
     *
     * @param url
     * @return
     */
    public boolean setUserAvatarUrl(String url) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(AVATAT_URL_KEY, url);
        HaierDebug.log(TAG, "setUserAvatarUrl" + url);
        return editor.commit();
    }

    public boolean setIsNoticeNetChange(boolean isInit) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(ISNOTICENETCHANGE, isInit);
        HaierDebug.log(TAG, "setIsNoticeNetChange " + isInit);
        return editor.commit();
    }

    public boolean getIsNoticeNetChange() {
        // Defaults to true, so a value is only false after setIsNoticeNetChange(false).
        boolean isInit = mPreferences.getBoolean(ISNOTICENETCHANGE, true);
        HaierDebug.log(TAG, "getIsNoticeNetChange " + isInit);
        return isInit;
    }

    /**
     * 获取编辑了的任务状态。
     *
     * @return
     */
    public String getSleepTimerStatus() {
        // Stored as free text; returns "" when the status was never set.
        String status = mPreferences.getString(SLEEP_TIMER_STATUS_KEY, "");
        HaierDebug.log(TAG, "getSleepTimerStatus " + status);
        return status;
    }

    /**
     * 设置睡眠时间状态。
     *
     * @param status
     * @return
     */
    public boolean setSleepTimerStatus(String status) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(SLEEP_TIMER_STATUS_KEY, status);
        HaierDebug.log(TAG, "setSleepTimerStatus " + status);
        return editor.commit();
    }

    /**
     * 获取是否是首次进入空调界面。
     *
     * @return
     */
    public boolean isFirstGoAcView() {
        // Defaults to false, so this reports false until setIsFirstGoAcView(true) has been stored.
        boolean status = mPreferences.getBoolean(IS_FIRST_GO_ACVIEW, false);
        HaierDebug.log(TAG, "isFirstGoAcView " + status);
        return status;
    }

    /**
     * 设置是否是 第一次进入空调产品
     *
     * @param status
     * @return
     */
    public boolean setIsFirstGoAcView(boolean status) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_FIRST_GO_ACVIEW, status);
        HaierDebug.log(TAG, "setIsFirstGoAcView " + status);
        return editor.commit();
    }

    /**
     * 获取是否设置过通讯录。
     */
    public boolean getHasSetAddressBook() {
        // Defaults to false when never set.
        boolean has = mPreferences.getBoolean(HAS_SET_ADDRESS_BOOK, false);
        HaierDebug.log(TAG, "getHasSetAddressBook " + has);
        return has;
    }

    /**
     * 设置是否设置过通讯录。
     */
    public boolean setHasSetAddressBook(boolean has) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HAS_SET_ADDRESS_BOOK, has);
        HaierDebug.log(TAG, "setHasSetAddressBook " + has);
        return editor.commit();
    }

    /**
     * 获取是否是否开启一键优化。true则打开了。
     *
     * @return
     */
    public boolean getYiJianYouHua() {
        // Defaults to false, meaning off, until setYiJianYouHua(true) is stored.
        boolean has = mPreferences.getBoolean(YI_JIAN_YOU_HUA, false);
        HaierDebug.log(TAG, "getYiJianYouHua " + has);
        return has;
    }

    /**
     * 置一键优化。true则打开了。
     *
     * @param has
     * @return
     */
    public boolean setYiJianYouHua(boolean has) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(YI_JIAN_YOU_HUA, has);
        HaierDebug.log(TAG, "setYiJianYouHua " + has);
        return editor.commit();
    }

    /**
     * 获得是否弹出一次宝宝睡眠守护提示框。
     *
     * @return
     */
    public boolean isHasPopBabyDialog() {
        // Defaults to false until setHasPopBabyDialog(true) is stored.
        boolean status = mPreferences.getBoolean(HAS_POP_BABY_DIALOG, false);
        HaierDebug.log(TAG, "isHasPopBabyDialog " + status);
        return status;
    }

    /**
     * 设置是否已经弹出过一次宝宝睡眠状态提示框。
     *
     * @param status
     * @return
     */
    public boolean setHasPopBabyDialog(boolean status) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HAS_POP_BABY_DIALOG, status);
        HaierDebug.log(TAG, "setHasPopBabyDialog " + status);
        return editor.commit();
    }

    /**
     * 获得是否弹出一次新机式提示框。
     *
     * @return
     */
    public boolean isHasPopSmartRunDialog() {
        // Defaults to false until setHasPopSmartRunDialog(true) is stored.
        boolean status = mPreferences.getBoolean(HAS_POP_SMART_RUN_DIALOG, false);
        HaierDebug.log(TAG, "isHasPopSmartRunDialog " + status);
        return status;
    }

    /**
     * 设置是否已经弹出过一次新机式提示框。
     *
     * @param status
     * @return
     */
    public boolean setHasPopSmartRunDialog(boolean status) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(HAS_POP_SMART_RUN_DIALOG, status);
        HaierDebug.log(TAG, "setHasPopSmartRunDialog " + status);
        return editor.commit();
    }

	/*----------------------------------- 使用说明指引界面 -----------------------------------*/

    /**
     * 使用说明指引界面是否需要显示。
     *
     * @return
     */
    public boolean isNeedDisplayOperatingGuide() {
        // Defaults to true, so the guide counts as needed until setAlreadyDisplayOperatingGuide
        // stores false.
        boolean status = mPreferences.getBoolean(OPERATING_GUIDE_KEY, true);
        HaierDebug.log(TAG, "isNeedDisplayOperatingGuide " + status);
        return status;
    }

    /**
     * 使用说明指引界面已经显示过，之后无需再显示。
     */
    public boolean setAlreadyDisplayOperatingGuide() {
        SharedPreferences.Editor editor = mPreferences.edit();
        // Only false is ever written to this key here, so the guide cannot be re-enabled through
        // this class.
        editor.putBoolean(OPERATING_GUIDE_KEY, false);
        HaierDebug.log(TAG, "setAlreadyDisplayOperatingGuide ");
        return editor.commit();
    }


	/*----------------------------------- 使用说明指引界面 -----------------------------------*/


    /**
     * 获取是否开启回笼功能。
     *
     * @return
     */
    public boolean isOpenHuiDuFunction() {
        // Defaults to false until setOpenHuiDuFunction(true) is stored.
        boolean status = mPreferences.getBoolean(IS_OPEN_HUIDU_FUNCTION, false);
        HaierDebug.log(TAG, "isOpenHuiDuFunction " + status);
        return status;
    }

    /**
     * 设置是否开启回笼功能。
     *
     * @param isOpen
     * @return
     */
    public boolean setOpenHuiDuFunction(boolean isOpen) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(IS_OPEN_HUIDU_FUNCTION, isOpen);
        HaierDebug.log(TAG, "setOpenHuiDuFunction " + isOpen);
        return editor.commit();
    }

}
