/*
 * Shows three on/off rows, lvwang, jianKang and suoDing, for the device held in
 * RunningDataUtil.configDeviceBean, and sends each change through
 * APNewConstMethod.setApDeviceAdditionFunction. initData loads a SparseIntArray of states keyed by
 * widget id and draws it with refreshViews, where 900 means on and 901 means off. A user toggle
 * writes its new state into that array. It then sends the change to this device, or under group
 * control to group members of device type 114, 122 or 123. initData and setListener use the
 * widgets found in initView, so initView must run first.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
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
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.APNewConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.AdditionFunctionItemLinearLayout;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.AdditionFunctionItemLinearLayoutListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 净化器附加功能
 */
public class AdditionFunctionJinghuaqiNewActivity extends BaseActivity
        implements AdditionFunctionItemLinearLayoutListener {

    /**
     * Read from HaierApplication in initData; it only decides whether startSdk is called, since
     * both branches show the same rows.
     */
    private boolean isRealLogin = true;
    /**
     * The device being edited, shared through RunningDataUtil.configDeviceBean; its mac addresses
     * single-device commands.
     */
    private DeviceSettings jinghuaqiNewBean;
    /**
     * State per widget id, 900 for on and 901 for off; null until initData finds a device.
     */
    private SparseIntArray config;
    /**
     * Id of the last switch the user changed, -1 until then; message 4000 acts only on this id.
     */
    private int preClickToggle = -1;

    private AdditionFunctionItemLinearLayout mySwitchButton_additionFunction_lvwang;
    private AdditionFunctionItemLinearLayout mySwitchButton_additionFunction_jianKang;
    private AdditionFunctionItemLinearLayout mySwitchButton_additionFunction_suoDing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_function_jinghuaqi_new);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar back button leaves the same way as the hardware back key.
            case R.id.imageButton_backTitle_back:
                returnResult();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计用户访问记录
        UmengUtils.pageStart(this, "附加功能");
        MobclickAgent.onEvent(this, "addition_pv_count");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 统计用户访问记录结束
        UmengUtils.pageEnd(this, "附加功能");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key down finishes with RESULT_OK and consumes the event; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            returnResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取订阅设备更新，刷新界面
     */
    @Override
    protected void onUsdkDeviceRefreshViews(Message msg) {
        super.onUsdkDeviceRefreshViews(msg);
        if (msg == null) {
            return;
        }
        // Message 4000 flips the stored state of the last changed switch and redraws. For example,
        // a lvwang just switched on is stored as 900 by onToggleButtonChanged, becomes 901 here,
        // and is drawn off. Other messages, and values other than 900 and 901, leave config
        // unchanged.
        switch (msg.what) {
            case 4000:
                if (config != null && preClickToggle != -1) {
                    int status = config.get(preClickToggle);
                    if (status == 901) {
                        config.put(preClickToggle, 900);
                    } else if (status == 900) {
                        config.put(preClickToggle, 901);
                    }
                    refreshViews(config);
                }
                break;
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        mySwitchButton_additionFunction_lvwang = (AdditionFunctionItemLinearLayout) findViewById(R.id.mySwitchButton_additionFunction_lvwang);
        mySwitchButton_additionFunction_jianKang = (AdditionFunctionItemLinearLayout) findViewById(R.id.mySwitchButton_additionFunction_jianKang);
        mySwitchButton_additionFunction_suoDing = (AdditionFunctionItemLinearLayout) findViewById(R.id.mySwitchButton_additionFunction_suoDing);

        TextView textView_backTitle_centerText = (TextView) findViewById(R.id.textView_backTitle_centerText);
        textView_backTitle_centerText.setText(R.string.string_additionFunction_title);
    }

    /**
     * 初始化数据源
     */
    @Override
    protected void initData() {
        if (HaierApplication.getIntenst().isRealLogin()) {
            isRealLogin = true;
        } else {
            isRealLogin = false;
        }

        // Without a shared device nothing is loaded and config stays null, so toggles are neither
        // stored nor sent.
        if (RunningDataUtil.configDeviceBean != null) {
            jinghuaqiNewBean = RunningDataUtil.configDeviceBean;

            // Both branches show jianKang and suoDing and leave lvwang as the layout has it; only
            // a real login starts the SDK.
            if (isRealLogin) {
                startSdk();
                mySwitchButton_additionFunction_jianKang.setVisibility(View.VISIBLE);
                mySwitchButton_additionFunction_suoDing.setVisibility(View.VISIBLE);
            } else {
                mySwitchButton_additionFunction_jianKang.setVisibility(View.VISIBLE);
                mySwitchButton_additionFunction_suoDing.setVisibility(View.VISIBLE);
            }

            // Missing ids read back as 0, which refreshToggleButton ignores.
            config = jinghuaqiNewBean.getSettings(this);// 获取设备状态
            refreshViews(config);
        }
    }

    /**
     * 初始化控件事件
     */
    @Override
    protected void setListener() {
        mySwitchButton_additionFunction_jianKang.setOnToggleButtonChangedListener(this);
        mySwitchButton_additionFunction_lvwang.setOnToggleButtonChangedListener(this);
        mySwitchButton_additionFunction_suoDing.setOnToggleButtonChangedListener(this);
    }

    /**
     * Stores the new state before checking for a device, so config follows the switch even when
     * nothing can be sent. All three ids lead to the same call, carrying the id and the on/off
     * flag.
     */
    @Override
    public void onToggleButtonChanged(int typeKey, boolean isOpened) {
        preClickToggle = typeKey;
        if (config != null) {
            config.put(typeKey, isOpened ? 900 : 901);
        }
        if (jinghuaqiNewBean == null || jinghuaqiNewBean.device == null) {
            return;
        }

        // In group control, each member of the current device's group whose getCurrentDevice() is
        // 114, 122 or 123 gets the command at its own mac. Null entries and other members are
        // skipped, and a missing group stops here without sending anything.
        if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {

            LocalGroupBean groupBean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(
                    jinghuaqiNewBean.device.mac);
            if (groupBean == null || groupBean.deviceSettings == null) {
                return;
            }

            for (DeviceSettings settings : groupBean.deviceSettings) {
                if (settings == null || settings.device == null || (114 != settings.device.getCurrentDevice()
                        && 122 != settings.device.getCurrentDevice()
                        && 123 != settings.device.getCurrentDevice())) {
                    continue;
                }

                switch (typeKey) {
                    case R.id.mySwitchButton_additionFunction_jianKang:
                        APNewConstMethod.setApDeviceAdditionFunction(AdditionFunctionJinghuaqiNewActivity.this,
                                settings.device.mac, typeKey, isOpened);
                        break;
                    case R.id.mySwitchButton_additionFunction_suoDing:
                        APNewConstMethod.setApDeviceAdditionFunction(AdditionFunctionJinghuaqiNewActivity.this,
                                settings.device.mac, typeKey, isOpened);
                        break;
                    case R.id.mySwitchButton_additionFunction_lvwang:
                        APNewConstMethod.setApDeviceAdditionFunction(AdditionFunctionJinghuaqiNewActivity.this,
                                settings.device.mac, typeKey, isOpened);
                        break;
                }
            }
        } else {

            // Otherwise only the current device gets the command.
            switch (typeKey) {
                case R.id.mySwitchButton_additionFunction_jianKang:
                    APNewConstMethod.setApDeviceAdditionFunction(AdditionFunctionJinghuaqiNewActivity.this,
                            jinghuaqiNewBean.device.mac, typeKey, isOpened);
                    break;
                case R.id.mySwitchButton_additionFunction_suoDing:
                    APNewConstMethod.setApDeviceAdditionFunction(AdditionFunctionJinghuaqiNewActivity.this,
                            jinghuaqiNewBean.device.mac, typeKey, isOpened);
                    break;
                case R.id.mySwitchButton_additionFunction_lvwang:
                    APNewConstMethod.setApDeviceAdditionFunction(AdditionFunctionJinghuaqiNewActivity.this,
                            jinghuaqiNewBean.device.mac, typeKey, isOpened);
                    break;
            }
        }
    }

    /**
     * 根据键值刷新各个开关ToggleButton
     */
    private void refreshViews(SparseIntArray config) {
        // A null config draws nothing.
        if (config != null) {
            refreshToggleButton(mySwitchButton_additionFunction_suoDing, config.get(
                    R.id.mySwitchButton_additionFunction_suoDing));
            refreshToggleButton(mySwitchButton_additionFunction_lvwang, config.get(
                    R.id.mySwitchButton_additionFunction_lvwang));
            refreshToggleButton(mySwitchButton_additionFunction_jianKang, config.get(
                    R.id.mySwitchButton_additionFunction_jianKang));
        }
    }

    /**
     * The listener is removed while the state is set and attached again afterwards, so drawing
     * from config does not come back through onToggleButtonChanged and resend the change. Values
     * other than 900 and 901, such as 0 for a missing id, leave the switch as it is.
     */
    private void refreshToggleButton(AdditionFunctionItemLinearLayout mySwitchButton, int integer) {
        mySwitchButton.setOnToggleButtonChangedListener(null);
        switch (integer) {
            case 900:
                mySwitchButton.setToggleButtonState(true);
                break;
            case 901:
                mySwitchButton.setToggleButtonState(false);
                break;
        }
        mySwitchButton.setOnToggleButtonChangedListener(this);
    }

    /**
     * Returns RESULT_OK with no data and closes the screen.
     */
    private void returnResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
