/*
 * Shows a dialog-style screen for a pushed home/leave message, built from the title, text, code
 * and type in the launching Intent. initData copies these extras into fields and shows or hides
 * the cancel button by type. onClick sends the confirm button to doComplete, which either closes
 * the screen or, for an option message with one of two codes, runs OperateDevice in the
 * background. That task sends "leave" or "back" for the device MAC held by HaierApplication, then
 * closes the screen once it returns, whatever the outcome.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.OperateDeviceInfo;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.OperateDeviceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.OperateDeviceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirAsyncTask;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;

import org.json.JSONException;

/**
 * 回家离家推送消息界面
 */
public class PushMessageDialogActivity extends BaseActivity {
	/**
	 * Type value for a plain notice: the cancel button is hidden and confirming only closes the
	 * screen.
	 */
	public static final int TYPE_MESSAGE = 100;
	/**
	 * Type value for a notice that asks the user to confirm a device operation; the cancel button
	 * is made visible.
	 */
	public static final int TYPE_OPTION_MESSAGE = 101;
	/**
	 * Intent extra keys read in initData; a sender must put its values under these same strings.
	 */
	public static final String KEY_TITLE = "_push_title";
	public static final String KEY_MESSAGE = "_push_message";
	public static final String KEY_CODE = "_push_code";
	public static final String KEY_TYPE = "_push_type";

	private TextView textView_pushMessageDialog_title;
	private TextView textView_pushMessageDialog_message;
	/**
	 * Push code from the Intent; doComplete compares it with two fixed codes to choose the
	 * operation, and it is null when the extra is absent.
	 */
	private String codeString;
	/**
	 * Defaults to 0 when the extra is missing, which matches neither type, so the cancel button
	 * keeps its layout visibility and confirm does nothing.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_message_dialog);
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
		UmengUtils.pageStart(this, "回家离家操作");

	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "回家离家操作");
	}

	@Override
	protected void initView() {
		textView_pushMessageDialog_title = (TextView) findViewById(R.id.textView_pushMessageDialog_title);
		textView_pushMessageDialog_message = (TextView) findViewById(R.id.textView_pushMessageDialog_message);
	}

	@Override
	protected void initData() {
		// Reads the extras into fields for doComplete to use later; the text views set below must
		// already have been found by initView.
		Intent intent = getIntent();
		String titleString = intent.getStringExtra(KEY_TITLE);
		String messageString = intent.getStringExtra(KEY_MESSAGE);
		codeString = intent.getStringExtra(KEY_CODE);
		type = intent.getIntExtra(KEY_TYPE, 0);
		switch (type) {
		case TYPE_MESSAGE:
			findViewById(R.id.button_pushMessageDialog_cancel).setVisibility(View.GONE);
			break;
		case TYPE_OPTION_MESSAGE:
			findViewById(R.id.button_pushMessageDialog_cancel).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		textView_pushMessageDialog_message.setText(messageString);
		textView_pushMessageDialog_title.setText(titleString);
	}

	@Override
	protected void setListener() {
	}

	/**
	 * A plain message just closes. An option message with code 000200012 sends "leave", with
	 * 000200013 sends "back", and any other code closes without a request. For the two codes the
	 * screen stays open until OperateDevice finishes, because finish is then called from its
	 * onPostExecute.
	 */
	private void doComplete() {
		switch (type) {
		case TYPE_MESSAGE:
			finish();
			break;
		case TYPE_OPTION_MESSAGE:
			if ("000200012".equals(codeString)) {
				new OperateDevice(this).execute("leave");
			} else if ("000200013".equals(codeString)) {
				new OperateDevice(this).execute("back");
			}
			else{
				finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Background request that switches the home device for the current user; its single String
	 * parameter is the operation name passed into OperateDeviceInfo.
	 */
	class OperateDevice extends HaierAirAsyncTask<String, String, OperateDeviceResult> {
		public OperateDevice(Activity activity) {
			super(activity);
		}

		@Override
		protected OperateDeviceResult doInBackground(String... params) {
			// Stays null when no parameter is given, when the stored MAC is empty, or when a JSON,
			// network or HTTP exception is caught.
			OperateDeviceResult operateDeviceResult = null;
			try {
				if (params != null && params.length > 0) {
					String Switch = params[0];
					// The device MAC and user id come from the application-wide HaierApplication
					// instance, not from this screen's Intent.
					String mac = HaierApplication.getIntenst().getHomeDeviceMac();
					if (!TextUtils.isEmpty(mac)) {
						OperateDeviceInfo OperateInfo = new OperateDeviceInfo(mac, Switch);
						OperateDeviceRequest operateDeviceRequest = new OperateDeviceRequest(OperateInfo);
						operateDeviceResult = HaierAirNetLib.getInstance(getApplicationContext()).getOperateDeviceResult(
								operateDeviceRequest, HaierApplication.getIntenst().getUserId_2());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return operateDeviceResult;
		}

		@Override
		protected void onPostExecute(OperateDeviceResult result) {
			super.onPostExecute(result);
			if (result != null) {
				if (result.operate_device_result.error.equals("ERROR_OK")) {

				}
			}
			// Closes the dialog whether the result is null, an error or a success.
			finish();
		}
	}
}
