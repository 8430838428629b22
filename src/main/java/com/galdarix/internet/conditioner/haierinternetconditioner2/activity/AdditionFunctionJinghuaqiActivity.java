/*
 * Shows and sends the extra-function settings of the device held in
 * RunningDataUtil.configDeviceBean: a baiFeng switch with a group of three mode radio buttons, a
 * jiaShi switch and a suoDing switch. initData picks which rows are visible from the device's
 * function list, or shows all of them when not really logged in. It then loads a SparseIntArray of
 * states keyed by widget id and draws it through refreshViews. User toggles and radio choices
 * write that array and call APConstMethod.setApDeviceAdditionFunction, either for this device or
 * for matching devices in its group. initData and setListener use the widgets that initView looks
 * up, so initView must run before them.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.DeviceSettings;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.LocalGroupBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetAPFunlistResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.consts.APConstMethod;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.AdditionFunctionItemLinearLayout;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener.AdditionFunctionItemLinearLayoutListener;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 净化器附加功能
 */
public class AdditionFunctionJinghuaqiActivity extends BaseActivity implements AdditionFunctionItemLinearLayoutListener,
        RadioGroup.OnCheckedChangeListener {

    /**
     * Set in initData from HaierApplication; when false every row is shown and startSdk is not
     * called.
     */
    private boolean isRealLogin = true;
    /**
     * The device being edited, taken from the shared RunningDataUtil.configDeviceBean; its
     * device.mac addresses every single-device command.
     */
    private DeviceSettings jinghuaqiBean;
    /**
     * Current state per widget id: 900 draws a switch on, 901 draws it off, and 910, 911 or 912
     * checks one baiFeng radio button. Null until initData finds a device, and each place that
     * writes it checks for that.
     */
    private SparseIntArray config;
    /**
     * Widget id of the last switch the user changed, or -1 before any change;
     * onUsdkDeviceRefreshViews acts only once it is set. Radio choices do not change it.
     */
    private int preClickToggle = -1;

    private AdditionFunctionItemLinearLayout mySwitchButton_additionFunction_baiFeng;
    private AdditionFunctionItemLinearLayout mySwitchButton_additionFunction_jiaShi;
    private AdditionFunctionItemLinearLayout mySwitchButton_additionFunction_suoDing;
    private RadioGroup radioGroup_additionFunction_baiFeng_jinghuaqi_items;
    /**
     * Holds the baiFeng radio group; it is shown or hidden together with the baiFeng switch.
     */
    private LinearLayout linearLayout_additionFunction_baiFeng_jinghuaqi_items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addition_function_jinghuaqi);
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
        MobclickAgent.onEvent(this, "addition_pv_count");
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

    /**
     * Each radio button sends the baiFeng function to this device only, with the switch on and the
     * button's mode value (910, 911 or 912). It then stores that value in config so a later
     * refreshViews keeps the same button checked. refreshToggleButton detaches this listener while
     * it checks a button, so only user choices arrive here.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radioButton_additionFunction_baiFeng_jinghuaqi_tongChang:
                APConstMethod.setApDeviceAdditionFunction(AdditionFunctionJinghuaqiActivity.this,
                        jinghuaqiBean.device.mac, R.id.mySwitchButton_additionFunction_baiFeng,
                        true, 910);
                if (config != null) {
                    config.put(R.id.mySwitchButton_additionFunction_baiFeng, 910);
                }
                break;
            case R.id.radioButton_additionFunction_baiFeng_jinghuaqi_baiFeng:
                APConstMethod.setApDeviceAdditionFunction(AdditionFunctionJinghuaqiActivity.this,
                        jinghuaqiBean.device.mac, R.id.mySwitchButton_additionFunction_baiFeng,
                        true, 911);
                if (config != null) {
                    config.put(R.id.mySwitchButton_additionFunction_baiFeng, 911);
                }
                break;
            case R.id.radioButton_additionFunction_baiFeng_jinghuaqi_renYi:
                APConstMethod.setApDeviceAdditionFunction(AdditionFunctionJinghuaqiActivity.this,
                        jinghuaqiBean.device.mac, R.id.mySwitchButton_additionFunction_baiFeng,
                        true, 912);
                if (config != null) {
                    config.put(R.id.mySwitchButton_additionFunction_baiFeng, 912);
                }
                break;
        }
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
        // For message 4000, flips the stored state of the last switch the user changed and
        // redraws. For example, the user turned suoDing on, so config held 900; after the message
        // it holds 901 and the switch is drawn off. Values other than 900 and 901, such as a
        // baiFeng mode of 911, are left alone and only redrawn.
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
        mySwitchButton_additionFunction_baiFeng = (AdditionFunctionItemLinearLayout) findViewById(R.id.mySwitchButton_additionFunction_baiFeng);
        // Starts the baiFeng switch in its on state; refreshViews overrides this only when config
        // holds 900 or 901 for it.
        mySwitchButton_additionFunction_baiFeng.setToggleButtonState(true);
        mySwitchButton_additionFunction_jiaShi = (AdditionFunctionItemLinearLayout) findViewById(R.id.mySwitchButton_additionFunction_jiaShi);
        mySwitchButton_additionFunction_suoDing = (AdditionFunctionItemLinearLayout) findViewById(R.id.mySwitchButton_additionFunction_suoDing);
        radioGroup_additionFunction_baiFeng_jinghuaqi_items = (RadioGroup) findViewById(R.id.radioGroup_additionFunction_baiFeng_jinghuaqi_items);
        linearLayout_additionFunction_baiFeng_jinghuaqi_items = (LinearLayout) findViewById(R.id.linearLayout_additionFunction_baiFeng_jinghuaqi_items);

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

        // Without a shared device bean nothing is loaded: config stays null and the rows keep
        // their layout visibility.
        if (RunningDataUtil.configDeviceBean != null) {
            jinghuaqiBean = RunningDataUtil.configDeviceBean;

            if (isRealLogin) {
                startSdk();
                // Stays true unless the function list has at least one non-null entry; a true
                // value makes the suoDing row appear as a fallback.
                boolean isEmpty = true;
                // baiFeng and its radio group start hidden and reappear only if the list holds
                // code 221007.
                mySwitchButton_additionFunction_baiFeng.setVisibility(View.GONE);
                linearLayout_additionFunction_baiFeng_jinghuaqi_items.setVisibility(View.GONE);
                if (jinghuaqiBean != null && jinghuaqiBean.apFunlistResult != null
                        && jinghuaqiBean.apFunlistResult.get_fun_result != null) {
                    GetAPFunlistResult.ExtrasFunctionList functionList = jinghuaqiBean.apFunlistResult.get_fun_result.extrastList;
                    // A non-empty list hides jiaShi and suoDing too, and each matching code turns
                    // its row back on. For example, a list holding only 221008 leaves just jiaShi
                    // visible. Unknown codes show nothing but still clear isEmpty.
                    if (functionList != null && functionList.extrasInfo != null && functionList.extrasInfo.size() > 0) {
                        mySwitchButton_additionFunction_jiaShi.setVisibility(View.GONE);
                        mySwitchButton_additionFunction_suoDing.setVisibility(View.GONE);
                        for (GetAPFunlistResult.ExtrasFunctionInfo item : functionList.extrasInfo) {
                            if (item != null) {
                                isEmpty = false;
                                if ("221007".equals(item.code)) {
                                    mySwitchButton_additionFunction_baiFeng.setVisibility(View.VISIBLE);
                                    linearLayout_additionFunction_baiFeng_jinghuaqi_items.setVisibility(View.VISIBLE);
                                } else if ("221008".equals(item.code)) {
                                    mySwitchButton_additionFunction_jiaShi.setVisibility(View.VISIBLE);
                                } else if ("221009".equals(item.code)) {
                                    mySwitchButton_additionFunction_suoDing.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                // Reached with an absent, empty or all-null list: suoDing is shown, while jiaShi
                // keeps the visibility it had from the layout.
                if (isEmpty) {
                    mySwitchButton_additionFunction_suoDing.setVisibility(View.VISIBLE);
                }
            } else {
                // Not a real login: every row is shown regardless of the function list.
                mySwitchButton_additionFunction_baiFeng.setVisibility(View.VISIBLE);
                linearLayout_additionFunction_baiFeng_jinghuaqi_items.setVisibility(View.VISIBLE);
                mySwitchButton_additionFunction_jiaShi.setVisibility(View.VISIBLE);
                mySwitchButton_additionFunction_suoDing.setVisibility(View.VISIBLE);
            }

            // SparseIntArray.get returns 0 for a missing id, and refreshToggleButton ignores 0, so
            // widgets without a stored state keep what initView gave them.
            config = jinghuaqiBean.getSettings(this);// 获取设备状态
            refreshViews(config);
        }
    }

    /**
     * 初始化控件事件
     */
    @Override
    protected void setListener() {
        mySwitchButton_additionFunction_baiFeng.setOnToggleButtonChangedListener(this);
        mySwitchButton_additionFunction_jiaShi.setOnToggleButtonChangedListener(this);
        mySwitchButton_additionFunction_suoDing.setOnToggleButtonChangedListener(this);
        radioGroup_additionFunction_baiFeng_jinghuaqi_items.setOnCheckedChangeListener(this);
    }

    /**
     * Records the switch id first, then applies the change. suoDing and jiaShi store 900 (on) or
     * 901 (off) in config and send the change with a value of 0. The baiFeng switch sends nothing;
     * it only shows or hides its radio group. When no device is loaded, only the id is recorded.
     */
    @Override
    public void onToggleButtonChanged(int typeKey, boolean isOpened) {
        preClickToggle = typeKey;//保存点击的按钮id
        if (jinghuaqiBean == null || jinghuaqiBean.device == null) {
            return;
        }

        // In group control the change goes to each device in the current device's group whose
        // getCurrentDevice() is 113 or 121, each at its own mac. Null entries and other members
        // are skipped, and a missing group stops here without sending anything.
        if ("group_contral".equals(HaierApplication.getIntenst().getCommandType())) {
            LocalGroupBean groupBean = HaierApplication.getIntenst().getDeviceGroupByDeviceMac(
                    jinghuaqiBean.device.mac);
            if (groupBean == null || groupBean.deviceSettings == null) {
                return;
            }

            for (DeviceSettings settings : groupBean.deviceSettings) {
                if (settings == null || settings.device == null ||
                        (113 != settings.device.getCurrentDevice() &&
                                121 != settings.device.getCurrentDevice())) {
                    continue;
                }

                switch (typeKey) {
                    case R.id.mySwitchButton_additionFunction_suoDing:
                    case R.id.mySwitchButton_additionFunction_jiaShi:
                        if (config != null) {
                            config.put(typeKey, isOpened ? 900 : 901);
                        }
                        APConstMethod.setApDeviceAdditionFunction(AdditionFunctionJinghuaqiActivity.this,
                                settings.device.mac, typeKey, isOpened, 0);
                        break;
                    case R.id.mySwitchButton_additionFunction_baiFeng:
                        if (isOpened) {
                            linearLayout_additionFunction_baiFeng_jinghuaqi_items.setVisibility(View.VISIBLE);
                        } else {
                            linearLayout_additionFunction_baiFeng_jinghuaqi_items.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        } else {
            // Otherwise only the current device receives the command.
            switch (typeKey) {
                case R.id.mySwitchButton_additionFunction_suoDing:
                case R.id.mySwitchButton_additionFunction_jiaShi:
                    if (config != null) {
                        config.put(typeKey, isOpened ? 900 : 901);
                    }
                    APConstMethod.setApDeviceAdditionFunction(AdditionFunctionJinghuaqiActivity.this,
                            jinghuaqiBean.device.mac, typeKey, isOpened, 0);
                    break;
                case R.id.mySwitchButton_additionFunction_baiFeng:
                    if (isOpened) {
                        linearLayout_additionFunction_baiFeng_jinghuaqi_items.setVisibility(View.VISIBLE);
                    } else {
                        linearLayout_additionFunction_baiFeng_jinghuaqi_items.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * 根据键值刷新各个开关ToggleButton
     */
    private void refreshViews(SparseIntArray config) {
        // Draws nothing on null. suoDing and jiaShi are drawn from their stored value; baiFeng is
        // drawn from whichever of 900, 901 or 910–912 it holds.
        if (config != null) {
            refreshToggleButton(mySwitchButton_additionFunction_suoDing, config.get(
                    R.id.mySwitchButton_additionFunction_suoDing));
            refreshToggleButton(mySwitchButton_additionFunction_jiaShi, config.get(
                    R.id.mySwitchButton_additionFunction_jiaShi));
            refreshToggleButton(mySwitchButton_additionFunction_baiFeng, config.get(
                    R.id.mySwitchButton_additionFunction_baiFeng));
        }
    }

    /**
     * Removes both listeners while the state is applied and attaches them again afterwards, so a
     * state drawn from config is not taken for a user action and sent to the device again.
     * RadioGroup.check notifies its change listener, which would otherwise call onCheckedChanged.
     * Values outside 900, 901 and 910–912, including the 0 of a missing id, change nothing. Both
     * listeners end up attached to this activity whatever they were before.
     */
    private void refreshToggleButton(AdditionFunctionItemLinearLayout mySwitchButton, int integer) {
        radioGroup_additionFunction_baiFeng_jinghuaqi_items.setOnCheckedChangeListener(null);
        mySwitchButton.setOnToggleButtonChangedListener(null);
        switch (integer) {
            case 900:
                mySwitchButton.setToggleButtonState(true);
                break;
            case 901:
                mySwitchButton.setToggleButtonState(false);
                break;
            case 910:
                radioGroup_additionFunction_baiFeng_jinghuaqi_items.check(
                        R.id.radioButton_additionFunction_baiFeng_jinghuaqi_tongChang);
                break;
            case 911:
                radioGroup_additionFunction_baiFeng_jinghuaqi_items.check(
                        R.id.radioButton_additionFunction_baiFeng_jinghuaqi_baiFeng);
                break;
            case 912:
                radioGroup_additionFunction_baiFeng_jinghuaqi_items.check(
                        R.id.radioButton_additionFunction_baiFeng_jinghuaqi_renYi);
                break;
        }
        mySwitchButton.setOnToggleButtonChangedListener(this);
        radioGroup_additionFunction_baiFeng_jinghuaqi_items.setOnCheckedChangeListener(this);
    }

    /**
     * Reports RESULT_OK to the caller with no data and closes the screen.
     */
    private void returnResult() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
