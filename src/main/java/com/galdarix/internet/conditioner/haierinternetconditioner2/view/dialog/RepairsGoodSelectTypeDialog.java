/*
 * Shows a menu-style dialog with three choice text views and a cancel view, and stretches it to
 * the full screen width when it is built. The three choice views are public so the caller can
 * attach its own click handling. The three getters return the matching localized label strings, so
 * a caller can tell which one was picked.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.iss.R;
import com.iss.app.AbsDialog;

public class RepairsGoodSelectTypeDialog extends AbsDialog implements
		View.OnClickListener {

	/**
	 * Assigned only in initView, so it stays null until that hook has run; callers should wire
	 * listeners after the dialog's views exist.
	 */
	public TextView textView_dialog_repairs_good_airCondition;
	public TextView textView_dialog_repairs_good_cleaner;
	public TextView textView_dialog_repairs_good_gather;
	public TextView textView_dialog_repairs_good_cancel;

	public RepairsGoodSelectTypeDialog(Context context) {
		super(context, R.style.dialog_menu);
		setContentView(com.talderel.www.uHomeHaierGoodAir.R.layout.dialog_repairs_good);
		setProperty();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void initView() {
		// The cancel view is the only one given this dialog as its listener; the other three are
		// left to the caller.
		findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.textView_dialog_repairs_good_cancel).setOnClickListener(this);
		textView_dialog_repairs_good_airCondition = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.textView_dialog_repairs_good_airCondition);
		textView_dialog_repairs_good_cleaner = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.textView_dialog_repairs_good_cleaner);
		textView_dialog_repairs_good_gather = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.textView_dialog_repairs_good_gather);
		textView_dialog_repairs_good_cancel = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.textView_dialog_repairs_good_cancel);

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	/**
	 * The first choice's label is read from resources on each call, so it follows the current
	 * configuration.
	 */
	public String getAirCondition() {
		return getContext().getResources().getString(
				com.talderel.www.uHomeHaierGoodAir.R.string.string_dialog_addDevices_info_airCondition);
	}
	
	public String getCleaner() {
		return getContext().getResources().getString(
				com.talderel.www.uHomeHaierGoodAir.R.string.string_dialog_addDevices_info_jinghuaqi);
	}
	
	public String getGath() {
		return getContext().getResources().getString(
				com.talderel.www.uHomeHaierGoodAir.R.string.string_dialog_repairs_good_gather);
	}

	private void setProperty() {
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();

		Display d = getWindow().getWindowManager().getDefaultDisplay();
		// Multiplying by 1.0 keeps the full display width; only the width is changed, so the
		// height comes from the layout and style.
		p.width = (int) (d.getWidth() * 1.0);
		window.setAttributes(p);
	}

}
