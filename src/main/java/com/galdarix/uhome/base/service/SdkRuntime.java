package com.galdarix.uhome.base.service;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galdarix.library.common.util.MetaDataUtil;

/**
 * What the whole SDK shares at run time: the application context, the app id from the manifest,
 * the user's token and a main-thread handler.
 */
public class SdkRuntime {
    private volatile Context context;
    private volatile String token;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private static class Holder {
        private static final SdkRuntime INSTANCE = new SdkRuntime();
    }

    public static SdkRuntime getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    /** The context given at start, else the running application's. */
    public Context getContext() {
        if (context == null) {
            context = currentApplication();
        }
        return context;
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppId() {
        Context ctx = getContext();
        return ctx == null ? "" : MetaDataUtil.getMetaString(ctx, "APP_ID");
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Handler getHandler() {
        return handler;
    }
}
