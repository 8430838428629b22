/*
 * Lets the user switch the lighting and child-lock extras of the device held in
 * RunningDataUtil.configDeviceBean. A SparseIntArray keyed by switch view id holds each extra's
 * state as 900 (on) or 901 (off). initData loads this map from the device settings, and
 * refreshViews pushes it onto the two switches. A toggle writes the new value into the map,
 * remembers which switch it was, and sends the command to one device or, under group control, to
 * the matching devices in its group. Message 4000 inverts the remembered switch's stored value and
 * redraws.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.ATConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.AdditionFunctionItemLinearLayout;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.AdditionFunctionItemLinearLayoutListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 设备附加功能控制Acticity.
 */
public class AdditionFunctionSanheyiActivity extends BaseActivity implements AdditionFunctionItemLinearLayoutListener{
    private boolean isRealLogin=true;
    /**
     * View id of the switch the user changed last; it is -1 until the first toggle, and message
     * 4000 acts only once it is set.
     */
    private int preClickToggle=-1;

    /** 附加功能开关状态（900开，901关） */
	private SparseIntArray config;
    /**
     * Device whose settings are shown and whose MAC the commands address; it stays null when
     * RunningDataUtil.configDeviceBean was null in initData.
     */
    private DeviceSettings sanheyiBean;
    private AdditionFunctionItemLinearLayout mySwitchButton_additionFunction_zhaoMing;
    private AdditionFunctionItemLinearLayout mySwitchButton_additionFunction_tongSuo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addition_function_sanheyi);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageButton_backTitle_back:// 返回
			// Shares returnResult with the hardware back key, so both ways out report RESULT_OK.
			returnResult();
			break;
		}
	}
	//友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "\u9644\u52a0\u529f\u80fd");
		MobclickAgent.onEvent(AdditionFunctionSanheyiActivity.this, "addition_pv_count");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "\u9644\u52a0\u529f\u80fd");
	}
	// 后退键监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			returnResult();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onUsdkDeviceRefreshViews(Message msg) {
		super.onUsdkDeviceRefreshViews(msg);
		if (msg != null) {
			switch (msg.what) {
				case 4000:
					// Inverts the stored value of the last toggled switch. For example, a child
					// lock just turned on (900) becomes 901 here and is redrawn as off. A value
					// other than 900 or 901 is left as it is, but the views are still refreshed.
					if(config != null && preClickToggle!=-1) {
						int preStatus = config.get(preClickToggle);
						if(preStatus==901) {
							config.put(preClickToggle,900);
						}else if(preStatus==900) {
							config.put(preClickToggle,901);
						}
						refreshViews(config);
					}
					break;
			}
		}
	}

	@Override
	protected void initView() {
		// initData and setListener dereference these two switch fields, so this lookup has to run
		// before either of them.
		mySwitchButton_additionFunction_zhaoMing = (AdditionFunctionItemLinearLayout) findViewById(R.id.mySwitchButton_additionFunction_zhaoMing);//照明
		mySwitchButton_additionFunction_tongSuo = (AdditionFunctionItemLinearLayout) findViewById(R.id.mySwitchButton_additionFunction_tongSuo);//童锁
		((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_additionFunction_title);// 设置标题
	}

	@Override
	protected void initData() {
		if(HaierApplication.getIntenst().isRealLogin()) {
			isRealLogin=true;
		}else {
			isRealLogin=false;
		}
		if (RunningDataUtil.configDeviceBean != null) {
			sanheyiBean = RunningDataUtil.configDeviceBean;
			// Only a real login starts the SDK; both branches show the two switches.
			if(isRealLogin) {
				startSdk();
                mySwitchButton_additionFunction_zhaoMing.setVisibility(View.VISIBLE);
                mySwitchButton_additionFunction_tongSuo.setVisibility(View.VISIBLE);
			}else {
                mySwitchButton_additionFunction_zhaoMing.setVisibility(View.VISIBLE);
                mySwitchButton_additionFunction_tongSuo.setVisibility(View.VISIBLE);
			}
			// Replaces any earlier map with the device's stored settings; without
			// configDeviceBean, config stays null and toggles change no map.
			config = sanheyiBean.getSettings(this);
			refreshViews(config);
		}
	}

	@Override
	protected void setListener() {
        mySwitchButton_additionFunction_zhaoMing.setOnToggleButtonChangedListener(this);
        mySwitchButton_additionFunction_tongSuo.setOnToggleButtonChangedListener(this);
	}

	@Override
	public void onToggleButtonChanged(int keyType, boolean isOpened) {
		// Recorded even when config is null, so a later message 4000 still targets this key but
		// finds no map to change.
		preClickToggle=keyType;
		if(config!=null) {
			// Written before any command is sent, so the map already holds the requested state
			// when the device answers.
			config.put(keyType,isOpened?900:901);
		}
		if (sanheyiBean != null && sanheyiBean.device != null) {
			// In group mode the loop sends the command to each group member whose current device
			// is 114, 122 or 123, and it skips null entries. The return stops it from reaching the
			// single-device path. If no group or no settings list is found, no command is sent at
			// all.
			if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {//群控
				LocalGroupBean bean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(sanheyiBean.device.mac);
				if (bean!=null && bean.deviceSettings != null) {
					for (DeviceSettings device : bean.deviceSettings) {
						if (device==null || device.device==null) {
							continue;
						}
						if (114 != device.device.getCurrentDevice() && 122 != device.device.getCurrentDevice() && 123 != device.device.getCurrentDevice()) {
							continue;
						}
						switch (keyType) {
							case R.id.mySwitchButton_additionFunction_tongSuo://童锁
								ATConstMethod.setAtDeviceAdditionFunction(this, device.device.mac, keyType, isOpened);
								break;
							case R.id.mySwitchButton_additionFunction_zhaoMing://照明
								ATConstMethod.setAtDeviceAdditionFunction(this, device.device.mac, keyType, isOpened);
								break;
						}
					}
					return;
				}
			} else {
				// Both ids fall through to the same call; any other keyType sends nothing.
				switch (keyType) {
					case R.id.mySwitchButton_additionFunction_tongSuo://童锁
					case R.id.mySwitchButton_additionFunction_zhaoMing://照明
						ATConstMethod.setAtDeviceAdditionFunction(this, sanheyiBean.device.mac, keyType, isOpened);
						break;
				}
			}
		}
	}

	/** 刷新整个界面所有UI */
	private void refreshViews(SparseIntArray config) {
		// Nothing is drawn until config has been loaded.
		if (config==null) {
			return;
		}
		// SparseIntArray.get returns 0 for an id that was never stored, and refreshToggleButton
		// ignores 0, so that switch is left as it was.
		refreshToggleButton(mySwitchButton_additionFunction_tongSuo, config.get(R.id.mySwitchButton_additionFunction_tongSuo));
		refreshToggleButton(mySwitchButton_additionFunction_zhaoMing, config.get(R.id.mySwitchButton_additionFunction_zhaoMing));
	}

	/** 刷新单个ToggleButton */
	private void refreshToggleButton(AdditionFunctionItemLinearLayout mySwitchButton, int value) {
		// The listener is detached while the state is set and reattached afterwards, so a
		// programmatic change cannot come back as a user toggle and send a command.
		mySwitchButton.setOnToggleButtonChangedListener(null);
		switch (value) {
		case 900:
			mySwitchButton.setToggleButtonState(true);
			break;
		case 901:
			mySwitchButton.setToggleButtonState(false);
			break;
		}
		mySwitchButton.setOnToggleButtonChangedListener(this);
	}

	/** 返回结果并关闭 */
	private void returnResult() {
		setResult(RESULT_OK);
		finish();
	}

}
