package com.talderel.www.uHomeHaierGoodAir.qrcode.decode;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;

/**
 * 识别成功时的提示: 有振动权限时短振一下; 页面销毁时释放。
 */
public final class QrDecodeController {

    private static final long VIBRATE_DURATION = 200L;

    private Activity activity;

    public QrDecodeController(Activity activity) {
        this.activity = activity;
    }

    public void onDecoded() {
        if (activity == null
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.VIBRATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public void release() {
        activity = null;
    }
}
