/*
 * Shows an air-conditioner fault screen. The fault description and a code arrive as the "desc" and
 * "code" intent extras, and the code is turned into a short display code through the static
 * errorCodeMap. The single button opens a confirmation dialog, and its positive choice starts a
 * call intent to a fixed number. Every press of that button is reported through EventReporter. In
 * onCreate, initViews must run before fillData, because fillData writes into the text views that
 * initViews binds.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 空调故障界面
 *
 */
public class FaultRepairActivity extends BaseActivity implements
		View.OnClickListener {
	
	//将服务端返过来的故障码，对应成用户看得懂的故障码
	public static final Map<String, String> errorCodeMap = new HashMap<String, String>();

	/**
	 * This value is stored for server codes that have no display code, so those codes show blank
	 * text.
	 */
	public static final String EMPTY = "";
	
	static {
		// The map is filled once, when the class loads. A code that is not in the map makes get
		// return null, which setText shows as empty text, just as for EMPTY.
		errorCodeMap.put("502000", EMPTY);
		errorCodeMap.put("502001", "E9");
		errorCodeMap.put("502002", "F1");
		errorCodeMap.put("502003", "F21");
		errorCodeMap.put("502004", EMPTY);
		errorCodeMap.put("502005", EMPTY);
		errorCodeMap.put("502006", "F12");
		errorCodeMap.put("502007", "E2");
		errorCodeMap.put("502008", "F11");
		errorCodeMap.put("502009", EMPTY);
		errorCodeMap.put("50200a", "E7");
		errorCodeMap.put("50200b", "F19");
		errorCodeMap.put("50200c", "E8");
		errorCodeMap.put("50200d", EMPTY);
		errorCodeMap.put("50200e", "F4");
		errorCodeMap.put("50200f", "F22");
		errorCodeMap.put("50200g", "F6");
		errorCodeMap.put("50200h", EMPTY);
		errorCodeMap.put("50200i", "E6");
		errorCodeMap.put("50200j", EMPTY);
		errorCodeMap.put("50200k", EMPTY);
		errorCodeMap.put("50200l", EMPTY);
		errorCodeMap.put("50200m", EMPTY);
		errorCodeMap.put("50200n", "E4");
		errorCodeMap.put("50200o", "F7");
		errorCodeMap.put("50200p", "F25");
		errorCodeMap.put("50200q", "F30");
		errorCodeMap.put("50200r", EMPTY);
		errorCodeMap.put("50200s", EMPTY);
		errorCodeMap.put("50200t", "F3");
		errorCodeMap.put("50200u", "E14");
		errorCodeMap.put("50200v", "F8");
		errorCodeMap.put("50200w", EMPTY);
		errorCodeMap.put("50200x", "FC");
		errorCodeMap.put("50200y", "EF");
		errorCodeMap.put("50200z", "E5");
		errorCodeMap.put("50200A", "E10");
		errorCodeMap.put("50200B", "E1");
		errorCodeMap.put("50200C", EMPTY);
		errorCodeMap.put("50200D", EMPTY);
		errorCodeMap.put("50200E", EMPTY);
		errorCodeMap.put("50200F", EMPTY);
		errorCodeMap.put("50200G", EMPTY);
		errorCodeMap.put("50200I", "E17");
		errorCodeMap.put("50200J", EMPTY);
	}

	/**
	 * 各种提示展示的textView
	 */
	private TextView hintTextView;

	/*
	 * 获取空调的故障吗为用户看得见的
	 */
	private TextView codeTextView;

	/**
	 * 故障描述
	 */
	private String description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault_repair);
		initViews();
		fillData();
	}

	private void initViews() {

		hintTextView = (TextView) findViewById(R.id.fault_repair_hint_textView);
		codeTextView = (TextView) findViewById(R.id.fault_repair_code_textView);
		Button button = (Button) findViewById(R.id.fault_repair_button);
		button.setOnClickListener(this);
		setupActionBar();
	}

	private void fillData() {
		Intent intent = getIntent();
		// The extra is null when absent, and setText then shows nothing.
		description = intent.getStringExtra("desc");
		hintTextView.setText(description);
		String code = intent.getStringExtra("code");
		// For example, code "502001" shows "E9", and "502000" shows an empty string.
		codeTextView.setText(errorCodeMap.get(code));
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.string_whether_dial);
		dialog.setPositiveButton(R.string.string_confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_CALL places the call directly rather than opening the dialer, so this
				// dialog is the user's only confirmation step. The platform requires the
				// CALL_PHONE permission for this intent.
				Intent phoneIntent = new Intent("android.intent.action.CALL",
						Uri.parse("tel:5550100100"));
				startActivity(phoneIntent);
			}
		});
		// With a null listener, Cancel just dismisses the dialog.
		dialog.setNegativeButton(R.string.string_cancel, null);
		dialog.create().show();
		// The event is reported as soon as the dialog opens, before the user picks either button.
		EventReporter.reportClick(this, "1004007007");
	}

	private void setupActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setSubtitle(R.string.string_back);
		// 设置Title显示
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View actionBarView = inflater.inflate(R.layout.actionbar_layout, null);
		TextView mTitle = (TextView) (actionBarView.findViewById(R.id.action_title));
		mTitle.setText(R.string.string_air_condition_detect);
		ImageButton rightIcon = (ImageButton) actionBarView
				.findViewById(R.id.right_icon);
		// Removing the drawable leaves the right-hand icon blank on this screen.
		rightIcon.setImageDrawable(null);
		ImageButton leftBackBtn = (ImageButton) actionBarView
				.findViewById(R.id.left_icon);
		leftBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FaultRepairActivity.this.onBackPressed();
			}
		});
		actionBar.setCustomView(actionBarView);
	}

}
