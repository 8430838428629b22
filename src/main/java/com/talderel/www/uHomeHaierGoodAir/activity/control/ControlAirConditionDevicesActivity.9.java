package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.os.Handler;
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
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.Command;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ControlAirConditionDevicesActivity extends BaseActivity
        implements View.OnClickListener,
        DeviceChangeModelAnimation.ChangeMode {
    /**
     * The delay in milliseconds before the mode display is reset after a wind command returns. The
     * field is public and static, so every instance shares it.
     */
    public static int refreshDelay = 2000;//延时刷新
    private AirConditioner acDevice = null;
    private String deviceId;

    private RelativeLayout statusBarLayout;
    private RelativeLayout airQualityLayout;
    private RelativeLayout containerLayout;

    private ImageView frameControl1Icon;
    private ImageView frameControl2Icon;
    private ImageView deviceIcon;
    private TextView windText;
    private String deviceName;
    private String deviceModel;
    private String deviceType;


    /**
     * Mode 2 is the value the delayed reset always returns to.
     */
    private int currentMode = 2;


    private Timer resetTimer;
    private TimerTask resetTask;
    private String cleanAreaId = "";
    List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<>();

    VibrateHelper animationHelper;

    private TimedProgressHUD loadingDialog;
    private boolean loadingShown = false;
    String infoText = "";
    String statusText = "";
    private Handler uiHandler = new Handler();
    private DeviceManager deviceManager;
    private AirDeviceManager airBusinessManager;
    private String userId;

    private void buildWindButtons(LinearLayout windLayout, final List<AcWind> winds, final AcWind currentWind) {
        // Any exception while building the buttons leaves the row partly built, with no message.
        try {

            statusBarLayout.setBackgroundResource(R.drawable.pic_aircondition_statusbar_2);
            // The row is rebuilt from scratch on each call, so earlier buttons and their listeners
            // are dropped.
            windLayout.removeAllViews();
            DisplayMetrics dm;
            dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;//屏幕的宽对应View的宽
            // Buttons share the screen width, with at most 5 slots per row. For a 1080 px screen
            // and 4 winds, each button gets 1080 / 4 - 50 = 220 px; with 6 winds the divisor stays
            // 5, giving 166 px. An empty list leaves the divisor at 0, but then the loop never
            // runs, so no division takes place.
            int devideNumber = winds.size();
            if (winds.size() >= 5) devideNumber = 5;
            for (int i = 0; i < winds.size(); i++) {
                final int currentIndex = i;
                //最外层的布局
                LinearLayout windButtonLayout = new LinearLayout(this);
                windButtonLayout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams windButtonLayoutParams = new LinearLayout.LayoutParams(screenWidth / devideNumber - 50, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (i == 0) {
                    // Only the first button gets a 100 px left inset. The rest sit directly after
                    // it.
                    windButtonLayoutParams.setMargins(100, 0, 0, 0);
                }


                windButtonLayout.setOrientation(LinearLayout.VERTICAL);
                windLayout.addView(windButtonLayout, windButtonLayoutParams);


                final ImageButton windButton = new ImageButton(this);
                LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                final TextView windButtonText = new TextView(this);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.setMargins(0, 8, 0, 0);
                windButtonText.setLayoutParams(textParams);
                windButtonText.setTextSize(12);
                windButtonText.setText(windSpeedText(winds.get(i)));
                windButtonText.setTextColor(getResources().getColor(R.color.energy_blue));


                // Compares by reference, so the highlight depends on currentWind being the same
                // AcWind constant as the list entry. The selected wind gets full text opacity and
                // the active icon; the others get half opacity and the normal icon.
                if (currentWind == winds.get(i)) {
                    windButtonText.setAlpha(1);
                    windButton.setBackgroundResource(getActiveWindIcon(winds.get(i)));
                } else {
                    windButtonText.setAlpha(0.5f);
                    windButton.setBackgroundResource(getNormalWindIcon(winds.get(i)));
                }

                windButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap is ignored entirely while auto clean or a lock warning is active.
                        // No command is sent and the reset timer keeps running.
                        if (!checkAutoClean() && !checkLockWarning()) {
                            // Stops the pending mode reset while the command is in flight. The
                            // result callback schedules a new reset whether the command succeeded
                            // or failed.
                            cancelReset();
                            animationHelper.vibrate();
                            windButton.startAnimation(AnimationUtils.loadAnimation(ControlAirConditionDevicesActivity.this, R.anim.anim_scale));
                            // The command is the wind constant itself, picked by the index
                            // captured for this button.
                            Command command = winds.get(currentIndex);
                            // A new dialog is created only when none is already marked as shown.
                            // This avoids stacking two dialogs on rapid taps.
                            if (!loadingShown) {
                                loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this, getString(R.string.show_wait), true, false, null);
                            }
                            acDevice.execCommand(command, new UpExecOperationResultCallBack() {
                                @Override
                                public void onResult(UpDeviceResult upDeviceResult) {
                                    // The dialog is dismissed before the result is checked, so it
                                    // never stays open after a reply.
                                    dismissLoadingDialog();
                                    if (upDeviceResult.getError() == UpDeviceError.OK) {
                                        LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec change AirCondition wind success   ");
                                        // The record is saved and the top icon and label are
                                        // refreshed only on OK. The icon and label read the
                                        // device's current wind, not the one that was tapped.
                                        saveRecord(acDevice.getClassInfo(), cleanAreaId);
                                        frameControl2Icon.setImageResource(getSelectedWindIcon(acDevice.getWind()));

                                        String windTextTitle = windSpeedText(acDevice.getWind());

                                        // The auto-wind label is replaced by a model-specific
                                        // wording. Excluded models show the "speed" form; all
                                        // others show the "wind" form.
                                        if (windTextTitle.equals(getResources().getString(R.string.auto_wind))) {
                                            if (isExcludedModel()) {
                                                windTextTitle = getResources().getString(R.string.auto_wind_speed);
                                            } else {
                                                windTextTitle = getResources().getString(R.string.auto_wind_wind);
                                            }
                                        }

                                        windText.setText(windTextTitle);
                                    } else {
                                        LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec change AirCondition wind failed   ");
                                        //命令下发失败
                                    }

                                    // Only FAIL, TIMEOUT and INVALID show a toast. Any other
                                    // non-OK error is only logged.
                                    if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                                    } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();

                                    } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                                        new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                                    }
                                    scheduleReset(refreshDelay);
                                }
                            });

                            // Click events are reported only for the first four buttons. A fifth
                            // or later button sends its command but reports nothing.
                            switch (currentIndex){
                                case 0:
                                    EventReporter.reportClick(ControlAirConditionDevicesActivity.this,"1001005017");
                                    break;
                                case 1:
                                    EventReporter.reportClick(ControlAirConditionDevicesActivity.this,"1001005016");
                                    break;
                                case 2:
                                    EventReporter.reportClick(ControlAirConditionDevicesActivity.this,"1001005015");
                                    break;
                                case 3:
                                    EventReporter.reportClick(ControlAirConditionDevicesActivity.this,"1001005014");
                                    break;
                            }
                        }

                    }
                });

                windButtonLayout.addView(windButton, buttonParams);
                windButtonLayout.addView(windButtonText, textParams);


            }
        } catch (Exception e) {
        }
    }

    // After the delay, switches the mode display back to mode 2 on the UI thread
    private void scheduleReset(int delay) {
        // A cancelled Timer or TimerTask cannot be scheduled again, so cancelReset discards both
        // and sets them to null; the null checks below then always build a fresh pair. Each call
        // replaces any pending reset instead of adding a second one.
        cancelReset();
        if (resetTimer == null) {
            resetTimer = new Timer();
        }
        if (resetTask == null) {
            resetTask = new TimerTask() {
                @Override
                public void run() {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            currentMode = 2;
                            playModeAnimation(currentMode, false);
                            // Runs on the UI thread after the task has fired. Clearing the fields
                            // here lets the next scheduleReset start from an empty state.
                            cancelReset();
                        }
                    });
                }
            };
        }
        resetTimer.schedule(resetTask, delay);

    }

    /**
     * Stops any pending reset of the mode display. Safe to call when nothing is scheduled, because
     * both fields are checked for null first.
     */
    private void cancelReset() {
        if (null != resetTimer) {
            resetTimer.cancel();
            resetTimer = null;
        }
        if (resetTask != null) {
            resetTask.cancel();
            resetTask = null;
        }

    }

    /**
     * Reads the manager from the current user on every call and caches it in the field. The field
     * is only as fresh as the last call.
     */
    private DeviceManager getDeviceManager() {
        deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
        return deviceManager;

    }

    /**
     * Like getDeviceManager, this re-reads the current user's manager each time instead of relying
     * on the cached field.
     */
    private AirDeviceManager getAirBusinessManager() {
        airBusinessManager = UserManager.getInstance(getContext()).getUser().airBusinessManager;
        return airBusinessManager;
    }

    /**
     * Re-reads the user id from preferences on every call.
     */
    private String getUserId() {
        userId = AppPreferences.getInstance(this).getUserId();
        return userId;
    }

    /**
     * SMART and PMV share one icon. Excluded models show the smart artwork and all others show the
     * PMV artwork. Any unlisted mode falls back to the PMV icon.
     */
    private int getSelectedModeIcon(AcMode mode) {
        int id = R.drawable.icon_equipment_smart_click;
        switch (mode) {
            case SMART:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_click;
                } else {
                    id = R.drawable.icon_equipment_pmv_click_android;
                }
                break;
            case PMV:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_click;
                } else {
                    id = R.drawable.icon_equipment_pmv_click_android;
                }
                break;
            case DEHUMIDIFY:
                id = R.drawable.icon_equipment_dehumidification_click;
                break;
            case REFRIGERATE:
                id = R.drawable.icon_equipment_refrigeration_click;
                break;
            case HEATING:
                id = R.drawable.icon_equipment_heating_click;
                break;
            case BLOWING:
                id = R.drawable.icon_equipment_airsupply_click;
                break;
            default:
                id = R.drawable.icon_equipment_pmv_click_android;
                break;

        }


        return id;
    }

    /**
     * Gray variant of the mode icon. It follows the same SMART/PMV rule as the selected icon, with
     * the PMV gray icon as the fallback.
     */
    private int getGrayModeIcon(AcMode mode) {
        int id = R.drawable.icon_equipment_smart_gray;
        switch (mode) {
            case SMART:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_gray;
                } else {
                    id = R.drawable.icon_equipment_pmv_gray_android;
                }
                break;
            case PMV:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_gray;
                } else {
                    id = R.drawable.icon_equipment_pmv_gray_android;
                }
                break;
            case DEHUMIDIFY:
                id = R.drawable.icon_equipment_dehumidification_gray;
                break;
            case REFRIGERATE:
                id = R.drawable.icon_equipment_refrigeration_gray;
                break;
            case HEATING:
                id = R.drawable.icon_equipment_heating_gray;
                break;
            case BLOWING:
                id = R.drawable.icon_equipment_airsupply_gray;
                break;
            default:
                id = R.drawable.icon_equipment_pmv_gray_android;
                break;

        }


        return id;
    }

    /**
     * Normal variant of the mode icon. Unlike the other mode icon lookups, an unlisted mode falls
     * back to the purifier smart-mode icon.
     */
    private int getNormalModeIcon(AcMode mode) {
        int id = R.drawable.icon_equipment_smart_normal;
        switch (mode) {
            case SMART:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_normal;
                } else {
                    id = R.drawable.icon_equipment_pmv_normal_android;
                }
                break;
            case PMV:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_normal;
                } else {
                    id = R.drawable.icon_equipment_pmv_normal_android;
                }
                break;
            case DEHUMIDIFY:
                id = R.drawable.icon_equipment_dehumidification_normal;
                break;
            case REFRIGERATE:
                id = R.drawable.icon_equipment_refrigeration_normal;
                break;
            case HEATING:
                id = R.drawable.icon_equipment_heating_normal;
                break;
            case BLOWING:
                id = R.drawable.icon_equipment_airsupply_normal;
                break;
            default:
                id = R.drawable.con_icon_purifier_smartmode_nor;
                break;

        }


        return id;
    }

    /**
     * Active variant of the mode icon. Its choices are the same as getSelectedModeIcon.
     */
    private int getActiveModeIcon(AcMode mode) {
        int id = R.drawable.icon_equipment_smart_click;
        switch (mode) {
            case SMART:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_click;
                } else {
                    id = R.drawable.icon_equipment_pmv_click_android;
                }
                break;
            case PMV:
                if (isExcludedModel()) {
                    id = R.drawable.icon_equipment_smart_click;
                } else {
                    id = R.drawable.icon_equipment_pmv_click_android;
                }
                break;
            case DEHUMIDIFY:
                id = R.drawable.icon_equipment_dehumidification_click;
                break;
            case REFRIGERATE:
                id = R.drawable.icon_equipment_refrigeration_click;
                break;
            case HEATING:
                id = R.drawable.icon_equipment_heating_click;
                break;
            case BLOWING:
                id = R.drawable.icon_equipment_airsupply_click;
                break;
            default:
                id = R.drawable.icon_equipment_pmv_click_android;
                break;
        }
        return id;

    }

    /**
     * SMART and PMV share one label, chosen by isExcludedModel. Any unlisted mode keeps the PMV
     * label set as the initial value.
     */
    private String getModeName(AcMode mode) {
        String name = getResources().getString(R.string.pmv);

        switch (mode) {
            case SMART:
                if (isExcludedModel()) {
                    name = getResources().getString(R.string.device_smart);
                } else {
                    name = getResources().getString(R.string.pmv);
                }
                break;
            case PMV: {
                if (isExcludedModel()) {
                    name = getResources().getString(R.string.device_smart);
                } else {
                    name = getResources().getString(R.string.pmv);
                }
                break;
            }
            case DEHUMIDIFY:
                name = getResources().getString(R.string.remove_water);
                break;
            case REFRIGERATE:
                name = getResources().getString(R.string.make_cool);
                break;
            case HEATING:
                name = getResources().getString(R.string.make_hot);
                break;
            case BLOWING:
                name = getResources().getString(R.string.send_wind);
                break;
            default:
                break;

        }

        return name;
    }

    /**
     * Unlisted winds keep the high-speed icon set as the initial value. The gray, normal and
     * active lookups below follow the same rule.
     */
    private int getSelectedWindIcon(AcWind wind) {
        int id = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind) {
            case HIGH:
                id = R.drawable.icon_equipment_highspeedwind_click;
                break;
            case MEDIUM:
                id = R.drawable.icon_equipment_mediumspeedwind_click;
                break;
            case LOW:
                id = R.drawable.icon_equipment_lowspeedwind_click;
                break;
            case AUTOMATIC:
                id = R.drawable.icon_equipment_automaticwind_click;
                break;
            default:
                break;

        }


        return id;
    }

    private int getGrayWindIcon(AcWind wind) {
        int id = R.drawable.icon_equipment_highspeedwind_gray;
        switch (wind) {
            case HIGH:
                id = R.drawable.icon_equipment_highspeedwind_gray;
                break;
            case MEDIUM:
                id = R.drawable.icon_equipment_mediumspeedwind_gray;
                break;
            case LOW:
                id = R.drawable.icon_equipment_lowspeedwind_gray;
                break;
            case AUTOMATIC:
                id = R.drawable.icon_equipment_automaticwind_gray;
                break;
            default:
                break;

        }


        return id;
    }

    private int getNormalWindIcon(AcWind wind) {
        int id = R.drawable.icon_equipment_highspeedwind_normal;
        switch (wind) {
            case HIGH:
                id = R.drawable.icon_equipment_highspeedwind_normal;
                break;
            case MEDIUM:
                id = R.drawable.icon_equipment_mediumspeedwind_normal;
                break;
            case LOW:
                id = R.drawable.icon_equipment_lowspeedwind_normal;
                break;
            case AUTOMATIC:
                id = R.drawable.icon_equipment_automaticwind_norma;
                break;
            default:
                break;

        }


        return id;
    }

    private int getActiveWindIcon(AcWind wind) {
        int id = R.drawable.icon_equipment_highspeedwind_click;
        switch (wind) {
            case HIGH:
                id = R.drawable.icon_equipment_highspeedwind_click;
                break;
            case MEDIUM:
                id = R.drawable.icon_equipment_mediumspeedwind_click;
                break;
            case LOW:
                id = R.drawable.icon_equipment_lowspeedwind_click;
                break;
            case AUTOMATIC:
                id = R.drawable.icon_equipment_automaticwind_click;
                break;
            default:
                break;

        }

        return id;
    }




}
