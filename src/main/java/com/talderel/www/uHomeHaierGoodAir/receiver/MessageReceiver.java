/*
 * Turns notification-click and system broadcasts into activity launches or a background service
 * start. For the plain-message and back/leave-message actions, it first checks whether the front
 * task's top activity belongs to this app's package. If it does not, it launches HomeMainActivity
 * in a new task, then starts a dialog activity that carries the push extras. The smart-scene
 * action does the same check inside showSmartSceneDialog and shows its dialog after a short delay.
 * Time tick, unlock, boot, connectivity and package-removed broadcasts instead start a service
 * inside this app with the stored user id and token. Every activity start adds
 * FLAG_ACTIVITY_NEW_TASK because a receiver's context has no activity task to join.
 */
package com.talderel.www.uHomeHaierGoodAir.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.talderel.www.uHomeHaierGoodAir.activity.HandleCommonDialog;
import com.talderel.www.uHomeHaierGoodAir.activity.HandleGeoFenceDialog;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.message.SmartSceneMessageDialogActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import java.util.List;

public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // A null intent carries no action to route, so the receiver does nothing.
        if (intent == null) {
            return;
        }
        // This check stands apart from the if/else chain below, so an intent with this action
        // still falls through to those equals tests, which simply do not match it.
        if ("com.galdarix.goodair2.new.message.notify_click".equals(intent.getAction())) {
            String title = intent.getStringExtra("title");
            String content = intent.getStringExtra("content");

            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asking for one entry gives at most the most recent task, and its top activity is
            // what the package-prefix test inspects.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            // An empty task list becomes a component with an empty class name, which never starts
            // with the package name, so that case counts as outside the app.
            ComponentName cn = tasks.isEmpty() ? new ComponentName("", "") : tasks.get(0).topActivity;
            String packageName = context.getPackageName();
            // The test is a prefix match, e.g. package a.b.app against top activity
            // a.b.app.home.HomeMainActivity counts as inside the app; in that case this plain
            // message is dropped without any dialog.
            if (!cn.getClassName().startsWith(packageName)) {
                //不是处于当前APP中

                Intent i = new Intent(context, HomeMainActivity.class);
                // setFlags replaces any other flags with NEW_TASK, which a start from a receiver
                // context needs.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

                //显示弹出框
                showCommonDialog(context, content, title);
            }
        }
        // The smart-scene path leaves the foreground check and the home launch to
        // showSmartSceneDialog.
        if (intent.getAction().equals("com.galdarix.goodair2.smart.scene.message.notify_click")) {
            showSmartSceneDialog(context, intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getStringExtra("data"));
        } else if (intent.getAction().equals("com.galdarix.goodair2.new.backleave_message")) {
            String content = intent.getStringExtra("content");
            final String mac = intent.getStringExtra("mac");
            final String status = intent.getStringExtra("status");
            final String sceneId = intent.getStringExtra("sceneId");

            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            ComponentName cn = tasks.isEmpty() ? new ComponentName("", "") : tasks.get(0).topActivity;
            String packageName = context.getPackageName();
            if (!cn.getClassName().startsWith(packageName)) {

                //不是处于当前APP中，那么就走启动流程
                Intent i = new Intent(context, HomeMainActivity.class);
                // HomeMainActivity receives mac, content and status, while sceneId goes only to
                // the dialog.
                i.putExtra("mac", mac);
                i.putExtra("content", content);
                i.putExtra("status", status);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

                //显示弹出框
                showGeoFenceDialog(context, status, content, mac, sceneId);
            } else {
                // 如果是在应用界面（已经打开了应用）
                showGeoFenceDialog(context, status, content, mac, sceneId);
            }
        }

        // Any of these system actions starts the service, so it is started again on every tick or
        // connectivity change; startService on an already running service delivers another
        // onStartCommand rather than a second instance.
        if (intent.getAction().equals("android.intent.action.TIME_TICK") ||
                intent.getAction().equals(Intent.ACTION_USER_PRESENT) ||
                intent.getAction().equals("android.intent.action.BOOT_COMPLETED") ||
                ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) ||
                Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) ||
                "android.intent.action.QUICKBOOT_POWERON".equals(intent.getAction())) {
            //启动地理围栏服务
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Setting the package makes this action intent explicit to this app, which
                    // startService requires on Android 5.0 and later.
                    Intent i = new Intent("haier.goodair.GeoFenceService");
                    i.setPackage("com.talderel.www.uHomeHaierGoodAir");
                    // The preference reads run on this worker thread rather than on the receiver's
                    // main thread.
                    i.putExtra("userId", AppPreferences.getInstance(context).getUserId());
                    i.putExtra("token", AppPreferences.getInstance(context).getToken());
                    context.startService(i);
                }
            }).start();
        }
    }

    /**
     * Callers pass the content first and the title second, matching the message and title
     * parameters here.
     */
    private void showCommonDialog(Context context, String message, String title) {
        Intent intent = new Intent(context, HandleCommonDialog.class);
        intent.putExtra("_push_message", message);
        intent.putExtra("_push_title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The dialog reads mac under the key "_push_time" and sceneId under "_push_senceId", so these
     * exact keys must match what HandleGeoFenceDialog reads.
     */
    private void showGeoFenceDialog(Context context, String status, String message, String mac, String sceneId) {

        Intent intent = new Intent(context, HandleGeoFenceDialog.class);
        intent.putExtra("_push_message", message);
        intent.putExtra("_push_time", mac);
        intent.putExtra("_push_status", status);
        intent.putExtra("_push_senceId", sceneId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Both branches post the dialog to the main looper; the only difference is whether
     * HomeMainActivity is launched first and how long the wait is.
     */
    private void showSmartSceneDialog(final Context context, final String title, final String message, final String data) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        ComponentName cn = tasks.isEmpty() ? new ComponentName("", "") : tasks.get(0).topActivity;
        String packageName = context.getPackageName();
        final String s = cn.getClassName();
        Handler handler = new Handler(Looper.getMainLooper());
        // When the app is already in front the wait is 100 ms; after launching HomeMainActivity it
        // becomes 500 ms, which gives the home activity time to start before the dialog opens over
        // it.
        int delay = 100;
        if (!s.startsWith(packageName)) {
            delay = 500;
            Intent i = new Intent(context, HomeMainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the third "@@"-separated field of data is forwarded, e.g. "a@@b@@c@@d"
                // gives "c", while "a@@b" has two fields and leaves the empty string.
                String dataValue = "";
                String[] values = data.split("@@");

                if (values.length >= 3) {
                    dataValue = values[2];
                }
                Intent intent = new Intent(context, SmartSceneMessageDialogActivity.class);
                intent.putExtra("_push_title", title);
                intent.putExtra("_push_message", message);
                intent.putExtra("_push_data", dataValue);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }, delay);
    };
}
