/*
 * Shows a help text built from a formatted string resource, with three colored phrases inserted as
 * HTML, plus a cancel view that closes the dialog.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.app.AbsDialog;

public class AddDevicesShowInfoDialog extends AbsDialog implements View.OnClickListener{

	private TextView textView_dialog_addDevices_showInfo;
	private TextView textView_dialog_addDevices_cancel;
	
	public AddDevicesShowInfoDialog(Context context) {
		super(context, R.style.style_dialog_default);
		this.setContentView(R.layout.dialog_add_devices_show_help);
	}

	@Override
	protected void initView() {
		textView_dialog_addDevices_showInfo = (TextView)findViewById(R.id.textView_dialog_addDevices_showInfo);
		textView_dialog_addDevices_cancel = (TextView)findViewById(R.id.textView_dialog_addDevices_cancel);
	}

	@Override
	protected void initData() {
		// The timing, wind speed and blink strings fill the prompt's format arguments in that
		// order, and each is wrapped in a font tag so they all get the same color.
		String infoString = 
				String.format(getContext().getString(R.string.string_dialog_addDevices_info_clickHerePrompt), 
						"<font color='#74b6d1'>" + getContext().getString(R.string.string_dialog_addDevices_info_timing) + "</font>", 
						"<font color='#74b6d1'>" + getContext().getString(R.string.string_dialog_addDevices_info_windSpeed) + "</font>", 
						"<font color='#74b6d1'>" + getContext().getString(R.string.string_addDevices_info_blink) + "</font>");
		// Html.fromHtml turns the font tags into styled spans; setting the raw string would show
		// the tags as text. This uses the text view found in initView, so that must have run
		// first.
		textView_dialog_addDevices_showInfo.setText(Html.fromHtml(infoString));
	}

	@Override
	protected void setListener() {
		textView_dialog_addDevices_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_dialog_addDevices_cancel:
			this.dismiss();
			break;
		default:
			break;
		}
	}

}
