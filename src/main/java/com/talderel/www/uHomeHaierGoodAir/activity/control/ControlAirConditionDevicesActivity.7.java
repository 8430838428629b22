package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.ui.view.DutyView;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ControlAirConditionDevicesActivity extends BaseActivity implements View.OnClickListener, DeviceChangeModelAnimation.ChangeMode {
    private Context context;
    private AirConditioner acDevice = null;
    private List<Map<String, Object>> extraFuncList = null;

    private RelativeLayout statusBarLayout;
    private RelativeLayout contentLayout;
    private ImageView iconView;
    private String titleText;
    private String subTitleText;
    private String statusText;
    private String tipText;
    private String cleanAreaId = "";

    List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<>();

    private Boolean isLocked = false;
    private boolean loadingShown = false;

    private boolean autoCleanEnabled;

    VibrateHelper animationHelper;

    DutyView dutyView;

    public static int controlDelay = 5000;

    private TimedProgressHUD loadingDialog;

    /**
     * Builds the row of extra function buttons and handles their clicks.
     */
    private void buildFunctionButtons(LinearLayout layout) {
        statusBarLayout.setBackgroundResource(R.drawable.pic_equipment_bg);
        // The row is rebuilt from scratch on every call. Without this, repeated refreshes would
        // stack duplicate buttons.
        layout.removeAllViews();
        boolean stateisOK = false;
        switch (acDevice.getDeviceStatus()) {
            case RUNNING:
                stateisOK = true;
                break;
            case ALARM:
                int alarmNum = 0;
                List<AirDeviceAlarmInfo> alarmInfos = acDevice.getAlarmInfos();
                if (alarmInfos != null) {
                    alarmNum = alarmInfos.size();
                }
                if (alarmNum > 0) {
                    String alarmId = alarmInfos.get(alarmNum - 1).getAlarmCode();
                    boolean deviceIsRunning = acDevice.isRunning();
                    // In ALARM the buttons stay usable only if the device is running and the most
                    // recent alarm (the last one in the list) carries one of these two codes. Any
                    // other latest code disables them.
                    if (("502000".equals(alarmId) || "alarmCancel".equals(alarmId)) && deviceIsRunning) {
                        stateisOK = true;
                    } else {
                        stateisOK = false;
                    }
                } else if (alarmNum == 0) {
                    // An ALARM status with an empty or null alarm list is treated like RUNNING.
                    stateisOK = true;
                } else {
                    stateisOK = false;
                }
                break;
            case OFFLINE:
                stateisOK = false;
                break;
            case STANDBY:
                stateisOK = false;
                break;
            default:
                stateisOK = false;
                break;
        }

        // Every state except a usable one counts as standby. Each click listener captures this
        // value as offFlag, so the buttons must be rebuilt when the device state changes.
        final boolean isStandBy = !stateisOK;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w_screen = dm.widthPixels;
        LayoutParams linearLayoutParams;
        if (extraFuncList.size() < 5) {
        } else {

        }

        for (int i = 0; i < extraFuncList.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setGravity(Gravity.CENTER);
            // Each column is one sixth of the screen wide, and the first column gets a left margin
            // of one twelfth. For example, a 1080 px screen gives 180 px columns with a 90 px
            // leading margin.
            linearLayoutParams = new LayoutParams(w_screen / 6, LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                linearLayoutParams.setMargins(w_screen / 12, 0, 0, 0);
            }

            linearLayout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(linearLayout, linearLayoutParams);
            final ImageButton btn = new ImageButton(this);
            LayoutParams btnViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            btnViewParams.setMargins(0, 10, 0, 0);
            // Each extraFuncList entry must hold "pic" and "offpic" as drawable ids, "text", a
            // Boolean "status" and a Command under "name". A missing "status" fails when it is
            // unboxed.
            btn.setBackgroundResource((Integer) (extraFuncList.get(i).get("pic")));

            final TextView textView = new TextView(this);
            LayoutParams textViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textViewParams.setMargins(0, 8, 0, 0);
            textView.setLayoutParams(textViewParams);
            textView.setTextSize(12);
            textView.setText((extraFuncList.get(i).get("text")).toString());
            textView.setTextColor(getResources().getColor(R.color.home_device_gray_middle));

            // "status" is the function's current on/off state and only dims the label here. The
            // button's own look depends on the device state.
            Boolean lockStatus = (Boolean) extraFuncList.get(i).get("status");
            if (lockStatus) {
                textView.setAlpha(1);
            } else {
                textView.setAlpha(0.5f);
            }

            if (stateisOK) {
                btn.setAlpha(1f);
                btn.setClickable(true);
            } else {
                btn.setAlpha(0.5f);
                btn.setClickable(false);
                textView.setAlpha(0.5f);
            }

            // In standby the off icon replaces the normal one, and the button is drawn at full
            // alpha even though it was made unclickable above.
            if (isStandBy) {
                btn.setBackgroundResource((Integer) (extraFuncList.get(i).get("offpic")));
                textView.setTextColor(getResources().getColor(R.color.energy_gray));
                btn.setAlpha(1f);
                textView.setAlpha(0.5f);
            } else {
                textView.setTextColor(getResources().getColor(R.color.home_device_gray_middle));
            }
            final  int index = i;
            final boolean offFlag = isStandBy;
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The guards run in this order: standby, then auto clean, then the lock
                    // warning. The first one that applies silently ends the click.
                    if(offFlag){
                        return;
                    }
                    if(checkAutoClean()){
                        return;
                    }
                    // The lock button itself skips the lock warning, so a locked device can still
                    // be unlocked.
                    if(extraFuncList.get(index).get("text").equals(getString(R.string.lock)) ||(! checkLockWarning())){
                        cancelReset();
                        animationHelper.vibrate();
                        btn.startAnimation(AnimationUtils.loadAnimation(ControlAirConditionDevicesActivity.this, R.anim.anim_scale));
                        // isOn becomes the requested new state, the opposite of the current
                        // "status".
                        boolean isOn = (Boolean) (extraFuncList.get(index).get("status"));
                        isOn = !isOn;
                        final boolean isOnClose = isOn;
                        // Sleep is refused in dehumidify and blowing modes. Otherwise it goes
                        // through switchSleep and returns, so it never reaches
                        // execCommandWithParam or the per-index click report below.
                        if (extraFuncList.get(index).get("text").equals(getString(R.string.sleep))) {
                            AcMode acMode = acDevice.getMode();
                            if (acMode == AcMode.DEHUMIDIFY || acMode == AcMode.BLOWING) {
                                Toast.makeText(ControlAirConditionDevicesActivity.this, getString(R.string.water_wind_cannot_use_sleep), Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                // A new progress dialog is created only while loadingShown is
                                // false.
                                if (loadingShown == false) {
                                    loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                                }
                                switchSleep(isOnClose, false);
                                return;
                            }
                        } else if (extraFuncList.get(index).get("text").equals(getString(R.string.heating))) {
                            AcMode acMode = acDevice.getMode();
                            // Heating is accepted only in HEATING mode on excluded models, and in
                            // HEATING, PMV or SMART mode on all others.
                            if (isExcludedModel()) {
                                if (acMode != AcMode.HEATING) {
                                    Toast.makeText(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            } else {
                                if ( !(acMode == AcMode.HEATING || acMode == AcMode.PMV || acMode == AcMode.SMART )) {
                                    Toast.makeText(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                        }
                        // Auto purify has its own path through switchPurifyAuto and also skips the
                        // generic command and the per-index report.
                        if (extraFuncList.get(index).get("text").equals(getString(R.string.purify_auto))) {
                            if (loadingShown == false) {
                                loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                            }
                            switchPurifyAuto(isOn);
                            return;
                        }else{
                            if (loadingShown == false) {
                                    loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                                }
                        }
                        Command command = (Command) (extraFuncList.get(index).get("name"));

                        // hasValue tells the callback whether the command turned the function on
                        // or off.
                        final boolean hasValue = isOn;


                        // The result arrives asynchronously, so index, btn and hasValue are all
                        // captured finals.
                        acDevice.execCommandWithParam(command, isOn, new UpExecOperationResultCallBack() {

                            @Override
                            public void onResult(UpDeviceResult result) {
                                //删除弹出框加载正在更新数据状态;
                                dismissLoadingDialog();
                                if (result.getError() == UpDeviceError.OK) {

                                    LogUtil.e("ControlAirConditionDevicesActivity", "exec change AirCondition other function success");
                                    // The device is refreshed only on success. The button states
                                    // shown come from that refresh, not from changing
                                    // extraFuncList here.
                                    refreshDevice(acDevice.getClassInfo(), cleanAreaId);
                                    // Function-specific events are reported only when a function
                                    // is switched on. Switching off only updates the lock state
                                    // and its dialog.
                                    if (hasValue) {
                                        if (extraFuncList.get(index).get("text").equals(getString(R.string.lock))) {
                                            isLocked = true;
                                            dutyView.setIsLock(true);
                                            new DialogFactory(context).createTopAnimDialog("1", getString(R.string.msg_lock_tips), "").show();
                                        }
                                        if (getString(R.string.wind_up_down).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005116");
                                        } else if (getString(R.string.wind_left_right).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005117");
                                        }
                                        else if (getString(R.string.heating).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005118");
                                        } else if (getString(R.string.health).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005119");
                                        } else if (getString(R.string.lock).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005120");
                                        }
                                        else if (getString(R.string.purify).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005122");
                                        } else if (getString(R.string.purify_auto).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005123");
                                        } else if (getString(R.string.screen_display).equals(extraFuncList.get(index).get("text"))) {
                                            EventReporter.startEvent(ControlAirConditionDevicesActivity.this, "1001005126", "ControlAirConditionDevicesActivity");
                                        }
                                    } else {
                                        if (extraFuncList.get(index).get("text").equals(getString(R.string.lock))) {
                                            dutyView.setIsLock(false);
                                            new DialogFactory(context).createTopAnimDialog("1", getString(R.string.msg_unlock_tips), "").show();
                                            isLocked = false;
                                        }
                                    }
                                } else {
                                    LogUtil.e("ControlAirConditionDevicesActivity", "exec change AirCondition other function failed");
                                }
                                // FAIL, TIMEOUT and INVALID each show their own toast. OK and any
                                // other error show none.
                                if (result.getError() == UpDeviceError.FAIL) {
                                    new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                                } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                    new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();
                                } else if (result.getError() == UpDeviceError.INVALID) {
                                    new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                                }
                            }

                        });
                        // This report is keyed by the button's position, not its function, so
                        // reordering extraFuncList changes which event is sent. Index 2 and
                        // indexes above 5 send nothing. It runs right after sending, before the
                        // result is known.
                        switch (index)
                        {
                            case 0:
                                EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005103");
                                break;
                            case 1:
                                EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005104");
                                break;
                            case 5:
                                EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005107");
                                break;
                            case 4:
                                EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005106");
                                break;
                            case 3:
                                EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005105");
                                break;
                        }
                    }
                }
            });
            // Only the first button gets a long press, and only when auto clean is enabled. It
            // uses the same standby, auto clean and lock guards as a click.
            if (i == 0) {
                if(autoCleanEnabled){
                    btn.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if(offFlag){
                                return false;
                            }
                            if(checkAutoClean()){
                                return false;
                            }
                            if(checkLockWarning()){
                                return false;
                            }
                            onFirstFunctionLongClick();
                            // Returning false leaves the long press unconsumed, so the normal
                            // click listener may also run when the finger is lifted.
                            return false;
                        }
                    });
                }
            }

            linearLayout.addView(btn, btnViewParams);
            linearLayout.addView(textView, textViewParams);

        }
    }

}
