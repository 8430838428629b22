/*
 * Shows a picker in which each of four device entries reports a fixed integer code to an optional
 * listener and then closes the dialog, while a cancel entry only closes it. The caller supplies
 * the root background drawable at construction and can hide the sanheyi row before showing. The
 * listener is read at click time, so it may be set or replaced after construction.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.content.Context;
import android.view.View;

import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.AddDevicesSelectDeviceDialogListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.app.AbsDialog;

public class AddDevicesSelectDeviceDialog extends AbsDialog implements View.OnClickListener{

	private AddDevicesSelectDeviceDialogListener dialogListener;
	
	public AddDevicesSelectDeviceDialog(Context context, int backgroundDrawabelId) {
		super(context, R.style.style_dialog_default);
		this.setContentView(R.layout.dialog_add_devices_select_device);
		// The content view must be set first, because the root layout is looked up in it to take
		// the caller's background resource.
		this.findViewById(R.id.linearLayout_addDevciesSelectDeviceDialog_rootView).setBackgroundResource(backgroundDrawabelId);
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		this.findViewById(R.id.textView_dialog_addDevices_jinghuaqi).setOnClickListener(this);
		this.findViewById(R.id.textView_dialog_addDevices_airCondition).setOnClickListener(this);
		this.findViewById(R.id.textView_dialog_addDevices_sanheyi).setOnClickListener(this);
		this.findViewById(R.id.textView_dialog_addDevices_airCondition_desktop).setOnClickListener(this);
		this.findViewById(R.id.textView_dialog_addDevices_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_dialog_addDevices_jinghuaqi:
			// The listener is optional; with none set, choosing an entry still dismisses the
			// dialog. The second argument is always null from this dialog.
			if (dialogListener != null) {
				dialogListener.onAddDevicesSelectDeviceChanged(113, null);
			}
			this.dismiss();
			break;
		case R.id.textView_dialog_addDevices_airCondition:
			if (dialogListener != null) {
				dialogListener.onAddDevicesSelectDeviceChanged(112, null);
			}
			this.dismiss();
			break;
		case R.id.textView_dialog_addDevices_sanheyi:
			if (dialogListener != null) {
				dialogListener.onAddDevicesSelectDeviceChanged(114, null);
			}
			this.dismiss();
			break;
		case R.id.textView_dialog_addDevices_airCondition_desktop:
			if (dialogListener != null) {
				dialogListener.onAddDevicesSelectDeviceChanged(115, null);
			}
			this.dismiss();
			break;
		case R.id.textView_dialog_addDevices_cancel:
			this.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the enclosing linear layout rather than the text view, so with GONE the whole row
	 * gives up its space.
	 */
	public void hideSanheyiEntry() {
		this.findViewById(R.id.linearLayout_dialog_addDevices_sanheyi).setVisibility(View.GONE);
	}
	
	public AddDevicesSelectDeviceDialogListener getDialogListener() {
		return dialogListener;
	}

	public void setDialogListener(AddDevicesSelectDeviceDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

}
