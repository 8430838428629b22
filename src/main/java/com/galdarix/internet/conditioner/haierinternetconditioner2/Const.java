package com.galdarix.internet.conditioner.haierinternetconditioner2;

import android.content.Context;

import com.galdarix.internet.conditioner.haierinternetconditioner2.net.IHaierNetIpConst;

/**
 * The app's settings: the application credentials sent with every request (left blank here), the
 * language code that selects the Chinese screens, the pages for a forgotten password and the name
 * of the temporary avatar picture.
 */
public class Const {

    public static String APP_ID = "";

    public static String APP_KEY = "";

    public static String APP_VERSION = "";

    /** Set when the user chose to enter without logging in; the weather page then offers control. */
    public static boolean APP_LOGIN = false;

    /** Language code of the Chinese locale, as HaierApplication.getLanguage gives it. */
    public static final String CHINSES_LANGUAGE = "zh";

    /** Password recovery page for phone accounts. */
    public static final String FINDPASSWORD = IHaierNetIpConst.url_operation + "/findPassword.html";

    /** Password recovery page for other accounts (e-mail). */
    public static final String FINDPASSWORDOFOTHERS = IHaierNetIpConst.url_operation + "/findPasswordOfOthers.html";

    /** File name of the picture taken for a new avatar. */
    public static final String TEMP_PIC = "avatar_temp.jpg";

    public static final String JD_OPTION_APPKEY = "";

    public static final String JD_OPTION_APP_SECRET = "";

    public static final String JD_OPTION_APP_REDIRECTURI = "";

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
