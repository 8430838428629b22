package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cicue.toast.ActivityJumper;
import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean.AirConditionSelfCleanActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.QueryEnergyStatus;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceConstants;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcTemperatureCommand;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.DutyView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.GifView;
import com.talderel.www.uHomeHaierGoodAir.ui.view.MyHorizontalScrollView;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.ColorGradient;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import com.talderel.www.uHomeHaierGoodAir.widget.MyGridView;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ControlAirConditionDevicesActivity extends BaseActivity implements View.OnClickListener, DeviceChangeModelAnimation.ChangeMode {

    public static int controlDelay = 5000;
    public static int shortControlDelay = 2000;

    private boolean autoCleanEnabled;

    private RelativeLayout statusBarLayout;
    private RelativeLayout frameControl1Layout;
    private RelativeLayout airQualityLayout;
    private RelativeLayout containerLayout;
    private ImageView frameControl1Icon;
    private ImageView frameControl2Icon;
    private ImageView deviceIcon;
    private TextView frameControl1Text;
    private TextView windText;
    private TextView frameControl3Text;
    private LinearLayout controlPanel;
    private ImageView zhjnIcon;
    private TextView zhjnText;
    private ImageView freshAirEnterIcon;
    private LinearLayout extraFuncLayout;
    private ImageView deviceControlFrame;
    private TextView cloudStatusText;
    private LinearLayout alarmLayout;
    private TextView alarmText;

    private MyHorizontalScrollView funcListScrollView;
    private MyGridView firstFunctionGrid;
    private RelativeLayout popupAnchor;
    private TextView roomNameText;
    private RelativeLayout deviceControlBar;
    private RelativeLayout progressLayout;
    private TextView heatText;
    private ImageView heatPic;
    private ImageView humidityIcon;
    private TextView humidityText;
    private TextView airQualityText;
    private ImageView airQualityIcon;
    private TextView jqText;
    private RelativeLayout zhjnLayout;
    private ImageView vocPic;
    private ImageView co2Pic;
    private TextView co2Text;
    private RelativeLayout new218NotSupportLayout;
    private AirConditioner acDevice = null;
    private String deviceMac;
    private String deviceName;
    private String deviceTypeId;
    private String deviceModelName;
    private int currentMode = 2;
    GifView animationView;
    GifView deviceGif;
    GifView deviceGif3;
    private LinearLayout sleepLayout;
    RelativeLayout chartLoading;
    private List<Map<String, Object>> extraFuncList = null;
    private String cleanDuration;

    private String cleanAreaId = "";

    List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<AirDeviceAlarmInfo>();

    ColorGradient circleShadowHelper;

    private boolean loadingShown = false;

    private LinearLayout chartContainer;
    private LineView chartView;
    private MyGridView productServiceGrid;
    private LinearLayout productServiceLayout;

    private AirDeviceManager airBusinessManager;
    private TimedProgressHUD loadingDialog;
    DutyView dutyView;
    VibrateHelper animationHelper;
    List<FunctionItem> functionItems;

    private Context context;
    String freshAirMac = "";

    String cleanStartTime = "";

    private LinearLayout hintTextLayout;

    private void loadEnergyStatus() {
        airBusinessManager.getEnergyStatus(this, deviceMac, new IUiCallback<QueryEnergyStatus>() {
            @Override
            public void onSuccess(QueryEnergyStatus t) {
                String status = t.getStatus();
                // Only a status of "1" counts as energy saving switched on. Any other value, null
                // included, falls through to the off styling and reports the "off" event.
                if ("1".equals(status)) {
                    // The consumption figure is formatted to exactly two decimal places with
                    // ROUND_HALF_DOWN before being shown in the energy-saving bar. BigDecimal is
                    // built from the float's exact binary value, so a stored 1.005f may print as
                    // 1.00 rather than 1.01.
                    float f = t.getAccElectricconsnPower();
                    BigDecimal bigDecimalObj2 = new BigDecimal(f);
                    String electricInfo = bigDecimalObj2.setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();

                    zhjnIcon.setImageResource(R.drawable.icon_zhjn_on);
                    zhjnText.setTextColor(getResources().getColor(R.color.zhjn_info));
                    zhjnLayout.setBackgroundResource(R.drawable.pic_bar_open_long);
                    zhjnText.setText(getString(R.string.device_zhjn_has_opened, electricInfo));
                    EventReporter.startEvent(ControlAirConditionDevicesActivity.this, "1001005125", "ControlAirConditionDevicesActivity");
                } else {
                    zhjnLayout.setBackgroundResource(R.drawable.pic_bar_close_long);
                    zhjnIcon.setImageResource(R.drawable.icon_zhjn_off);
                    zhjnText.setText(getString(R.string.device_open_zhjn));
                    zhjnText.setTextColor(getResources().getColor(R.color.energy_gray));
                    EventReporter.startEvent(ControlAirConditionDevicesActivity.this, "1001005124", "ControlAirConditionDevicesActivity");
                }
                // Visibility is decided separately from styling, so the bar stays hidden while no
                // device is bound even though its content has been refreshed.
                if (null != acDevice) {
                    zhjnLayout.setVisibility(View.VISIBLE);
                } else {
                    zhjnLayout.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(BaseException t) {
                // On failure the bar is hidden only once the extra function list exists. Before
                // that, the layout's existing visibility is left untouched.
                if (extraFuncList != null) {
                    zhjnLayout.setVisibility(View.INVISIBLE);
                    EventReporter.startEvent(ControlAirConditionDevicesActivity.this, "1001005124", "ControlAirConditionDevicesActivity");
                }
            }
        });
    }

    /**
     * 218自清洁跳转
     */
    private void openSelfCleanIfRequested() {
        // The two application-wide flags are read and then cleared, so the jump happens at most
        // once per time they are set. This holds even when the device is not running and no jump
        // takes place.
        boolean isAlarmFlag = false;
        if (AirDeviceApplication.isFlagA || AirDeviceApplication.isFlagE) {
            isAlarmFlag = true;
        }
        if (isAlarmFlag) {

            AirDeviceApplication.isFlagA = false;
            AirDeviceApplication.isFlagE = false;
            // acDevice must be non-null here. Unlike other methods, this one does not check it.
            switch (acDevice.getDeviceStatus()) {
                // The self-clean screen is opened only while the device is running. In every other
                // state the request is dropped, because the flags were already cleared above.
                case RUNNING:
                    Bundle bundle = new Bundle();
                    bundle.putString("mMAC", deviceMac);
                    bundle.putString("cleanDuration", cleanDuration);
                    // The "from" value tells the self-clean screen which variant to run: "218"
                    // when auto clean is enabled, otherwise "1.0".
                    if (autoCleanEnabled) {
                        bundle.putString("from", "218");
                        ActivityJumper.jump(context, AirConditionSelfCleanActivity.class, bundle);
                    } else {
                        bundle.putString("from", "1.0");
                        ActivityJumper.jump(context, AirConditionSelfCleanActivity.class, bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Registers this activity for mode-change animation callbacks and binds every view used by the
     * control screen. Each view lookup must finish before any method that touches these fields
     * runs.
     */
    private void initViews2() {
        DeviceChangeModelAnimation.getInstance().register(this);
        animationHelper = new VibrateHelper(this);

        // findViews
        firstFunctionGrid = (MyGridView) findViewById(R.id.frame_high_control_btn_grid);
        productServiceGrid = (MyGridView) findViewById(R.id.product_service_btn_grid);
        popupAnchor = (RelativeLayout) findViewById(R.id.room_state_bar);
        deviceControlBar = (RelativeLayout) findViewById(R.id.device_control_bar);
        progressLayout = (RelativeLayout) findViewById(R.id.rl_mprogress);
        sleepLayout = (LinearLayout) findViewById(R.id.ll_sleep);
        hintTextLayout = (LinearLayout) findViewById(R.id.hint_text);

        // room state bar
        roomNameText = (TextView) findViewById(R.id.frame_state_room_text);
        heatPic = (ImageView) findViewById(R.id.frame_state_heat_pic);
        heatText = (TextView) findViewById(R.id.frame_state_heat_text);
        humidityIcon = (ImageView) findViewById(R.id.frame_state_humidity_pic);

        humidityText = (TextView) findViewById(R.id.frame_state_humidity_text);
        airQualityText = (TextView) findViewById(R.id.frame_state_pm_text);
        airQualityIcon = (ImageView) findViewById(R.id.frame_state_pm_pic);
        jqText = (TextView) findViewById(R.id.frame_state_jq_text);
        zhjnLayout = (RelativeLayout) findViewById(R.id.rl_zhjn);
        zhjnIcon = (ImageView) findViewById(R.id.iv_zhjn_icon);
        zhjnText = (TextView) findViewById(R.id.tv_zhjn_content);
        vocPic = (ImageView) findViewById(R.id.frame_state_voc_pic);
        co2Text = (TextView) findViewById(R.id.frame_state_co2_text);
        co2Pic = (ImageView) findViewById(R.id.frame_state_co2_pic);

        // device_control_bar
        statusBarLayout = (RelativeLayout) findViewById(R.id.frame_control);
        frameControl1Layout = (RelativeLayout) findViewById(R.id.rl_frame_control1);
        airQualityLayout = (RelativeLayout) findViewById(R.id.rl_frame_control2);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_frame_control3);
        frameControl1Icon = (ImageView) findViewById(R.id.frame_control1);
        frameControl1Text = (TextView) findViewById(R.id.frame_control1_text);
        frameControl2Icon = (ImageView) findViewById(R.id.frame_control2);
        windText = (TextView) findViewById(R.id.frame_control2_text);
        deviceIcon = (ImageView) findViewById(R.id.frame_control3);
        frameControl3Text = (TextView) findViewById(R.id.frame_control3_text);
        controlPanel = (LinearLayout) findViewById(R.id.frame_control_mode_bar);
        deviceGif = (GifView) findViewById(R.id.device_gif);
        animationView = (GifView) findViewById(R.id.device_gif2);
        deviceGif3 = (GifView) findViewById(R.id.device_gif3);
        // All three loading indicators share the same animated resource.
        deviceGif.setGifResId(R.drawable.three_point);
        animationView.setGifResId(R.drawable.three_point);
        deviceGif3.setGifResId(R.drawable.three_point);
        chartLoading = (RelativeLayout) findViewById(R.id.rl_loading);

        deviceControlFrame = (ImageView) findViewById(R.id.device_control_frame);
        extraFuncLayout = (LinearLayout) findViewById(R.id.horizontal_lay8);

        cloudStatusText = (TextView) findViewById(R.id.device_control_bar_title);
        alarmLayout = (LinearLayout) findViewById(R.id.frame_control_invisible);
        new218NotSupportLayout = (RelativeLayout) findViewById(R.id.new_218_not_support);
        alarmText = (TextView) findViewById(R.id.frame_control_invisible_reason_text);

        chartContainer = (LinearLayout) findViewById(R.id.linear_chart1);
        chartView = new LineView(getContext());
        productServiceLayout = (LinearLayout) findViewById(R.id.product_service_layout);

        circleShadowHelper = new ColorGradient();
        dutyView = (DutyView) findViewById(R.id.dutyView);
        dutyView.setOnDutyChangedListener(new DutyView.onDutyChangedListener() {

            @Override
            public void setViewBackground(int num) {
                // The slider position is converted to a percentage and then to a 0–1 ratio for the
                // colour gradient. For example, 50 percent gives 0.5.
                float percent = dutyView.getPercent(num);
                float ratio = percent / 100;
                dutyView.setCircleShadow(circleShadowHelper.colorForValue(ratio));
            }

            @Override
            public void onDutyChanged(final int currentDuty) {
                // The auto-clean and lock guards come before the running check, so their handling
                // takes priority and no command is sent while either one applies.
                if (checkAutoClean()) return;
                if (checkLockWarning()) return;
                // Temperature commands are only sent to a running device. When it is stopped,
                // moving the slider sends nothing.
                if (acDevice.isRunning()) {
                    AcTemperatureCommand command = AcTemperatureCommand.create(currentDuty);
                    // A new wait dialog is created only when the loadingShown flag is false.
                    if (!loadingShown) {
                        loadingDialog = TimedProgressHUD.create(ControlAirConditionDevicesActivity.this,
                                getString(R.string.show_wait), true, false, null);
                    }
                    acDevice.execCommand(command,
                            new UpExecOperationResultCallBack() {

                                @Override
                                public void onResult(UpDeviceResult result) {
                                    // The wait dialog is dismissed first, on every result, so a
                                    // failure or timeout never leaves it showing.
                                    dismissLoadingDialog();
                                    if (result.getError() == UpDeviceError.OK) {
                                        LogUtil.logInfo("ControlAirConditionDevicesActivity", "execCommand temperature change success  currentDuty = " + currentDuty);
                                        // The record is saved and the new target temperature read
                                        // back only when the command succeeds. With sleep enabled,
                                        // the chosen temperature is also uploaded.
                                        saveRecord(acDevice.getClassInfo(), cleanAreaId);
                                        acDevice.getTargetTemp();
                                        if (isSleepEnabled()) {
                                            uploadCurrentTemp(currentDuty);
                                        }
                                    } else {
                                        LogUtil.logInfo("ControlAirConditionDevicesActivity", "execCommand temperature change failed  ");
                                    }
                                    // The toasts are matched to specific error codes. Any other
                                    // non-OK result is only logged and shows the user nothing.
                                    if (result.getError() == UpDeviceError.FAIL) {
                                        new ToastHelper(ControlAirConditionDevicesActivity.this,
                                                getString(R.string.control_result2)).show();

                                    } else if (result.getError() == UpDeviceError.TIMEOUT) {
                                        new ToastHelper(ControlAirConditionDevicesActivity.this,
                                                getString(R.string.control_result3)).show();

                                    } else if (result.getError() == UpDeviceError.INVALID) {
                                        new ToastHelper(ControlAirConditionDevicesActivity.this,
                                                getString(R.string.control_result4)).show();

                                    }
                                }
                            });
                }
            }

        });
        funcListScrollView = (MyHorizontalScrollView) findViewById(R.id.hs_func_list);

        funcListScrollView.setOnScrollStateChangedListener(new MyHorizontalScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MyHorizontalScrollView.ScrollType state) {
                // While the function list is being scrolled, the pending reset is cancelled. Once
                // scrolling goes idle in mode 1 or 3, the reset is scheduled again with the long
                // delay.
                if (state == MyHorizontalScrollView.ScrollType.IDLE) {
                    if (currentMode == 1 || currentMode == 3) {
                        scheduleReset(controlDelay);
                    }
                } else {
                    cancelReset();
                }
            }
        });
    }

    /**
     * Sets up the shortcut to the fresh-air device. Nothing is bound, including the click
     * listener, when no air conditioner is present.
     */
    private void initFreshAirButton() {
        freshAirEnterIcon = (ImageView) findViewById(R.id.iv_fam_fast_enter);
        if (acDevice != null) {
            String uclass = acDevice.getCloudDevice().getProductModel();
            // The shortcut is shown only for product models containing the fresh-air entry marker.
            // A null model hides it.
            if (uclass != null && uclass.contains(DeviceConstants.FRESH_AIR_ENTRY_MODEL)) {
                freshAirEnterIcon.setVisibility(View.VISIBLE);
            } else {
                freshAirEnterIcon.setVisibility(View.GONE);
            }

            DeviceGroup deviceGroup = getDeviceManager().findDeviceItemGroup(deviceMac);
            if (deviceGroup != null) {
                // freshAirMac is only looked up when the device belongs to a group. Otherwise it
                // keeps its earlier value, which starts out empty.
                freshAirMac = findLatestBoundMac(deviceGroup.getGroupId());
            }

            // An empty MAC means no fresh-air device is bound, so the icon is greyed out.
            if (TextUtils.isEmpty(freshAirMac)) {
                freshAirEnterIcon.setImageResource(R.drawable.icon_ac_xfj_gray);
            } else {
                freshAirEnterIcon.setImageResource(R.drawable.icon_ac_xfj_click);

            }
            freshAirEnterIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The MAC is read again at click time. With a bound device the click opens its
                    // control screen; without one it offers binding.
                    if (!TextUtils.isEmpty(freshAirMac)) {
                        startActivity(new Intent(ControlAirConditionDevicesActivity.this,
                                ControlFreashAirDevicesActivity.class).putExtra("MAC", freshAirMac));
                    } else {
                        showBindDeviceDialog();
                    }
                }
            });
        }
    }

}
