/*
 * Shows a push message in an activity whose title, message, code and type come from intent extras
 * under the KEY_ constants. TYPE_MESSAGE hides the cancel button, TYPE_OPTION_MESSAGE shows it,
 * and any other type leaves it as the layout declares.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * onCreate sets the layout and then calls initView, initData and setListener, so click handling
 * and extras take effect when the activity is created.
 */
public class PushMessageDialogActivity extends Activity implements View.OnClickListener{

	public static final String KEY_TITLE = "_push_title";
	public static final String KEY_MESSAGE = "_push_message";
	/**
	 * The value under this key is stored in codeString when the activity is created.
	 */
	public static final String KEY_CODE = "_push_code";
	public static final String KEY_TYPE = "_push_type";

	/**
	 * 默认的消息
	 */
	public static final int TYPE_MESSAGE = 100;
	/**
	 * 带取消按钮的消息
	 */
	public static final int TYPE_OPTION_MESSAGE = 101;

	
	private TextView textView_pushMessageDialog_title;
	private TextView textView_pushMessageDialog_message;

	private String codeString;
	/**
	 * Set from KEY_TYPE; it defaults to 0, which matches neither type constant.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_message_dialog);
		initView();
		initData();
		setListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_pushMessageDialog_query:
			doComplete();
			break;
		case R.id.button_pushMessageDialog_cancel:
			finish();
			break;
		default:
			break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	protected void initView() {
		textView_pushMessageDialog_title = (TextView) findViewById(R.id.textView_pushMessageDialog_title);
		textView_pushMessageDialog_message = (TextView) findViewById(R.id.textView_pushMessageDialog_message);

	}

	protected void initData() {
		Intent intent = getIntent();
		String titleString = intent.getStringExtra(KEY_TITLE);
		String messageString = intent.getStringExtra(KEY_MESSAGE);
		codeString = intent.getStringExtra(KEY_CODE);
		// With the default 0 no case below applies, so the cancel button keeps its layout
		// visibility and the confirm button will not close the dialog.
		this.type = intent.getIntExtra(KEY_TYPE, 0);

		switch (type) {
		case TYPE_MESSAGE:
			findViewById(R.id.button_pushMessageDialog_cancel).setVisibility(
					View.GONE);
			break;
		case TYPE_OPTION_MESSAGE:
			findViewById(R.id.button_pushMessageDialog_cancel).setVisibility(
					View.VISIBLE);
			break;

		default:
			break;
		}

		// A missing extra yields null, which TextView shows as empty text.
		textView_pushMessageDialog_message.setText(messageString);
		textView_pushMessageDialog_title.setText(titleString);
	}

	protected void setListener() {
		findViewById(R.id.button_pushMessageDialog_query).setOnClickListener(this);
		// Cancel gets a listener even when hidden, and it closes the activity whatever the type.
		findViewById(R.id.button_pushMessageDialog_cancel).setOnClickListener(this);
	}

	private void doComplete() {
		// TYPE_MESSAGE and TYPE_OPTION_MESSAGE close the dialog on confirm; any other type does
		// nothing.
		switch (type) {
		case TYPE_OPTION_MESSAGE:
		case TYPE_MESSAGE:
			finish();

			break;

		default:
			break;
		}

	}

}
