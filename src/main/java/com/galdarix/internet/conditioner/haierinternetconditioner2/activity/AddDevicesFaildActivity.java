/*
 * Shows the bind-failure screen for a device code read from the launching intent's device_type
 * extra. initData picks an explanatory string from that code. Retry forwards the same intent, with
 * its extras, to the prompt activity for that code's group. Cancel and retry both call
 * RunningDataUtil.closeAllOpendActivity before finishing.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;

public class AddDevicesFaildActivity extends BaseActivity {
	//设备类型
	private int devcieType;
	private TextView textView_addDevices_faild_info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_devices_faild);
		// Registers this screen with RunningDataUtil, whose closeAllOpendActivity the cancel and
		// retry paths call.
		RunningDataUtil.addOpendActivity(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "绑定失败");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "绑定失败");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_addDevices_faild_retry:
			doNext();
			break;
		case R.id.button_addDevices_faild_cancel:
			RunningDataUtil.closeAllOpendActivity();
			finish();
			break;
		case R.id.imageButton_backTitle_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText))
				.setText(R.string.string_addDevices_bindFaild);
		textView_addDevices_faild_info = (TextView) findViewById(R.id.textView_addDevices_faild_info);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		devcieType = intent.getIntExtra("device_type", -1);
		// Codes group the same way as in doNext, and 115 gets its own text here. An unknown code
		// such as -1 leaves the info text as the layout defines it.
		switch (devcieType) {
		case 115:
			textView_addDevices_faild_info
					.setText(R.string.string_addDevices_bindFaildInfo_de);
			break;

		case 114:
		case 122:
		case 123:
			textView_addDevices_faild_info
					.setText(R.string.string_addDevices_bindFaildInfo_at);
			break;

		case 111:
		case 112:
		case 116:
		case 117:
		case 118:
		case 119:
			textView_addDevices_faild_info
					.setText(R.string.string_addDevices_bindFaildInfo_ac);
			break;

		case 113:
		case 121:
			textView_addDevices_faild_info
					.setText(R.string.string_addDevices_bindFaildInfo_ap);
			break;

		default:
			break;
		}
	}

	@Override
	protected void setListener() {

	}

	private void doNext() {
		RunningDataUtil.closeAllOpendActivity();
		Intent intent = getIntent();
		// Reuses this activity's own intent, so device_type and any other extras reach the next
		// prompt; for example, 117 goes to AddDevicesPromptACActivity. A code matching no case
		// starts nothing, yet the screen still finishes.
		switch (devcieType) {
		case 114:
		case 122:
		case 123:
			intent.setClass(this, AddDevicesPromptATActivity.class);
			startActivity(intent);
			break;

		case 111:
		case 112:
		case 116:
		case 117:
		case 118:
		case 119:
			intent.setClass(this, AddDevicesPromptACActivity.class);
			startActivity(intent);
			break;

		case 115:
			intent.setClass(this, AddDevicesPromptDACActivity.class);
			startActivity(intent);
			break;

		case 113:
		case 121:
			intent.setClass(this, AddDevicesPromptAPActivity.class);
			startActivity(intent);
			break;

		}
		finish();
	}

}
