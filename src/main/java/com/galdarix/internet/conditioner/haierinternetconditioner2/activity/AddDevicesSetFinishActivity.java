/*
 * Closing screen of the device setup flow: it records a "configEnd_pv_count" event through the
 * Umeng MobclickAgent when its data is initialised, marks page start and end under one shared
 * label around each visit, and finishes itself when the finish button is tapped.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.umeng.analytics.MobclickAgent;

public class AddDevicesSetFinishActivity extends BaseActivity {

	/** 配置完成按钮 */
	private Button button_addDevices_finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_devices_finish);
	}

	@Override
	protected void initView() {
		button_addDevices_finish = (Button) findViewById(R.id.button_addDevices_finish);
		((TextView) findViewById(R.id.textView_backTitle_centerText))
				.setText(R.string.string_addDevices_prompt_title);
	}

	@Override
	protected void initData() {
		MobclickAgent.onEvent(this, "configEnd_pv_count");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "配置完成");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this,"配置完成");
	}

	@Override
	protected void setListener() {
		// setListener wires only the finish button, so onClick's switch needs just that one id.
		button_addDevices_finish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_addDevices_finish:
			// 配置完成，关闭当前界面
			this.finish();
			break;
		default:
			break;
		}
	}

}
