/*
 * Starts device binding in soft-AP mode from a help screen whose next-step button either opens a
 * device-type dialog or goes straight to the air-conditioner prompt. The dialog reports the choice
 * back through onAddDevicesSelectDeviceChanged, which sends each type code to one of four prompt
 * activities. This happens only when the virtual-experience value is "true_experience". Each
 * started screen reuses the launching intent with "device_type" and "softAP" set to true, and
 * registers this activity through RunningDataUtil.addOpendActivity; onRestart removes it again.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.AddDevicesSelectDeviceDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.AddDevicesSelectDeviceDialogListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;

import java.util.ArrayList;

/**
 * 描述: WiFi 配置说明 <br>
 */
public class HelpSortApEntryActivity extends BaseActivity implements AddDevicesSelectDeviceDialogListener{

	/*************************************** 重载方法 ***************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_softap_bind_entry);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// On returning here, this activity is taken out of RunningDataUtil's opened list, undoing
		// the addOpendActivity call made when a prompt screen was started.
		RunningDataUtil.removeOpenedActivit(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "老版本绑定");
    };
	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "老版本绑定");
	};

	@Override
	protected void initView() {
		/* 布局找到控件 */
		TextView textView_backTitle_centerText = (TextView) findViewById(R.id.textView_backTitle_centerText);
		// Fills the shared back-title bar's center text with the add-device prompt title.
		textView_backTitle_centerText.setText(R.string.string_addDevices_prompt_title);
		
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
	}

	/************************************** 控件监听 **************************************/
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_backTitle_back:
			finish();					// 返回事件
			break;
		case R.id.button_softApEntry_nextStep:
			addDevices();				// 下一步
			break;
		}
	}
	
	/********************************** private method **********************************/

	/** 添加设备 */
	public void addDevices() {
		/* 中文和英文环境弹出设备选择列表,其他环境默认空调 */
		String language=HaierApplication.getIntenst().getLanguage();
		// Only Chinese and "en" show the dialog; any other language goes directly to the
		// air-conditioner prompt with type 112, without the virtual-experience check.
		if (Const.CHINSES_LANGUAGE.equals(language)||"en".equals(language)) {
			AddDevicesSelectDeviceDialog addDeviceDialog = new AddDevicesSelectDeviceDialog(this, R.drawable.shape_background_round_corners_white);
			addDeviceDialog.hideSanheyiEntry();
			// Registering this activity routes the user's choice to
			// onAddDevicesSelectDeviceChanged.
			addDeviceDialog.setDialogListener(this);
			addDeviceDialog.show();
		} else {
			// Reusing getIntent keeps the extras this screen was launched with; setClass only
			// changes where the intent leads.
			Intent intent = getIntent();
			intent.setClass(HelpSortApEntryActivity.this, AddDevicesPromptACActivity.class);
			intent.putExtra("device_type", 112);
			intent.putExtra("softAP", true);
			startActivity(intent);
			// The activity registers itself only after the next screen has been started.
			RunningDataUtil.addOpendActivity(this);
		}
	}
	
	/********************************* 内部类和接口 *********************************/

	/**
	 * 简介： 选择设备Listener <br>
	 *     @param type 设备类型代号
	 *     @param device 设备信息
	 */
	@Override
	public void onAddDevicesSelectDeviceChanged(int type,
			ArrayList<DeviceSettings> device) {
		// 非虚拟体验时才允许添加设备
		if ("true_experience".equals(HaierApplication.getIntenst().getVirtalExperience())) {
			/* 空调  */
			if(type==112||type==111||type==116
					||type==117||type==118||type==119){
				// Air-conditioner codes 111, 112 and 116 to 119 go to AddDevicesPromptACActivity.
				Intent intent = getIntent();
				intent.setClass(HelpSortApEntryActivity.this, AddDevicesPromptACActivity.class);
				intent.putExtra("device_type", type);
				intent.putExtra("softAP", true);
				startActivity(intent);
				RunningDataUtil.addOpendActivity(this);
			}
			/* 热水器电辅  */
			else if(type==113||type==121){
				// Codes 113 and 121 go to AddDevicesPromptAPActivity.
				Intent intent = getIntent();
				intent.setClass(HelpSortApEntryActivity.this, AddDevicesPromptAPActivity.class);
				intent.putExtra("device_type", type);
				intent.putExtra("softAP", true);
				startActivity(intent);
				RunningDataUtil.addOpendActivity(this);
			}
			/* 热水器燃挡 */
			else if(type==114||type==122||type==123){
				// Codes 114, 122 and 123 go to AddDevicesPromptATActivity.
				Intent intent = getIntent();
				intent.setClass(HelpSortApEntryActivity.this, AddDevicesPromptATActivity.class);
				intent.putExtra("device_type", type);
				intent.putExtra("softAP", true);
				startActivity(intent);
				RunningDataUtil.addOpendActivity(this);
			}
			/* 电暖器  */
			else if(type==115){
				// Code 115 goes to AddDevicesPromptDACActivity; any other code matches no branch,
				// so nothing starts and no toast appears.
				Intent intent = getIntent();
				intent.setClass(HelpSortApEntryActivity.this, AddDevicesPromptDACActivity.class);
				intent.putExtra("device_type", type);
				intent.putExtra("softAP", true);
				startActivity(intent);
				RunningDataUtil.addOpendActivity(this);
			}
		} else {
			// Reached whenever the virtual-experience value is not "true_experience", which
			// HaierWeatherActivity.toHomeActivity sets.
			ToastAlone.showToast(this, R.string.string_toast_vertral_notAllowed, 0);
		}
	}
}
