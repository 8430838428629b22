/*
 * Shows short text messages through one static Toast shared by every instance. Setters return this
 * so calls can be chained before show(). show() does nothing when there is no context or when
 * ServiceUtils reports the app is not in the foreground; otherwise it posts the work to the main
 * looper.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.ServiceUtils;

/**
 * @ClassName: MessageDialog
 * @Description: 重定义class Toasts
 */
public class MessageDialog {
    private String mMessage = "";
    private Context mContext;
    /**
     * A duration of 0 matches Toast.LENGTH_SHORT. It only takes effect when the shared toast is
     * first created, because later shows reuse that toast.
     */
    private int mDuration = 0;
    private Handler mHandler;
    /**
     * Static, so it outlives each instance and keeps the context of whichever instance created it
     * first.
     */
    private static Toast sToast=null;
    private int mGravity = Gravity.CENTER;

    public MessageDialog(Context context, String message) {
        mMessage = message;
        this.mContext = context;
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public MessageDialog(Context context, String message, int showDuration) {
        mDuration = showDuration;
        mMessage = message;
        this.mContext = context;
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public MessageDialog setMessage(String msg) {
        mMessage = msg;
        return this;
    }

    public MessageDialog setMessage(int msgId) {
        // With a null context the resource lookup is skipped, and the previous message is kept.
        if (mContext != null) {
            mMessage = mContext.getResources().getString(msgId);
        }
        return this;
    }

    public MessageDialog setDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public MessageDialog setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public void show() {
        if (mContext != null && ServiceUtils.isAppForeground(mContext)) {

            // Posting to the main looper lets show() be called from any thread.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Any exception is swallowed, so a failure simply shows nothing.
                    try {
                        // The toast and its custom view are built only once. Later calls update
                        // the text and gravity of the existing toast instead.
                        if (sToast == null) {
                            sToast= Toast.makeText(mContext, mMessage, mDuration);
                            View v = LayoutInflater.from(mContext).inflate(R.layout.toast_layout, null);
                            sToast.setView(v);
                        }
                        sToast.setText(mMessage);
                        sToast.setGravity(mGravity, 0, 0);
                        sToast.show();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
