/*
 * Lets the user switch off early-warning alerts either temporarily or for the long term. The
 * temporary switch lives only in the static HaierApplication.isEarlyWarning_temporary_close field,
 * so it lasts only as long as the process. The long-term switch is stored in shared preferences
 * under the key longclose as "1" or "0". initData sets both toggles from these stores, and
 * onCheckedChanged writes each change back and logs an analytics event.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.umeng.analytics.MobclickAgent;

public class SettingConiditionEarlyWarningActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	//临时关闭预警开关
	private ToggleButton toggleButton_setting_earlyWarning_temporary_close;
	//长期关闭预警开关
	private ToggleButton toggleButton_setting_earlyWarning_long_close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_early_warning);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "设置预警提示");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "设置预警提示");
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_earlyWarning_title);
		findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);
		toggleButton_setting_earlyWarning_temporary_close = (ToggleButton) findViewById(R.id.toggleButton_setting_earlyWarning_temporary_close);
		// The toggles also get a click listener, but onClick handles only the back button. All
		// state changes go through onCheckedChanged.
		toggleButton_setting_earlyWarning_temporary_close.setOnClickListener(this);
		toggleButton_setting_earlyWarning_long_close = (ToggleButton) findViewById(R.id.toggleButton_setting_earlyWarning_long_close);
		toggleButton_setting_earlyWarning_long_close.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// 获取数据
		if (HaierApplication.isEarlyWarning_temporary_close) {
			toggleButton_setting_earlyWarning_temporary_close.setChecked(true);
		} else {
			toggleButton_setting_earlyWarning_temporary_close.setChecked(false);
		}
		
		// Any stored value other than "0" counts as closed. A missing key defaults to "0", so the
		// long-term switch starts unchecked.
		if(SharedPreferencesUtil.getinstance(getApplicationContext()).getString("longclose", "0").equals("0")) {
			toggleButton_setting_earlyWarning_long_close.setChecked(false);
		} else {
			toggleButton_setting_earlyWarning_long_close.setChecked(true);
		}

	}

	@Override
	protected void setListener() {
		toggleButton_setting_earlyWarning_temporary_close.setOnCheckedChangeListener(this);
		toggleButton_setting_earlyWarning_long_close.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			finish();

			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.toggleButton_setting_earlyWarning_temporary_close:
			// 保存
			if (isChecked) {
				// Only the in-memory flag changes here, so this choice does not survive a process
				// restart.
				HaierApplication.isEarlyWarning_temporary_close = true;
			} else {
				HaierApplication.isEarlyWarning_temporary_close = false;
			}
			// The event is logged for both checking and unchecking.
			MobclickAgent.onEvent(SettingConiditionEarlyWarningActivity.this, "alarm_temporaryClose_count");
			

			break;
		case R.id.toggleButton_setting_earlyWarning_long_close:
			if (isChecked) {
				// Stored as the strings "1" and "0" to match the "0" comparison in initData.
				SharedPreferencesUtil.getinstance(getApplicationContext()).setString("longclose", "1");
			} else {
				SharedPreferencesUtil.getinstance(getApplicationContext()).setString("longclose", "0");
			}
			MobclickAgent.onEvent(SettingConiditionEarlyWarningActivity.this, "alarm_longTermClose_count");
			
			break;
		default:
			break;
		}
	}

}
