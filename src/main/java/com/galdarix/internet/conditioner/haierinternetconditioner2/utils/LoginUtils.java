package com.galdarix.internet.conditioner.haierinternetconditioner2.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

import java.util.regex.Pattern;

/**
 * Checks of the account fields on the login and register screens; a failed check says why in a
 * toast.
 */
public class LoginUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final int MIN_PASSWORD = 6;
    private static final int MAX_PASSWORD = 20;

    /** An 11-digit mainland mobile number; when not and asked to, says so. */
    public static boolean isMobileNum(String number, Activity activity, boolean isToast) {
        boolean ok = number != null && MOBILE.matcher(number.trim()).matches();
        if (!ok && isToast && activity != null) {
            ToastAlone.showToast(activity, R.string.string_toast_register_error_phone, Toast.LENGTH_SHORT);
        }
        return ok;
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** Login: a user name and a password of 6 to 20 characters. */
    public static boolean loginCheckUserNameAndPassWord(String userName, String password, Activity activity) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            ToastAlone.showToast(activity, R.string.string_login_pass_user_error, Toast.LENGTH_SHORT);
            return false;
        }
        if (password.length() < MIN_PASSWORD || password.length() > MAX_PASSWORD) {
            ToastAlone.showToast(activity, R.string.string_password_error, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    /** Register in Chinese: a mobile number as user name, a valid password typed twice alike. */
    public static boolean registerCheckUserNameAndPassWord(String userName, String password, String surePassword, Activity activity) {
        if (!isMobileNum(userName, activity, true)) {
            return false;
        }
        return checkPasswords(password, surePassword, activity);
    }

    /** Register in other languages: an e-mail address as user name. */
    public static boolean registerCheckUserNameAndPassWordForOhters(String userName, String password, String surePassword, Activity activity) {
        if (!isEmail(userName)) {
            ToastAlone.showToast(activity, R.string.string_register_error_isemail, Toast.LENGTH_SHORT);
            return false;
        }
        return checkPasswords(password, surePassword, activity);
    }

    private static boolean checkPasswords(String password, String surePassword, Activity activity) {
        if (TextUtils.isEmpty(password) || password.length() < MIN_PASSWORD || password.length() > MAX_PASSWORD) {
            ToastAlone.showToast(activity, R.string.string_password_error, Toast.LENGTH_SHORT);
            return false;
        }
        if (!password.equals(surePassword)) {
            ToastAlone.showToast(activity, R.string.string_login_pass_user_error, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }
}
