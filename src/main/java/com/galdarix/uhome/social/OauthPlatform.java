/*
 * Extends PlatformConfig with int codes for login platforms and a static registry of custom
 * Platform configs keyed by those codes. The static block stores a JingDong config under JD, which
 * lets setJingDong fetch and fill it. Until that call, the entry's isConfigured returns false.
 * setAli only starts asynchronous Alibaba SDK initialization and logs the outcome.
 */
package com.galdarix.uhome.social;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OauthPlatform extends PlatformConfig {

    public static final int SINA = 1;
    public static final int QQ = 2;
    public static final int QZONE = 3;
    public static final int TENCENT_WEIBO = 4;
    public static final int WEIXIN = 5;
    public static final int DOUBAN = 6;
    public static final int RENREN = 7;

    public static final int ALI = 8;

    public static final int JD = 9;

    /**
     * Marker annotation with source retention, so it is dropped from compiled classes; it declares
     * no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Shared mutable map filled when the class loads and keyed by the int codes above.
     */
    public static Map<Integer, Platform> sCustomConfigs = new HashMap<>();

    static {
        sCustomConfigs.put(JD, new JingDong());
    }

    /**
     * Writes the key, secret and a fixed redirect address into the registered JingDong instance.
     * It relies on the static block having stored that instance under JD.
     */
    public static void setJingDong(String appKey, String secret) {
        JingDong instance = (JingDong) sCustomConfigs.get(JD);
        instance.appKey = appKey;
        instance.appSecret = secret;
        instance.redirectUri = "http://www.appliance.example";
    }

    public static void setAli(final Context context) {
        // Returns at once; success or failure of initialization is only logged, and callers get no
        // signal.
        AlibabaSDK.asyncInit(context, new InitResultCallback() {
            @Override
            public void onSuccess() {
                Log.d("OauthPlatform", "AlibabaSDK init success");
            }

            @Override
            public void onFailure(int code, String msg) {
                Log.e("OauthPlatform", "AlibabaSDK init failed");
            }
        });
    }

    public static class JingDong implements Platform {

        public String appKey = null;
        public String appSecret = null;
        public String redirectUri = null;

        @Override
        public SHARE_MEDIA getName() {
            return null;
        }

        @Override
        public boolean isConfigured() {
            // Counts as configured only once both key and secret are non-empty; the redirect
            // address is not checked.
            return !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        }

        @Override
        public boolean isAuthrized() {
            return false;
        }

        @Override
        public void parse(JSONObject jsonObject) {

        }
    }
}
