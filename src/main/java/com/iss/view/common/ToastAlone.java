/*
 * Shows toasts from any thread by running the work on the activity's UI thread. The showToast
 * overloads share one static Toast. It is created on the first call with that call's activity and
 * duration, and later calls only change its text and, in some overloads, its gravity. A new
 * message therefore replaces the one on screen instead of queueing behind it. showBigToast builds
 * a separate toast from a custom layout on each call.
 */
package com.iss.view.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.iss.R;

/**
 * 此类提供统一的Toast显示，防止经过用户点击多次后，显示消息堆积在一起。
 *
 */
public class ToastAlone {

    /**
     * Null until the first showToast call. It is read and written only inside the UI-thread
     * runnables.
     */
    private static Toast mToast = null;

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private ToastAlone() {
    }

    /**
     * ToastAlone 提示
     *
     * @param resource 显示内容
     * @param length   显示时长， @see Toast.LENGTH_LONG or @see Toast.LENGTH_SHORT
     */
    public static void showToast(final Activity ctx, final int resource, final int length) {

        // runOnUiThread runs the block at once if the caller is on the UI thread; otherwise it
        // posts the block to that thread.
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // length is used only here. If the first call passes LENGTH_SHORT, a later call
                // with LENGTH_LONG still shows the short duration.
                if (mToast == null) {
                    mToast = Toast.makeText(ctx, resource, length);
                }
                // makeText uses the text only when it creates the toast, so the text is set again
                // on each call.
                mToast.setText(resource);
                mToast.show();
            }
        });

    }


    /**
     * ToastAlone 提示
     *
     * @param tips   tips显示内容
     * @param length 显示时长， @see Toast.LENGTH_LONG or @see Toast.LENGTH_SHORT
     */
    public static void showToast(final Activity ctx, final String tips, final int length) {

        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mToast == null) {
                    mToast = Toast.makeText(ctx, tips, length);
                }
                mToast.setText(tips);
                mToast.show();
            }
        });
    }

    /**
     * ToastAlone 提示
     *
     * @param resource      显示内容
     * @param length        显示时长， @see Toast.LENGTH_LONG or @see Toast.LENGTH_SHORT
     * @param toastLocation ToastAlone显示的位置
     */
    public static void showToast(final Activity ctx, final int toastLocation, final int resource, final int length) {

        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mToast == null) {
                    mToast = Toast.makeText(ctx, resource, length);
                }
                mToast.setText(resource);
                // Gravity stays set on the shared toast, so a later showToast without a location
                // keeps the last position set here.
                mToast.setGravity(toastLocation, 0, 0);
                mToast.show();
            }
        });

    }

    /**
     * 修改ToastAlone字体大小提示
     *
     * @param resource 显示内容
     * @param length   显示时长， @see Toast.LENGTH_LONG or @see Toast.LENGTH_SHORT
     */
    public static void showBigToast(final Activity ctx, final int toastLocation, final int resource, final int length) {

        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A fresh Toast is made on each call rather than reusing mToast, so this call
                // leaves the shared toast's text and gravity unchanged.
                Toast toast = new Toast(ctx);
                LayoutInflater inflater = ctx.getLayoutInflater();
                View v = inflater.inflate(R.layout.layout_big_toast, (ViewGroup) ctx.findViewById(R.id.toast_layout_root));
                TextView text = (TextView) v.findViewById(R.id.textView_toast);
                text.setText(resource);
                toast.setView(v);
                toast.setGravity(toastLocation, 0, 0);
                // This constructor takes no duration, so length is applied explicitly.
                toast.setDuration(length);
                toast.show();
            }
        });

    }


    /**
     * ToastAlone 提示
     * @param text 显示内容
     * @param length 显示时长， @see Toast.LENGTH_LONG or @see Toast.LENGTH_SHORT
     */
    public static void showToast(final Activity ctx,final int toastLocation, final String text, final int length) {

        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mToast == null) {
                    mToast = Toast.makeText(ctx, text, length);
                }
                mToast.setText(text);
                // As in the resource overload, this gravity stays on the shared toast for later
                // calls.
                mToast.setGravity(toastLocation, 0, 0);
                mToast.show();
            }
        });
    }
}
