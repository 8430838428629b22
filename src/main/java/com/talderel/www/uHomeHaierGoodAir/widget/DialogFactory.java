package com.talderel.www.uHomeHaierGoodAir.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * The app's dialogs: a title, a message and up to two buttons (layout dialog_factory_layout).
 * A button closes the dialog, then runs its listener.
 * The "top" notices show at the top of the screen and close by themselves.
 */
public class DialogFactory {

    private static final long TOP_NOTICE_MILLIS = 3000;

    private final Context context;

    public DialogFactory(Context context) {
        this.context = context;
    }

    private Dialog build(CharSequence title, CharSequence message, CharSequence button0,
                         View.OnClickListener listener0, CharSequence button1, View.OnClickListener listener1) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_factory_layout);
        TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        bindButton(dialog, (Button) dialog.findViewById(R.id.dialog_button0), button0, listener0);
        bindButton(dialog, (Button) dialog.findViewById(R.id.dialog_button1), button1, listener1);
        return dialog;
    }

    private void bindButton(final Dialog dialog, Button button, CharSequence text, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    private String text(int resId) {
        return resId == 0 ? null : context.getString(resId);
    }

    private Dialog atTop(final Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /** A notice at the top that closes itself; type "1" lock, "2" cleaning, "3" purifier. */
    public Dialog createTopAnimDialog(String type, String message, String detail) {
        final Dialog dialog = atTop(build(null, TextUtils.isEmpty(detail) ? message : message + "\n" + detail,
                null, null, null, null));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, TOP_NOTICE_MILLIS);
            }
        });
        return dialog;
    }

    public Dialog createDialog(String type, String message, String detail) {
        return createTopAnimDialog(type, message, detail);
    }

    /** Asks for the phone to go back to the home Wi-Fi named; the button opens the Wi-Fi settings. */
    public Dialog createConnectHomeWifiDialog(Context context, View.OnClickListener listener, String wifiName) {
        return createSingleButtonDialog(context.getString(R.string.connect_home_wifi, wifiName),
                context.getString(R.string.to_set_up), listener);
    }

    public Dialog createSingleButtonDialog(String message, String button, View.OnClickListener listener) {
        return build(null, message, button, listener, null, null);
    }

    public Dialog createConfirmDialog(String message, String button, View.OnClickListener listener) {
        return createSingleButtonDialog(message, button, listener);
    }

    public Dialog createTwoButtonDialog(int title, int message, int button0, int button1,
                                        View.OnClickListener listener0, View.OnClickListener listener1) {
        return build(text(title), text(message), text(button0), listener0, text(button1), listener1);
    }

    public Dialog createResourceTopTwoButtonDialog(int title, int message, int button0, int button1,
                                                   View.OnClickListener listener0, View.OnClickListener listener1) {
        return atTop(createTwoButtonDialog(title, message, button0, button1, listener0, listener1));
    }

    public Dialog createResourceTopDialog(int title, int message, int button, View.OnClickListener listener) {
        return atTop(build(text(title), text(message), text(button), listener, null, null));
    }

    public Dialog createTopTwoButtonDialog(String title, String message, String button0, View.OnClickListener listener0,
                                           String button1, View.OnClickListener listener1) {
        return atTop(build(title, message, button0, listener0, button1, listener1));
    }

    public Dialog createTopTwoButtonLayout2Dialog(String message, String button0, View.OnClickListener listener0,
                                                  String button1, View.OnClickListener listener1) {
        return atTop(build(null, message, button0, listener0, button1, listener1));
    }

    public Dialog createActionDialog(String title, String message, String button0, View.OnClickListener listener0,
                                     String button1, View.OnClickListener listener1) {
        return build(title, message, button0, listener0, button1, listener1);
    }

    /** Asks whether to run a sleep line; cancelling calls the cancel listener. */
    public Dialog createSleepLineDialog(View.OnClickListener listener, DialogInterface.OnCancelListener cancelListener,
                                        String message) {
        Dialog dialog = build(null, message, context.getString(R.string.dialog_factory_ok), listener,
                context.getString(R.string.dialog_factory_cancel), null);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /** Shows the devices a scene has just been run on, one line each (room and name). */
    public Dialog createSceneResultDialog(String sceneName, java.util.List<com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo> devices) {
        StringBuilder message = new StringBuilder();
        if (devices != null) {
            for (com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo device : devices) {
                if (message.length() > 0) {
                    message.append('\n');
                }
                if (!TextUtils.isEmpty(device.getClassName())) {
                    message.append(device.getClassName()).append(' ');
                }
                message.append(device.getDeviceName() == null ? "" : device.getDeviceName());
            }
        }
        return build(sceneName, message, context.getString(R.string.dialog_factory_ok), null, null, null);
    }

    /** Offers the energy-saving mode. */
    public Dialog createEnergySaveDialog(View.OnClickListener okListener, View.OnClickListener cancelListener) {
        return build(null, context.getString(R.string.dialog_factory_energy_save),
                context.getString(R.string.dialog_factory_ok), okListener,
                context.getString(R.string.dialog_factory_cancel), cancelListener);
    }
}
