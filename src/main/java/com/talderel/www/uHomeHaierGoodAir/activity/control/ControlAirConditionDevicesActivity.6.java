package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.AirQualityRankingActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.activity.CloudSmartActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.view.DutyView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 空调控制 界面
 */
public class ControlAirConditionDevicesActivity extends BaseActivity implements View.OnClickListener,DeviceChangeModelAnimation.ChangeMode {

    /**
     * Delay in milliseconds passed to scheduleReset after a mode or wind panel is opened from the
     * frame controls.
     */
    public static int controlDelay = 5000;
    /**
     * Shorter delay in milliseconds passed to scheduleReset once a mode command result arrives.
     */
    public static int refreshDelay = 2000;
    private RelativeLayout statusBarLayout;
    private RelativeLayout contentLayout;
    private ImageView deviceIcon;
    private TextView frameControl3Text;
    private LinearLayout controlPanel;
    private String deviceMac, deviceKey, deviceName, cityCode;
    private String deviceModel;
    private String cloudDeviceName;
    private TimedProgressHUD loadingDialog;
    private AirQualityDto airQualityData;
    private LinearLayout extraFuncLayout;

    VibrateHelper animationHelper; // 震动
    DutyView dutyView;
    List<FunctionItem> functionItems;

    private AirConditioner acDevice = null;
    /**
     * Panel codes used here are 1 = mode, 2 = function and 3 = wind, matching showModeLayout and
     * changeModeType.
     */
    private int currentMode = 2; //现设备模式
    private List<Map<String, Object>> extraFuncList = null;

    private String cleanAreaId = "";

    List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<AirDeviceAlarmInfo>();

    private boolean loadingShown = false;
    private boolean sleepOn = false;
    String statusText = "";
    private boolean sleepLineShown = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.air_quality_layout:
                Intent airQualityIntent = new Intent(this, AirQualityRankingActivity.class);
                airQualityIntent.putExtra("air_quality_data", airQualityData);
                startActivity(airQualityIntent);
                break;
            case R.id.cloud_smart: {
                Intent intent = new Intent(this, CloudSmartActivity.class);
                intent.putExtra("device_mac", acDevice.getCloudDevice().getMac());
                startActivity(intent);
                break;
            }
            case R.id.rl_frame_control1: {
                if (acDevice == null) return;
                animationHelper.vibrate();

                if (acDevice.isRunning()) {
                    sendPower(false);
                    EventReporter.reportClick(this, "1001005004");
                } else {
                    sendPower(true);
                    EventReporter.reportClick(this, "1001005003");
                }
            }
            break;

            case R.id.rl_frame_control2:
                // Wind panel (3) is already showing, so a repeat tap does nothing.
                if (currentMode == 3) return;

                // Panels can only be opened while the device reports running; otherwise the user
                // is asked to turn it on first.
                if (!acDevice.isRunning()) {
                    Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Guards run in order (auto clean, then lock) and any one that returns true blocks
                // the panel switch.
                if (!checkAutoClean()) {
                    if(!checkLockWarning()) {
                        scheduleReset(controlDelay);
                        // playModeAnimation must run before currentMode is updated, because it
                        // reads the old currentMode to decide whether to scale.
                        playModeAnimation(3, true);
                        currentMode = 3;
                        EventReporter.reportClick(this, "1001005013");
                    }
                }
                break;

            case R.id.rl_frame_control3:
                // Mode panel (1) is already showing, so a repeat tap does nothing.
                if (currentMode == 1) return;
                if (!acDevice.isRunning()) {
                    Toast.makeText(getContext(), getString(R.string.open_device), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkAutoClean()) {
                    if(!checkLockWarning()) {
                        // The mode panel adds a third guard, the purify warning, which the wind
                        // panel does not check.
                        if(!checkPurifyWarning()) {
                            scheduleReset(controlDelay);
                            playModeAnimation(1, true);
                            currentMode = 1;
                            EventReporter.reportClick(this, "1001005005");
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    private void sendPower(boolean powerValue) {

        // A new progress dialog is created only when loadingShown is false.
        if( !loadingShown ) {
            loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true , false, null);
        }

        // Heat pump and humidifier types use setPowerOnDevice, which takes the device itself;
        // every other type uses setPower.
        if(DeviceTypeHelper.getInstance().isHeatPumpWithKeyId(acDevice.getTypeId()) || DeviceTypeHelper.getInstance().isHumidifierId(acDevice.getTypeId())){
            acDevice.setPowerOnDevice(acDevice, powerValue, new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    dismissLoadingDialog();

                    // A record is saved only on OK; FAIL, TIMEOUT and INVALID each show their own
                    // message, and any other error shows nothing.
                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                        saveRecord(acDevice.getClassInfo(), cleanAreaId);
                    }

                    if(upDeviceResult.getError() == UpDeviceError.FAIL){
                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                    } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();
                    } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                    }
                }
            });

        }else {
            acDevice.setPower(powerValue, new UpExecOperationResultCallBack() {
                @Override
                public void onResult(UpDeviceResult upDeviceResult) {
                    dismissLoadingDialog();

                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                        saveRecord(acDevice.getClassInfo(), cleanAreaId);
                    }

                    if(upDeviceResult.getError() == UpDeviceError.FAIL){
                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                    } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();
                    } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                    }
                }
            });
        }
    }

    private void sendSwitch(boolean powerValue) {
        // Unlike sendPower, this always creates a new dialog without checking loadingShown.
        loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true, false, null);
        acDevice.setPowerLocal(powerValue, new UpExecOperationResultCallBack() {
            @Override
            public void onResult(UpDeviceResult upDeviceResult) {
                dismissLoadingDialog();

                if (upDeviceResult.getError() == UpDeviceError.OK) {
                    saveRecord(acDevice.getClassInfo(), cleanAreaId);
                }

                if(upDeviceResult.getError() == UpDeviceError.FAIL){
                    new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                    new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();
                } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                    new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                }
            }
        });
    }

    /**
     * The parameter shadows the field, so this builds the panel for the given code, not for the
     * stored currentMode.
     */
    private void showModeLayout(int currentMode) {
        switch (currentMode) {
            case 1: //mode
                // Empty mode, function or wind lists leave extraFuncLayout unchanged.
                if (acDevice.getModes().size() > 0) {
                    buildModeButtons(extraFuncLayout, acDevice.getModes(), acDevice.getMode());
                }
                break;

            case 2: //function
                if (extraFuncList.size() > 0) {
                    buildFunctionButtons(extraFuncLayout);
                }
                break;

            case 3: //wind
                if (acDevice.getWinds().size() > 0) {
                    buildWindButtons(extraFuncLayout, acDevice.getWinds(), acDevice.getWind());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 动画控制模式切换
     *
     * @param type
     */
    private void playModeAnimation(int type, boolean isClick) {
        extraFuncLayout.clearAnimation();
        // Scaling is used only between the mode and wind panels. Any switch to or from the
        // function panel (2) is not scaled.
        boolean isScale = (type == 2 || currentMode == 2) ? false : true;
        // The third argument is always 2 here.
        DeviceChangeModelAnimation.getInstance().startAnimation(this, type, 2, isScale, isClick, extraFuncLayout);
    }

    /**
     * 空调的三种按钮控件同级切换
     *
     * @param type
     */
    @Override
    public void changeModeType(int type) {
        // Callback from DeviceChangeModelAnimation. It rebuilds extraFuncLayout for the panel type
        // the animation switched to.
        controlPanel.setVisibility(View.VISIBLE);
        switch (type) {
            case 1: //mode
                if (acDevice.getModes().size() > 0) {
                    buildModeButtons(extraFuncLayout, acDevice.getModes(), acDevice.getMode());
                }
                break;

            case 2: //function
                if (extraFuncList.size() > 0) {
                    buildFunctionButtons(extraFuncLayout);
                }
                break;

            case 3: //wind
                if (acDevice.getWinds().size() > 0) {
                    buildWindButtons(extraFuncLayout, acDevice.getWinds(), acDevice.getWind());
                }
                break;

            default:
                break;
        }
    }

    /**
     * 显示模式按钮
     *
     * @param modes
     */
    private void buildModeButtons(LinearLayout target, List<AcMode> modes, AcMode modeActive) {
        // Builds one column per mode, each with an icon button and a label under it. Tapping a
        // column sends that mode to the device.
        statusBarLayout.setBackgroundResource(R.drawable.pic_aircondition_statusbar_3);
        AnimatorSet mAnimatorSet = new AnimatorSet();

        target.removeAllViews();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Column widths come from the full screen width, not from the width of target.
        int adWidth = displayMetrics.widthPixels;
        // 列表首项为 PMV 时不显示
        for (int i = 0; i < modes.size(); i++) {
            if (i == 0) {
                if (modes.get(i) == AcMode.PMV) {
                    modes.remove(i);
                    break;
                }
            }
        }
        // 按钮宽度最多按 5 个计算
        int widthTotal = modes.size();
        if(modes.size() >= 5) {
            widthTotal = 5;
        }
        LinearLayout.LayoutParams layoutParams;
        for (int i = 0; i < modes.size(); i++) {
            LinearLayout layout = new LinearLayout(this);
            layout.setGravity(Gravity.CENTER);
            // The loop does not run when modes is empty, so the divisor is never zero here.
            layoutParams = new LinearLayout.LayoutParams(adWidth / widthTotal, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setOrientation(LinearLayout.VERTICAL);
            target.addView(layout, layoutParams);

            final ImageButton button = new ImageButton(this);
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            TextView text = new TextView(this);
            // These text params, with an 8 px top margin, are reused when the label is added to
            // the column.
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 8, 0, 0);
            text.setLayoutParams(layoutParams);
            text.setTextSize(12);
            text.setText(getModeName(modes.get(i)));
            text.setTextColor(getResources().getColor(R.color.energy_blue));

            if (modes.get(i) == modeActive) {
                text.setAlpha(1f);
                button.setBackgroundResource(getActiveModeIcon(modes.get(i)));
            } else {
                text.setAlpha(0.5f);
                button.setBackgroundResource(getNormalModeIcon(modes.get(i)));
            }
            // In SMART mode, a PMV entry is also drawn as active.
            if (modeActive == AcMode.SMART) {
                if (modes.get(i) == AcMode.PMV) {
                    text.setAlpha(1f);
                    button.setBackgroundResource(getActiveModeIcon(modes.get(i)));
                }
            }
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkAutoClean()) {
                        return;
                    }
                    if(checkLockWarning()) {
                        return;
                    }
                    // A pending reset is cancelled while the command is in flight and scheduled
                    // again once the result arrives.
                    cancelReset();
                    animationHelper.vibrate();
                    button.startAnimation(AnimationUtils.loadAnimation(ControlAirConditionDevicesActivity.this, R.anim.anim_scale));
                    // Picking a mode while sleep is on turns sleep off first.
                    if(sleepOn) {
                        setSleepState(false, true);
                    }
                    // The target temperature of the mode being left is stored under the MAC plus
                    // the mode name. SMART shares the "PMV" key with PMV.
                    String storageModeKey = (acDevice.getMode() == AcMode.SMART) ? (deviceMac+"PMV") : (deviceMac+acDevice.getMode().toString());
                    String storageValue = acDevice.getTargetTemp()+"";
                    boolean isIgnore = false;
                    if(acDevice.getMode() == AcMode.SMART || acDevice.getMode() == AcMode.PMV) {
                        // In SMART or PMV, a target outside 23 to 29 is stored as "26". For
                        // example, 30 is stored as "26", while 25 is stored as "25".
                        if(acDevice.getTargetTemp() < 23 || acDevice.getTargetTemp() > 29) {
                            isIgnore = true;
                        }
                        if(isIgnore) {
                            storageValue = "26";
                        }
                    }
                    // This is saved before execCommand, so getMode and getTargetTemp still
                    // describe the old mode.
                    AppPreferences.getInstance(ControlAirConditionDevicesActivity.this).saveString(storageModeKey, storageValue);
                    // Uses the captured index into modes, which is the list after any PMV removal.
                    Command command = modes.get(index);
                    if(!loadingShown) {
                        loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true , false, null);
                    }
                    acDevice.execCommand(command, new UpExecOperationResultCallBack() {
                        @Override
                        public void onResult(UpDeviceResult upDeviceResult) {
                            dismissLoadingDialog();

                            if (upDeviceResult.getError() == UpDeviceError.OK) {
                                LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec change AirCondition mode success");
                                saveRecord(acDevice.getClassInfo(), cleanAreaId);
                                deviceIcon.setImageResource(getSelectedModeIcon(acDevice.getMode()));
                                frameControl3Text.setText(getModeName(acDevice.getMode()));
                                // PMV and SMART switch dutyView into PMV mode, except on excluded
                                // models.
                                if( (acDevice.getMode() == AcMode.PMV || acDevice.getMode() == AcMode.SMART) ) {
                                    if(isExcludedModel()) {
                                        dutyView.setIsPMVMode(false);
                                    } else {
                                        dutyView.setIsPMVMode(true);
                                    }
                                } else {
                                    dutyView.setIsPMVMode(false);
                                }
                                //睡眠线某些功能会关闭睡眠线 提示关闭
                                if(sleepLineShown) {
                                    sleepLineShown = false;
                                    ToastUtils.show(ControlAirConditionDevicesActivity.this, getString(R.string.close_sleep_line));
                                }
                            } else {
                                LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec  change AirCondition change mode failed");
                            }

                            if(upDeviceResult.getError() == UpDeviceError.FAIL){
                                new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                            } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();
                            } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                            }
                            // Runs for every result, not only OK.
                            scheduleReset(refreshDelay);
                        }
                    });
                    // Click events exist only for the first five positions. Later positions report
                    // nothing.
                    switch (index) {
                        case 0:
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005006");
                            break;
                        case 1:
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005007");
                            break;
                        case 2:
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005008");
                            break;
                        case 3:
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005009");
                            break;
                        case 4:
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005010");
                            break;
                        default:
                            break;
                    }
                }
            });
            // The button gets its own wrap-content params. The label gets the margin params set
            // above.
            layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(text, layoutParams);
        }
    }
}
