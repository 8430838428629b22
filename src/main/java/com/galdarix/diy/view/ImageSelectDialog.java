package com.galdarix.diy.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.util.CameraImageUtil;

/**
 * Asks where a picture comes from: the camera or the gallery. The choice is started for a result
 * of the activity (CameraImageUtil's request codes).
 */
public class ImageSelectDialog extends Dialog {
    private final Activity activity;
    private final String title;

    public ImageSelectDialog(Activity activity, String title) {
        super(activity);
        this.activity = activity;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_select);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.btn_camera).setOnClickListener(v -> {
            dismiss();
            CameraImageUtil.startCamera(activity, false);
        });
        findViewById(R.id.btn_gallery).setOnClickListener(v -> {
            dismiss();
            CameraImageUtil.startGallery(activity);
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }
}
