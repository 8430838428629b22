package com.talderel.www.uHomeHaierGoodAir.qrcode.decode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * 扫码页面的提示框: 相机不可用, 识别失败(可重新扫描), 显示识别到的文字。
 */
public final class DecodeManager {

    public interface OnRefreshCameraListener {
        void refresh();
    }

    public void showCameraUnavailableDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.qr_code_camera_not_found)
                .setPositiveButton(R.string.btn_str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void showDecodeFailedDialog(Activity activity, final OnRefreshCameraListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.qr_code_recognition_failed)
                .setPositiveButton(R.string.scan_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.refresh();
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void showResultDialog(Activity activity, String text, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(R.string.btn_str_ok, listener)
                .show();
    }
}
