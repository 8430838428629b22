package com.galdarix.diy.api;

import android.content.Context;

import com.galdarix.diy.R;
import com.galdarix.diy.event.LoginStateEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.util.SecurePrefs;

/**
 * Holds the mall user's access token, which the host app hands in after login.
 */
public class UserUtil {
    private static final String KEY_TOKEN = "diy_access_token";
    private static final String KEY_EXPIRES = "diy_access_token_expires";

    private UserUtil() {
    }

    /**
     * @param expires the moment (ms) the token runs out; 0 or below for a token without end
     */
    public static void login(String accessToken, long expires) {
        SecurePrefs.putString(KEY_TOKEN, accessToken);
        SecurePrefs.putLong(KEY_EXPIRES, expires);
        RxBus.getInstance().post(new LoginStateEvent(true));
    }

    public static void logout(Context context) {
        SecurePrefs.remove(KEY_TOKEN);
        SecurePrefs.remove(KEY_EXPIRES);
        RxBus.getInstance().post(new LoginStateEvent(false));
    }

    public static String getAccessToken() {
        return SecurePrefs.getStringOrEmpty(KEY_TOKEN);
    }

    /**
     * @return 0 when logged in, else the id of the string that tells why not
     */
    public static int getUserLoginState() {
        String token = getAccessToken();
        if (token == null || token.length() == 0) {
            return R.string.mall_not_login;
        }
        long expires = SecurePrefs.getLongOrZero(KEY_EXPIRES);
        if (expires > 0 && expires < System.currentTimeMillis()) {
            return R.string.mall_login_expired;
        }
        return 0;
    }

    public static boolean isUserLogin() {
        return getUserLoginState() == 0;
    }
}
