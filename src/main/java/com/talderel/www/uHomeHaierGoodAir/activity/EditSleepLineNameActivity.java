/*
 * Lets the user edit a sleep-curve name and hands the result back to the calling screen. The
 * starting text comes from the "_curve_name" extra. The custom action bar's complete button hides
 * the keyboard and runs saveLineName. saveLineName either shows a toast hint, or sets RESULT_OK
 * with the trimmed name under the same "_curve_name" key and finishes. The back button calls
 * onBackPressed and does not set a result itself.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

/**
 * 编辑睡眠曲线名称
 *
 */
public class EditSleepLineNameActivity extends BaseActivity {

	private EditText lineNameEdit;

	private ActionBar actionBar;
	
	private String curveName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_sleep_line_name);

		lineNameEdit = (EditText) findViewById(R.id.line_name);
		
		// The extra is null when the caller passes no name, and the field then starts empty.
		curveName = getIntent().getStringExtra("_curve_name");
		if (curveName != null) {
			lineNameEdit.setText(curveName);
		} 
		setupActionBar();
	}

	private void setupActionBar() {
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View actionBarView = inflater.inflate(R.layout.actionbar_title_layout, null); 
		TextView mTitle = (TextView) (actionBarView.findViewById(R.id.action_title));
		mTitle.setText(R.string.string_sleepTimer_edit_name_title);
		TextView rightIcon = (TextView) actionBarView.findViewById(R.id.right_icon);
		rightIcon.setText(R.string.string_general_complete);
		rightIcon.setTextColor(Color.argb(255, 34, 131, 226));
		// Clearing the compound drawables leaves the right slot showing only the complete text.
		rightIcon.setCompoundDrawables(null, null, null, null);
		TextView leftBackBtn = (TextView) actionBarView.findViewById(R.id.left_icon);
		leftBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				EditSleepLineNameActivity.this.onBackPressed();
			}
		});
		rightIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				//隐藏输入法
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is closed before validation, so a toast hint is not covered by the
				// keyboard and the screen can finish without it still open.
				mInputMethodManager.hideSoftInputFromWindow(lineNameEdit.getWindowToken(), 0);
				saveLineName();
			}
		});
		actionBar.setCustomView(actionBarView);
	}

	/**
	 * 保存睡眠曲线名称
	 */
	private void saveLineName() {
		// The checks run in this order, and the first one that fails shows its hint and stops:
		// empty text, text containing the reserved study flag string, more than 10 characters
		// after trimming, then digits only. For example, "abcdefghijk" (11 characters) fails the
		// length check.
		if (TextUtils.isEmpty(lineNameEdit.getText())) {
			showHint(getString(R.string.string_sleep_line_name_hint));
		} else if (lineNameEdit.getText() != null
				&& lineNameEdit.getText().toString()
						.contains(getString(R.string.string_sleep_line_study_flag))) {
			showHint(getString(R.string.string_sleep_line_study_hint));
		} else if(lineNameEdit.getText().toString().trim().length()>10){//中文为1
			showHint(getString(R.string.string_sleep_line_name_length_hint));
		} else if(TextUtils.isDigitsOnly(lineNameEdit.getText().toString())){
			showHint(getString(R.string.string_sleep_line_name_can_not_only_number));
		} else {
			Intent intent = new Intent();
			// The returned name is trimmed, so the caller never receives leading or trailing
			// spaces.
			intent.putExtra("_curve_name", lineNameEdit.getText().toString().trim());
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void showHint(String text) {
		ToastUtils.show(this, text);
	}
}
