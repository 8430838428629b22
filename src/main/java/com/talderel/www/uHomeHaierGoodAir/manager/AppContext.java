package com.talderel.www.uHomeHaierGoodAir.manager;

import android.content.Context;

/**
 * The older screens' way to reach the signed-in user's managers. The session, services, managers
 * and data center are one object: the AirUser held by UserManager (deviceManager,
 * airBusinessManager, weatherManager, feedBackManager).
 */
public class AppContext {

    private static AppContext instance;

    private final Context context;

    private AppContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized static AppContext getInstance(Context context) {
        if (instance == null) {
            instance = new AppContext(context);
        }
        return instance;
    }

    public AirUser getSession() {
        return UserManager.getInstance(context).getUser();
    }

    public AirUser getServices() {
        return getSession();
    }

    public AirUser getManagers() {
        return getSession();
    }

    public AirUser getDataCenter() {
        return getSession();
    }
}
