/*
 * Process-wide singleton that asks the user for Android runtime permissions and blocks the calling
 * thread until an answer arrives. requestPermissions first drops permissions that are already
 * granted, then registers a callback under a fresh request code in the callbacks map and starts
 * ShadowActivity with the permissions and that code. The requester then waits on the callback's
 * monitor until onResult fills the shared result and notifies. removeCallback lets code holding a
 * request code take its callback out of the map. Below API 23 every permission is treated as
 * granted.
 */
package com.galdarix.library.common.util.permissions;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galdarix.library.common.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PermissionManager {

    /**
     * Pending requests keyed by request code; entries leave only through removeCallback or reset.
     */
    private ConcurrentHashMap<Integer, PermissionCallback> callbacks = new ConcurrentHashMap<>();

    private AtomicInteger requestCode = new AtomicInteger(1);

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        public static final PermissionManager INSTANCE = new PermissionManager();
    }

    private int nextRequestCode() {
        if (requestCode.get() == Integer.MAX_VALUE) {
            requestCode.set(1);
        }
        // When the counter reaches MAX_VALUE it is set back to 1 before incrementing, so issued
        // codes run from 2 up to MAX_VALUE and the first code after construction or reset is 2.
        return requestCode.incrementAndGet();
    }

    /**
     * Keeps the permissions that are not yet granted, in input order; it relies on the API 23
     * check, so it runs only on that level or later.
     */
    private String[] filterUngranted(Context context, String[] permissions) {
        List<String> list = new ArrayList<>(permissions.length);
        for (String permission : permissions) {
            boolean granted = hasPermission(context, permission);
            if (!granted) {
                list.add(permission);
            }
        }

        return list.toArray(new String[list.size()]);
    }

    public PermissionResult requestPermissions(Context context, String... permissions) {
        if (context == null || permissions.length == 0) {
            Logger.error(
                    "invalid param(context=%s,permissions=%s) when request permission,so skip process",
                    context, permissions);
            throw new IllegalArgumentException("Invalid param when request permissions.");
        }

        // Declared final so the callback can fill it; the caller receives this same object once
        // the waiting thread is woken.
        final PermissionResult result = new PermissionResult();
        if (Build.VERSION.SDK_INT < 23) {
            result.success = true;
            return result;
        }
        else {
            String[] ungrantedPermissions = filterUngranted(context, permissions);
            if (ungrantedPermissions.length == 0) {
                Logger.debug("no permissions need to be granted");
                result.success = true;
                return result;
            }

            // 处理callback
            PermissionCallback callback = new PermissionCallback() {
                @Override
                public void onResult(boolean success, String[] granted, String[] deined) {
                    result.success = success;
                    result.granted = granted;
                    result.denied = deined;
                    // Here "this" is the callback object itself, the same monitor the requesting
                    // thread waits on below.
                    synchronized (this) {
                        this.notifyAll();
                    }
                }
            };

            // 请求权限
            dispatchRequest(context, ungrantedPermissions, callback);
            // 等待处理结果
            synchronized (callback) {
                try {
                    // Blocks until onResult calls notifyAll; if the thread is interrupted, the
                    // result is returned with whatever it holds at that moment.
                    callback.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        
        return result;
    }

    private void dispatchRequest(Context context, String[] permissions, PermissionCallback callback) {
        int sn = nextRequestCode();
        callbacks.put(sn, callback);
        
        Intent activity = new Intent(context, ShadowActivity.class);
        activity.putExtra("permissions", permissions);
        activity.putExtra("sn", sn);
        // Android requires this flag when an activity is started from a context that is not an
        // activity.
        activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(activity);
    }

    @TargetApi(23)
    private boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Checks one permission without asking the user; success tells whether it is granted.
     */
    public PermissionResult isPermissionGranted(Context context, String permission) {
        PermissionResult result = new PermissionResult();
        // Short-circuiting keeps the API 23 check from running on older levels, where every
        // permission counts as granted.
        result.success = Build.VERSION.SDK_INT < 23 || hasPermission(context, permission);
        result.permissions = new String[]{permission};
        if (result.success) {
            // The same one-element array is exposed as permissions and as either granted or
            // denied.
            result.granted = result.permissions;
        } else {
            result.denied = result.permissions;
        }
        return result;
    }

    protected PermissionCallback removeCallback(int sn) {
        return callbacks.remove(sn);
    }

    public void reset() {
        // Pending callbacks are dropped and numbering restarts, so the next code issued is 2.
        callbacks.clear();
        requestCode.set(1);
    }

}
