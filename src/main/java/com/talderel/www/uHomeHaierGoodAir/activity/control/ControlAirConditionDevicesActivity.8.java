package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcUpDownWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.ui.view.RoundMenuView;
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
 * Control screen for one air conditioner. It covers wind direction, sleep line and auto-purify.
 * Server results update mExtraFuncList and then redraw through showModeLayout(currentMode).
 */
public class ControlAirConditionDevicesActivity extends BaseActivity implements View.OnClickListener,
        DeviceChangeModelAnimation.ChangeMode {
    private ImageView deviceImageView;

    private String cleanAreaId = "";

    private String deviceName;
    private String deviceMac;
    private AirConditioner acDevice = null;

    private AirDeviceManager airBusinessManager;

    private TimedProgressHUD loadingDialog;
    VibrateHelper animationHelper;

    /**
     * Passed to showModeLayout after each sleep or purify change to redraw the current mode's
     * layout.
     */
    private int currentMode = 2;
    /**
     * Each entry holds at least a "status" boolean and a "pic" icon, and is addressed by position
     * from indexOfStatusItem.
     */
    private List<Map<String, Object>> mExtraFuncList = null;
    List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<>();

    private boolean purifyAutoOn = false;
    private boolean sleepOn = false;

    /**
     * False only between sending a wind command and receiving its result. The dialog's close and
     * cancel paths read it.
     */
    private boolean operationIdle = true;
    /**
     * Set when sleep is turned off while the loading dialog is still showing, in place of showing
     * the close-sleep-line toast at that moment.
     */
    private boolean sleepLineShown = false;

    /**
     * Opens the up/down wind picker, pre-selects the device's current direction and sends a new
     * direction when a menu item is tapped. acDevice must be non-null here because it is read
     * without a check.
     */
    private void showWindDirectionDialog() {
        //设置dialog的view.
        final Dialog dialog = new Dialog(ControlAirConditionDevicesActivity.this, R.style.common_dialog);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_wind_direction_select, null);
        dialog.setContentView(dialogView);
        dialog.show();

        // -1 means no item is selected. WINDAUTO and WINDRIGIDITY map to it, so the menu opens
        // with nothing highlighted.
        int checkedId = -1;
        AcUpDownWind upWind = acDevice.getUpDownWind();
        // The menu ids used here (11, 12, 13 for WINDUP to WINDTWO, then 0 to 3 for WINDTHREE to
        // WINDDOWN) must match the reverse table in itemClick below. Change both together, or the
        // highlighted item and the command sent will disagree.
        switch (upWind) {
            case WINDUP:
                checkedId = 11;
                break;
            case WINDONE:
                checkedId = 12;
                break;
            case WINDTWO:
                checkedId = 13;
                break;
            case WINDTHREE:
                checkedId = 0;
                break;
            case WINDFOUR:
                checkedId = 1;
                break;
            case WINDFIVE:
                checkedId = 2;
                break;
            case WINDAUTO:
            case WINDRIGIDITY:
                checkedId = -1;
                break;
            case WINDDOWN:
                checkedId = 3;
                break;
            default:
                break;
        }

        // Closing re-queries the device attributes so the main screen reflects whatever direction
        // the device ended up in. It is ignored while a command is pending.
        View close = dialogView.findViewById(R.id.iv_wind_direction_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (operationIdle) {
                    dialog.dismiss();
                    if (acDevice != null) {
                        acDevice.queryDeviceAttributes();
                    }
                }
            }
        });

        final LinearLayout progress_layout = (LinearLayout) dialogView.findViewById(R.id.ll_progress_layout);

        ImageView mspinner = (ImageView) dialogView.findViewById(R.id.spinnerImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) mspinner.getBackground();
        animationDrawable.start();

        final RoundMenuView roundMenuView = (RoundMenuView) dialogView.findViewById(R.id.myRoundMenu);
        roundMenuView.setSelectId(checkedId);
        roundMenuView.setOnItemClickListener(new RoundMenuView.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                // Inverse of the table above. For example, tapping item 12 sends WINDONE, and
                // opening the dialog while the device reports WINDONE highlights item 12.
                AcUpDownWind wind = null;
                switch (position) {
                    case 11:
                        wind = AcUpDownWind.WINDUP;
                        break;
                    case 12:
                        wind = AcUpDownWind.WINDONE;
                        break;
                    case 13:
                        wind = AcUpDownWind.WINDTWO;
                        break;
                    case 0:
                        wind = AcUpDownWind.WINDTHREE;
                        break;
                    case 1:
                        wind = AcUpDownWind.WINDFOUR;
                        break;
                    case 2:
                        wind = AcUpDownWind.WINDFIVE;
                        break;
                    case 3:
                        wind = AcUpDownWind.WINDDOWN;
                        break;
                    default:
                        break;
                }

                // While a command is in flight, the progress bar shows, further taps are blocked
                // and outside touches no longer cancel. The close and cancel handlers also check
                // operationIdle, so the dialog cannot be dismissed mid-command.
                progress_layout.setVisibility(View.VISIBLE);
                operationIdle = false;
                roundMenuView.setClickStatus(false);
                dialog.setCanceledOnTouchOutside(false);
                acDevice.setUpDownWind(wind, new UpExecOperationResultCallBack() {
                    @Override
                    public void onResult(UpDeviceResult upDeviceResult) {
                        // Every result, success or error, restores the idle state. Otherwise the
                        // dialog would stay locked after a failure.
                        progress_layout.setVisibility(View.GONE);
                        operationIdle = true;
                        dialog.setCanceledOnTouchOutside(true);
                        roundMenuView.setClickStatus(true);
                        // Only a confirmed OK is recorded through saveRecord. The error codes
                        // below each get their own toast, and other codes show none.
                        if (upDeviceResult.getError() == UpDeviceError.OK) {
                            LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec change AirCondition mode success");
                            saveRecord(acDevice.getClassInfo(), cleanAreaId);
                        } else {
                            LogUtil.logInfo("ControlAirConditionDevicesActivity", "exec  change AirCondition change mode failed");
                        }
                        //提示结果
                        if (upDeviceResult.getError() == UpDeviceError.FAIL) {
                            new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result2)).show();
                        } else if (upDeviceResult.getError() == UpDeviceError.TIMEOUT) {
                            new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result3)).show();
                        } else if (upDeviceResult.getError() == UpDeviceError.INVALID) {
                            new ToastHelper(ControlAirConditionDevicesActivity.this, getString(R.string.control_result4)).show();
                        }
                    }
                });
            }
        });

        // Same rule as the close button. A back press or outside tap while busy neither dismisses
        // nor re-queries.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (operationIdle) {
                    dialog.dismiss();
                    if (acDevice != null) {
                        acDevice.queryDeviceAttributes();
                    }
                }
            }
        });
    }

    /**
     * Turns the sleep line on or off on the server. reOn only matters for switching off: it asks
     * for the close-sleep-line toast when no loading dialog is up.
     */
    private void setSleepMode(boolean on, final boolean reOn) {
        EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005115");

        String userId = AppPreferences.getInstance(getContext()).getUserId();
        // The on request carries a code derived from the current mode: "1" for REFRIGERATE, "2"
        // for HEATING, "3" for SMART or PMV, and "0" for any other mode.
        String sleepSwitch = "0";
        if (acDevice.getMode() == AcMode.REFRIGERATE) {
            sleepSwitch = "1";
        } else if (acDevice.getMode() == AcMode.HEATING) {
            sleepSwitch = "2";
        } else if (acDevice.getMode() == AcMode.SMART || acDevice.getMode() == AcMode.PMV) {
            sleepSwitch = "3";
        }

        if (on) {
            //开睡眠线
            airBusinessManager.setDeviceParam(this, userId, deviceMac, sleepSwitch, new IUiCallback() {
                @Override
                public void onSuccess(Object jsonData) {
                    handleSleepResult((BaseBResult) jsonData);
                }

                public void handleSleepResult(BaseBResult result) {
                    dismissLoadingDialog();
                    if (result == null) {
                        showToast(R.string.error_data);
                        return;
                    }
                    if ("00000".equals(result.getRetCode())) {
                        // The extra-function list entry is found by its localized label. The label
                        // string must match the one used to build the list, or the lookup index
                        // will not point at the sleep item.
                        mExtraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("status", true);
                        mExtraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("pic", getSelectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));
                        // sleepOn and the list entry are updated together before the layout is
                        // redrawn, so the icon and the flag stay in step.
                        sleepOn = true;
                        showModeLayout(currentMode);
                        EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005121");
                    } else {
                        String errorInfo = result.getRetInfo();
                        showToast(errorInfo);
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    dismissLoadingDialog();
                    showToast(ManagerError.getErrorInfo(ControlAirConditionDevicesActivity.this, exception.getCode()));
                }
            });
        } else {
            airBusinessManager.setDeviceMode(this, userId, deviceMac, new IUiCallback() {
                @Override
                public void onSuccess(Object jsonData) {
                    handleSleepOffResult((BaseBResult) jsonData);
                }

                public void handleSleepOffResult(BaseBResult result) {
                    dismissLoadingDialog();
                    if (result == null) {
                        showToast(R.string.error_data);
                        return;
                    }
                    // Switching off accepts "34051" as well as "00000", so both codes leave sleep
                    // shown as off.
                    if ("00000".equals(result.getRetCode()) || "34051".equals(result.getRetCode())) {
                        mExtraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("status", false);
                        mExtraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("pic", getUnselectedIcon(AcExtraFunc.EXTRA_OPT_SLEEP));
                        sleepOn = false;
                        showModeLayout(currentMode);

                        // If a loading dialog is still visible, the flag is recorded instead of
                        // showing a toast on top of the dialog.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            sleepLineShown = true;
                        } else if (reOn) {
                            ToastUtils.show(ControlAirConditionDevicesActivity.this, getString(R.string.close_sleep_line));
                        }

                    } else {
                        String errorInfo = result.getRetInfo();
                        showToast(errorInfo);
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    dismissLoadingDialog();
                    showToast(ManagerError.getErrorInfo(ControlAirConditionDevicesActivity.this, exception.getCode()));
                }
            });
        }
    }

    /**
     * Sends the auto-purify switch as "1" for on and "0" for off. Only a "00000" return code
     * changes the icon in the list.
     */
    private void setPurifyAuto(boolean on) {
        String userId = AppPreferences.getInstance(getContext()).getUserId();
        if (on) {
            airBusinessManager.setAirParam(this, userId, deviceMac, "1", new IUiCallback() {
                @Override
                public void onSuccess(Object jsonData) {
                    handlePurifyResult((BaseBResult) jsonData);
                }

                public void handlePurifyResult(BaseBResult result) {
                    dismissLoadingDialog();
                    if (result == null) {
                        showToast(R.string.error_data);
                        return;
                    }
                    try {
                        if ("00000".equals(result.getRetCode())) {
                            // The flag is set before the list and layout are updated, so
                            // showModeLayout sees the new state.
                            purifyAutoOn = true;
                            final int idx = indexOfStatusItem(getString(R.string.purify_auto));
                            mExtraFuncList.get(idx).put("status", true);
                            mExtraFuncList.get(idx).put("pic", getSelectedIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
                            showModeLayout(currentMode);
                            EventReporter.reportClick(ControlAirConditionDevicesActivity.this, "1001005123");
                            ToastUtils.show(ControlAirConditionDevicesActivity.this, getString(R.string.open_autoclean));
                        } else {
                            // A non-success code leaves the feature shown as off and shows the
                            // server's message.
                            purifyAutoOn = false;
                            String errorInfo = result.getRetInfo();
                            showToast(errorInfo);
                        }
                    } catch (Exception e) {
                        purifyAutoOn = true;
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    dismissLoadingDialog();
                    // On a request failure, an on-request leaves purifyAutoOn false.
                    purifyAutoOn = false;
                    showToast(ManagerError.getErrorInfo(ControlAirConditionDevicesActivity.this, exception.getCode()));
                }
            });
        } else {
            airBusinessManager.setAirParam(this, userId, deviceMac, "0", new IUiCallback() {
                @Override
                public void onSuccess(Object jsonData) {
                    handlePurifyOffResult((BaseBResult) jsonData);
                }

                public void handlePurifyOffResult(BaseBResult result) {
                    dismissLoadingDialog();
                    if (result == null) {
                        showToast(R.string.error_data);
                        return;
                    }
                    try {
                        if ("00000".equals(result.getRetCode())) {
                            purifyAutoOn = false;
                            mExtraFuncList.get(indexOfStatusItem(getString(R.string.purify_auto))).put("status", false);
                            mExtraFuncList.get(indexOfStatusItem(getString(R.string.purify_auto))).put("pic", getUnselectedIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
                            showModeLayout(currentMode);
                        } else {
                            // A failed off-request keeps purifyAutoOn true, matching the state
                            // before the attempt.
                            purifyAutoOn = true;
                            String errorInfo = result.getRetInfo();
                            showToast(errorInfo);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(BaseException exception) {
                    dismissLoadingDialog();
                    // On a request failure, an off-request leaves purifyAutoOn true.
                    purifyAutoOn = true;
                    showToast(ManagerError.getErrorInfo(ControlAirConditionDevicesActivity.this, exception.getCode()));
                }
            });
        }
    }
}
