// Stand-in for com.cicue.toast.ActivityJumper (an unserved utility jar): starts an activity,
// optionally with extras. Only the members the code calls.
package com.cicue.toast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityJumper {
    private ActivityJumper() {
    }

    public static void jump(Context context, Class<?> target) {
        jump(context, target, null);
    }

    public static void jump(Context context, Class<?> target, Bundle extras) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void jumpTo(Context context, Class<?> target, Bundle extras) {
        jump(context, target, extras);
    }

    public static void jumpWithBundle(Context context, Class<?> target, Bundle extras) {
        jump(context, target, extras);
    }

    public static void start(Context context, Class<?> target, Bundle extras) {
        jump(context, target, extras);
    }

    public static void startActivity(Context context, Class<?> target) {
        jump(context, target, null);
    }

    public static void startActivity(Context context, Class<?> target, Bundle extras) {
        jump(context, target, extras);
    }
}
