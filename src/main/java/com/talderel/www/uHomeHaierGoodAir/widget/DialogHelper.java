/*
 * Builds Android dialogs with the CommonDialog style from inflated layouts, using the inflater and
 * context set up in the constructor, and attaches either caller-supplied or built-in click
 * handlers. None of the builders shows its dialog, so the caller must call show() on the returned
 * Dialog. Close buttons dismiss their own dialog through the captured final reference. The
 * baby-room selector dismisses itself and then opens BabyRoomFirstSettingActivity, passing a
 * class_type extra that depends on which button was pressed.
 */
package com.talderel.www.uHomeHaierGoodAir.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.BabyRoomFirstSettingActivity;

/**
 * @info dialog utils
 */
public class DialogHelper {
    /**
     * The m inflater.
     */
    private LayoutInflater mInflater;
    /**
     * The m din tf.
     */
    private Typeface mDinTf;
    /**
     * The m context.
     */
    private Context mContext;

    /**
     * Instantiates a new dialog helper.
     *
     * @param context the context
     */
    public DialogHelper(Context context) {
        mContext = context;
        // The inflater is derived once from the context, and every builder reuses it. The same
        // context also launches the activity in buildBabyRoomSelectDialog.
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * @param titleId     the title id
     * @param msgId       the msg id
     * @param txtyes      the txtyes
     * @param txtno       the txtno
     * @param lisyes      the lisyes
     * @param lisno       the lisno
     * @return the dialog
     */
    public Dialog bindHintDialog(int titleId, int msgId, int txtyes, int txtno,
                                 View.OnClickListener lisyes, View.OnClickListener lisno) {
        // The layout is inflated with a null parent, so it gets no layout params from a root until
        // setContentView attaches it to the dialog window.
        View view = mInflater.inflate(R.layout.common_dialog_layout, null);
        final Dialog dialog = new Dialog(mContext, R.style.CommonDialog);
        dialog.setContentView(view);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView txtMsg = (TextView) view.findViewById(R.id.content);
        Button btnTxt = (Button) view.findViewById(R.id.ok);
        Button btnCancel = (Button) view.findViewById(R.id.cancel);
        // All four ints are passed to setText(int), which treats them as string resource IDs, so a
        // value that is not a valid string resource throws Resources.NotFoundException.
        title.setText(titleId);
        txtMsg.setText(msgId);
        btnTxt.setText(txtyes);
        // The supplied listeners replace any dismissal behaviour, so a listener must dismiss the
        // dialog itself if it should close. A null listener leaves that button with no click
        // action.
        btnTxt.setOnClickListener(lisyes);
        btnCancel.setText(txtno);
        btnCancel.setOnClickListener(lisno);
        return dialog;
    }

    /**
     * Builds the back leave dialog.
     *
     * @param lisOpen the lis open
     * @return the dialog
     */
    public Dialog buildBackLeaveDialog(View.OnClickListener lisOpen) {
        View view = mInflater.inflate(R.layout.backleave_new_dialog_layout, null);
        final Dialog dialog = new Dialog(mContext, R.style.CommonDialog);
        dialog.setContentView(view);
        Button btnOpen = (Button) view.findViewById(R.id.btn_open);
        // Only the open button is wired here. Closing depends on the supplied listener or on the
        // dialog's default back-key handling.
        btnOpen.setOnClickListener(lisOpen);
        return dialog;
    }

    /**
     * Builds the smart run dialog.
     *
     * @param lisOpen the lis open
     * @return the dialog
     */
    public Dialog buildSmartRunDialog(View.OnClickListener lisOpen) {
        View view = mInflater.inflate(R.layout.smart_run_dialog_layout, null);
        final Dialog dialog = new Dialog(mContext, R.style.CommonDialog);
        dialog.setContentView(view);
        Button btnOpen = (Button) view.findViewById(R.id.btn_open);
        btnOpen.setOnClickListener(lisOpen);
        ImageButton btnClose = (ImageButton) view.findViewById(R.id.btn_close);
        // The dialog variable is final so the anonymous listener can capture it and dismiss
        // exactly this dialog.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Builds the baby room select dialog.
     *
     * @return the dialog
     */
    public Dialog buildBabyRoomSelectDialog() {
        View view = mInflater.inflate(R.layout.baby_room_select_dialog_layout, null);
        final Dialog dialog = new Dialog(mContext, R.style.CommonDialog);
        dialog.setContentView(view);
        ImageButton btnClose = (ImageButton) view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_baby_room_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the activity starts, so it does not stay open
                // behind the new screen.
                dialog.dismiss();
                Intent intent = new Intent(mContext, BabyRoomFirstSettingActivity.class);
                // The baby-room button passes 3 under the class_type key. The mom-room button
                // below passes 2 under the same key to the same activity.
                intent.putExtra("class_type", 3);
                mContext.startActivity(intent);
            }
        });
        view.findViewById(R.id.btn_mom_room_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, BabyRoomFirstSettingActivity.class);
                intent.putExtra("class_type", 2);
                mContext.startActivity(intent);
            }
        });
        return dialog;
    }
}
