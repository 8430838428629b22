/*
 * Asks ActivityManager two questions: whether the top activity of the newest task belongs to this
 * app's package, and whether a service with a given class name is running. isAppForeground
 * combines getAppPackage and getTopActivityClassName with a prefix match.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class ServiceUtils {

    /**
     * A public, mutable fully qualified class name string.
     */
    public static String logServiceName = "com.talderel.www.uHomeHaierGoodAir.utils.LogService";

    /**
     * 根据包名以及Activity的Class来判定应用是否在最顶层
     */
    public static boolean isAppForeground(Context context) {
        String packageName = getAppPackage(context);
        String topActivityClassName = getTopActivityClassName(context);
        // Both values must be non-null. The top class name must start with the package name, e.g.
        // package "com.a" with top activity "com.a.Main" gives true.
        return (packageName != null && topActivityClassName != null &&
                topActivityClassName.startsWith(packageName));
    }

    /**
     * 获取前台显示的最顶层Activity的ClassName
     */
    public static String getTopActivityClassName(Context context) {
        String topActivityName = null;
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asking for one task returns at most the most recent one, whose top activity is read
            // below.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            // A null or empty list leaves the name null.
            if (list != null && !list.isEmpty())
                topActivityName = (list.get(0)).topActivity.getClassName();
        }
        return topActivityName;
    }

    public static String getAppPackage(Context context) {
        // A null context gives null, which makes isAppForeground return false.
        return context != null ? context.getPackageName() : null;
    }

    /**
     * 用来判断服务是否运行.
     *
     * @param mContext
     * @param className 判断的服务名字
     * @return true 在运行 false 不在运行
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, with no cap on the count.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // The service's class name is compared exactly with className, and the loop stops at
            // the first match. Each name checked before that is logged at error level under the
            // tag "name".
            String name = (serviceList.get(i).service.getClassName()).toString();
            Log.e("name", name);
            if (name.equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
