/*
 * Shows a pushed system message as an activity with a title and text taken from its launching
 * intent. In onCreate the extras are read before the views are found, so the text is ready to set.
 * The activity then registers with the shared WarnActivityManager holder when the holder carries
 * the same content. The OK button removes the holder's device from that manager and closes the
 * activity.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.utils.WarnActivityManager;

/**
 * 需要处理的系统消息推送提示
 */
public class HandleMessagePushDialog extends Activity {
	public static final String KEY_TITLE = "_push_title";
	public static final String KEY_MESSAGE = "_push_message";
	public static final String KEY_TIME = "_push_time";
	public static final String KEY_TYPE = "_push_type";
	public static final String KEY_CODE = "_push_code";
	/**
	 * Values for the KEY_TYPE extra. A missing extra reads as 0.
	 */
	public static final int TYPE_MESSAGE = 100;
	public static final int TYPE_OPTION_MESSAGE = 101;

	private Button mCancel, mOK;
	private TextView mTitle, mContent;
	private String title, content, time;
	private int type;
	private  String mCode;
	private UpDevice mDevice;

	private WarnActivityManager mWarnActivityManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_handle_message_push_layout);
		initData();
		initViews();

		mWarnActivityManager = WarnActivityManager.getInstance();
		addActivityToWarn(this);
		// Read after addActivityToWarn, so it holds the device of the current holder whether or
		// not this activity was registered.
		mDevice = mWarnActivityManager.mHolder.device;
	}
	private void initViews() {
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.setText(title);
		mContent = (TextView) findViewById(R.id.content);
		mContent.setText(content);
		mOK = (Button) findViewById(R.id.ok);
		mOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mDevice != null) {
					mWarnActivityManager.remove(mDevice);
				}
				finish();
			}
		});
	}


	private void initData() {
		Intent intent = getIntent();
		title = intent.getStringExtra(KEY_TITLE);
		content = intent.getStringExtra(KEY_MESSAGE);
		time = intent.getStringExtra(KEY_TIME);
		type = intent.getIntExtra(KEY_TYPE, 0);
	}

	/**
	 * Replaces the shown text. It works only after onCreate has found mContent.
	 */
	public void updateMessage(String string) {
		mContent.setText(string);
	}

	private void addActivityToWarn(Activity activity) {
		// Registers only when the holder's content is non-empty and equal to this message, tying
		// this activity to that warning.
		if(!TextUtils.isEmpty(mWarnActivityManager.mHolder.content) && mWarnActivityManager.mHolder.content.equals(content)) {
			mWarnActivityManager.mHolder.activity = this;
			mWarnActivityManager.addHolder();
		}
	}
}
