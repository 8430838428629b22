/*
 * Presents two choices and a cancel row. Tapping a choice reports it to the registered listener as
 * 1 or 2 and then dismisses, while cancel or any other view only dismisses. onCreate sets the
 * layout too, so the one-argument constructor, which sets none itself, still ends up with it.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.SelectPhotoDialogListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.app.AbsDialog;

public class SettingPhotoChooseDialog extends AbsDialog implements
		android.view.View.OnClickListener {

	Context context;
	private TextView textview_dialog_fir;
	private SelectPhotoDialogListener dialogListener;

	public SettingPhotoChooseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.layout_dialog_devices_choose);
	}

	public SettingPhotoChooseDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_dialog_devices_choose);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {

		// The click handlers are attached in setListener rather than initView; onClick relies on
		// these three row ids.
		this.findViewById(R.id.linearlayout_settings_dialog_fir)
				.setOnClickListener(this);
		this.findViewById(R.id.linearlayout_settings_dialog_sec)
				.setOnClickListener(this);
		this.findViewById(R.id.linearlayout_settings_dialog_cancel)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linearlayout_settings_dialog_fir:
			// With no listener set, the choice is dropped but the dialog still closes.
			if (dialogListener != null) {
				dialogListener.onSelectChanged(1);
			}
			this.dismiss();
			break;
		case R.id.linearlayout_settings_dialog_sec:
			if (dialogListener != null) {
				dialogListener.onSelectChanged(2);
			}
			this.dismiss();
			break;
		case R.id.linearlayout_settings_dialog_cancel:
			this.dismiss();
			break;
		default:
			this.dismiss();
			break;
		}
	}

	public SelectPhotoDialogListener getDialogListener() {
		return dialogListener;
	}

	public void setDialogListener(SelectPhotoDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}
}
