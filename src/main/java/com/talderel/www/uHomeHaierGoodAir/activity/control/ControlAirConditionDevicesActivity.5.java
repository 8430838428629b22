package com.talderel.www.uHomeHaierGoodAir.activity.control;
import android.app.ActionBar;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.galdarix.uhome.updevice.device.UpDeviceStatusEnu;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.control.adapter.GridAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.deviceinfoset.ControlDevicesInformationActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ACHourData;
import com.talderel.www.uHomeHaierGoodAir.bean.ChartPoint;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcExtraFunc;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcWind;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.WeatherPointRecord;
import com.talderel.www.uHomeHaierGoodAir.ui.view.DutyView;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.ColorGradient;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.utils.RangeChecker;
import com.talderel.www.uHomeHaierGoodAir.widget.LineView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ControlAirConditionDevicesActivity extends BaseActivity implements View.OnClickListener,
                                                                            DeviceChangeModelAnimation.ChangeMode {

    private AirConditioner acDevice = null;// 空调设备实例
    /**
     * 2 is the value that disableControls restores after each use.
     */
    private int currentMode = 2;
    private List<Map<String, Object>> extraFuncList = null;// 扩展应用列表集合
    private List<ACHourData> hourDataList = new ArrayList<ACHourData>();// 小时数据报表列表集合
    private List<ChartPoint> outDoorPoints = new ArrayList<ChartPoint>();// 折线图点
    private List<ChartPoint> inDoorPoints = new ArrayList<ChartPoint>();
    List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<AirDeviceAlarmInfo>();// 设备警告信息集合
    /**
     * When this is set, the dial is told to lock and ignore touches.
     */
    private Boolean isLocked = false;//锁定界面点击标志。
    public GridAdapter extraFuncAdapter;// 扩展应用适配器
    private RelativeLayout frameControl1Layout;
    private RelativeLayout airQualityLayout;
    private RelativeLayout airInformationLayout;
    private RelativeLayout containerLayout;



    private LinearLayout chartContainer;// 折线图布局
    private LineView chartView;// 画折线图的View
    private LinearLayout alarmLayout;// 设备警告布局
    private TextView alarmText;
    private ImageView deviceIcon;
    private TextView roomNameText;
    private TextView heatText;
    private TextView humidityText;
    private TextView airQualityText;
    private TextView frameControl1Text;
    private TextView frameControl3Text;//模式


    private boolean purifyAutoOn = false;//自动净化图标的选中标识
    private LinearLayout extraFuncLayout;// 扩展应用布局
    private RelativeLayout popupAnchor;
    private boolean loadingShown = false;
    private boolean sleepOn = false;

    private RelativeLayout deviceControlBar;
    private ActionBar actionBar;
    RelativeLayout chartLoading;
    DutyView dutyView;


    String freshAirMac = "";

    VibrateHelper animationHelper;

    ColorGradient circleShadowHelper;

    boolean deviceOnline = false;

    private String cityCode;
    private String humidity;
    private String airQuality;
    private String customRoomName;


    private String deviceMac;// 设备Mac
    private String deviceId;// 设备id
    private String deviceName;// 设备名称
    private String windSpeed;
    private String purifyInfo;
    private String cloudDeviceName;
    private ImageView vocPic;
    private TextView co2Text;
    private ImageView co2Pic;
    private TextView windText;
    private ImageView humidityIcon;
    private TextView jqText;
    private ImageView airQualityIcon;
    private ImageView frameControl2Icon;
    private ImageView heatPic;
    private ImageView deviceControlFrame;
    String sleepTime = "";


    /** 获取设备信息*/
    private void loadDeviceDetails() {
        cloudDeviceName = acDevice.getCloudDevice().getName();
        deviceId = acDevice.getDeviceInfo().getId();
        deviceName = acDevice.getDeviceInfo().getName();

        // The list data shared by DeviceFragment is preferred over the device's own readings. The
        // group that holds an item with this MAC supplies temperature, humidity, PM2.5 and the two
        // extra values. If no group matches, the fields keep their previous values.
        List<DeviceGroup> devices = DeviceFragment.getDeviceList();
        if (devices != null && devices.size() > 0) {
            int index = -1;
            // The outer loop stops at the first group containing the MAC. Within that group every
            // item is still scanned, but the index stays the same.
            for (int i = 0; i < devices.size(); i++) {
                List<DeviceItem> items = devices.get(i).getItems();
                if (items != null && items.size() > 0) {
                    for (int j = 0; j < items.size(); j++) {
                        if (deviceMac.equals(items.get(j).getMac())) {
                            index = i;
                        }
                    }
                }
                if (index != -1) {
                    break;
                }
            }
            if (index != -1) {
                cityCode = devices.get(index).getTemperature();
                humidity = devices.get(index).getHumidity();
                airQuality = devices.get(index).getPm25Value();
                windSpeed = devices.get(index).getUnit();
                // When the unit field is empty or "NONE", the VOC value fills windSpeed instead,
                // so the same text slot shows whichever of the two exists.
                if (TextUtils.isEmpty(windSpeed) || "NONE".equals(windSpeed)) {
                    windSpeed = devices.get(index).getVocValue();
                }
                purifyInfo = devices.get(index).getCo2();
            }
        } else {
            // 云返回的设备值在设备列表不存在时，则在本地使用的值
            loadLocalDeviceValues();
        }
    }

    private void loadLocalDeviceValues() {
        int city = acDevice.getIndoorTemp();
        // Integer.MAX_VALUE marks a missing reading. It is shown as "0" so the text never shows
        // the raw maximum int.
        cityCode = "" + (city == Integer.MAX_VALUE ? "0" : city); // 室内温度
        int shi = acDevice.getHumidity();
        humidity = "" + (shi == Integer.MAX_VALUE ? "0" : shi);// 室内湿度
        airQuality = "" + acDevice.getPm25(); // 空气质量
        // getPm25 has no explicit sentinel check, so the string form is tested. An
        // Integer.MAX_VALUE reading ends in "2147483647" and is shown as "0".
        if (airQuality.endsWith("2147483647")) { // 数字越界
            airQuality = "0";
        }
    }

    /** 刷新全部数据*/
    private void refreshAll() {
        /** 侧角文字赋值*/
        updateRoomHeader(deviceName);
        /** 控件赋值*/
        showInitialState(acDevice.getMode(), acDevice.getTargetTemp(), acDevice.getWind());
        /** 扩展功能加载*/
        buildExtraFuncList();
        /** 展示不同状态下的设备*/
        updateByDeviceStatus();

    }

    /** 展示不同状态下的设备*/
    private void updateByDeviceStatus() {
        switch (acDevice.getDeviceStatus()) {
            case OFFLINE:
                deviceOnline = false;
                alarmLayout.setVisibility(View.VISIBLE);
                alarmText.setText(R.string.control_devices_warning_text_2);
                frameControl1Layout.setClickable(false);
                disableControls();
                break;
            case STANDBY:
                deviceOnline = true;
                frameControl1Layout.setClickable(true);
                disableControls();
                airQualityLayout.setClickable(true);
                containerLayout.setClickable(true);
                break;
            case ALARM: {
                deviceOnline = true;

                List<AirDeviceAlarmInfo> infos = acDevice.getAlarmInfos();
                int count = infos == null ? 0 : infos.size();
                if (count >= 0) {
                    String lastCode = "";
                    if (count > 0) {
                        lastCode = infos.get(count - 1).getAlarmCode();
                    }
                    boolean isRunning = acDevice.isRunning();
                    // With no alarms, or with "502000" or "alarmCancel" as the last alarm code
                    // while the unit reports running, the controls are enabled exactly as in
                    // RUNNING. Only the newest alarm, the one at the end of the list, is looked
                    // at.
                    if (count == 0 || ("502000".equals(lastCode)
                            || "alarmCancel".equals(lastCode)) && isRunning) {
                        frameControl1Layout.setClickable(true);
                        alarmLayout.setVisibility(View.INVISIBLE);
                        airQualityLayout.setClickable(true);
                        containerLayout.setClickable(true);
                        if (extraFuncList.size() > 0) {
                            buildFunctionButtons(extraFuncLayout);
                        }
                        frameControl1Text.setTextColor(getResources()
                                .getColor(R.color.energy_blue));
                        frameControl2Icon.setImageResource(getSelectedWindIcon(acDevice.getWind()));
                        windText.setTextColor(getResources().getColor(R.color.energy_blue));
                        deviceIcon.setImageResource(getSelectedModeIcon(acDevice.getMode()));
                        frameControl3Text.setTextColor(getResources().getColor(R.color.energy_blue));
                        frameControl1Text.setAlpha(1.0f);
                        windText.setAlpha(1.0f);
                        frameControl3Text.setAlpha(1.0f);
                        if (acDevice.getMode() == AcMode.BLOWING) {
                            dutyView.setIsNeedHidden(true);
                        }else {
                            dutyView.setIsNeedHidden(false);
                        }
                    } else if (("502000".equals(lastCode) || "alarmCancel".equals(lastCode))
                            && !isRunning) {
                        frameControl1Layout.setClickable(true);
                        alarmLayout.setVisibility(View.INVISIBLE);
                        disableControls();
                        airQualityLayout.setClickable(true);
                        containerLayout.setClickable(true);
                    } else {
                        alarmLayout.setVisibility(View.VISIBLE);
                        alarmText.setText(R.string.control_devices_warning_text_1);
                        frameControl1Layout.setClickable(false);
                        disableControls();
                    }
                } else {
                    alarmLayout.setVisibility(View.VISIBLE);
                    alarmText.setText(R.string.control_devices_warning_text_1);
                    frameControl1Layout.setClickable(false);
                    disableControls();
                }
            }
                break;
            case RUNNING:
                deviceOnline = true;
                frameControl1Layout.setClickable(true);
                airQualityLayout.setClickable(true);
                containerLayout.setClickable(true);
                alarmLayout.setVisibility(View.INVISIBLE);
                if (extraFuncList.size() > 0) {
                    buildFunctionButtons(extraFuncLayout);
                }
                frameControl1Text.setTextColor(getResources().getColor(R.color.energy_blue));
                frameControl2Icon.setImageResource(getSelectedWindIcon(acDevice.getWind()));
                windText.setTextColor(getResources().getColor(R.color.energy_blue));
                deviceIcon.setImageResource(getSelectedModeIcon(acDevice.getMode()));
                frameControl3Text.setTextColor(getResources().getColor(R.color.energy_blue));
                frameControl1Text.setAlpha(1.0f);
                windText.setAlpha(1.0f);
                frameControl3Text.setAlpha(1.0f);
                if (acDevice.getMode() == AcMode.BLOWING) {
                    dutyView.setIsNeedHidden(true);
                }else {
                    dutyView.setIsNeedHidden(false);
                }
                break;
        }
    }

    /**
     * This greys out every control and resets the dial. changeModeType runs with the previous
     * currentMode before it is reset to 2, so the order of these two steps matters.
     */
    private void disableControls() {
        airQualityLayout.setClickable(false);
        containerLayout.setClickable(false);
        frameControl1Text.setAlpha(0.5f);
        windText.setAlpha(0.5f);
        frameControl3Text.setAlpha(0.5f);
        frameControl1Text.setTextColor(getResources().getColor(R.color.energy_gray));
        frameControl2Icon.setImageResource(getGrayWindIcon(acDevice.getWind()));
        windText.setTextColor(getResources().getColor(R.color.energy_gray));
        deviceIcon.setImageResource(getGrayModeIcon(acDevice.getMode()));
        frameControl3Text.setTextColor(getResources().getColor(R.color.energy_gray));
        cancelReset();
        changeModeType(currentMode);
        currentMode = 2;

        dutyView.setCircleShadow(getResources().getColor(R.color.energy_gray));
        // The dial is hidden whenever the controls are disabled. The enabled branches show it
        // again unless the mode is BLOWING.
        dutyView.setIsNeedHidden(true);
    }

    private void updateRoomHeader(String roomName) {
        String cityCode = acDevice.getCloudDevice().getLocation().getCityCode();
        WeatherPointRecord weatherPointRecord = DatabaseManager.getInstance(ControlAirConditionDevicesActivity.this).findCityByCode(cityCode);
        String displayName = roomName;
        if (weatherPointRecord != null) {
            String simpleName = weatherPointRecord.getPointName();
            displayName = simpleName + "." + roomName;
        }
        // A custom room name, when set, is never overwritten here. Otherwise the city point name
        // from the local database is prefixed as "city.room".
        if (TextUtils.isEmpty(customRoomName)) {
            roomNameText.setText(displayName);
        }

        // The room name picks index 0 to 4 of the background arrays. Any other name, including
        // null, falls back to index 5, so both arrays need at least six entries.
        if ("客厅".equals(roomName)){
            popupAnchor.setBackgroundResource(anchorBackgrounds[0]);
            deviceControlBar.setBackgroundResource(controlBarBackgrounds[0]);
        }else if ("主卧".equals(roomName)){
            popupAnchor.setBackgroundResource(anchorBackgrounds[1]);
            deviceControlBar.setBackgroundResource(controlBarBackgrounds[1]);
        }else if ("次卧".equals(roomName)) {
            popupAnchor.setBackgroundResource(anchorBackgrounds[2]);
            deviceControlBar.setBackgroundResource(controlBarBackgrounds[2]);
        }else if ("书房".equals(roomName)) {
            popupAnchor.setBackgroundResource(anchorBackgrounds[3]);
            deviceControlBar.setBackgroundResource(controlBarBackgrounds[3]);
        }else if ("餐厅".equals(roomName)) {
            popupAnchor.setBackgroundResource(anchorBackgrounds[4]);
            deviceControlBar.setBackgroundResource(controlBarBackgrounds[4]);
        }else {
            popupAnchor.setBackgroundResource(anchorBackgrounds[5]);
            deviceControlBar.setBackgroundResource(controlBarBackgrounds[5]);
        }

        // Anything that RangeChecker does not accept as a temperature becomes "--", and the check
        // below then hides the temperature row.
        if (!RangeChecker.isTemperatureString(this.cityCode)) {
            this.cityCode = "--";
        }
        if (!TextUtils.isEmpty(this.cityCode) && !"NONE".equals(this.cityCode) && !"--".equals(this.cityCode)) {
            heatText.setVisibility(View.VISIBLE);
            heatPic.setVisibility(View.VISIBLE);
            heatText.setText(this.cityCode + "°");
        } else {
            heatText.setVisibility(View.GONE);
            heatPic.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(humidity) && !"NONE".equals(humidity)) {//湿度
            humidityText.setVisibility(View.VISIBLE);
            humidityIcon.setVisibility(View.VISIBLE);
            humidityText.setText(humidity + "%");
        } else {
            humidityText.setVisibility(View.GONE);
            humidityIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(airQuality) && !"NONE".equals(airQuality)) {
            airQualityText.setText(airQuality + "");
            airQualityText.setVisibility(View.VISIBLE);
            airQualityIcon.setVisibility(View.VISIBLE);
        } else {
            airQualityText.setVisibility(View.GONE);
            airQualityIcon.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(windSpeed) && !"NONE".equals(windSpeed)) {
            vocPic.setVisibility(View.VISIBLE);
            jqText.setVisibility(View.VISIBLE);
            jqText.setText(windSpeed);
        } else {
            vocPic.setVisibility(View.GONE);
            jqText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(purifyInfo) && !"NONE".equals(purifyInfo)) {
            co2Pic.setVisibility(View.VISIBLE);
            co2Text.setVisibility(View.VISIBLE);
            co2Text.setText(purifyInfo);
        } else {
            co2Pic.setVisibility(View.GONE);
            co2Text.setVisibility(View.GONE);
        }
        int duty = acDevice.getTargetTemp();
        dutyView.setTempDuty(duty);
        dutyView.setIsLock(isLocked);
        float dutyPecent = dutyView.getDutyPercent(duty);
        if( acDevice.getDeviceStatus() == UpDeviceStatusEnu.RUNNING ){
            // The shadow colour follows how far the target temperature sits along the dial. For
            // example, a duty percent of 40 passes 0.4 to colorForValue.
            dutyView.setCircleShadow(circleShadowHelper.colorForValue(dutyPecent / 100f));
        } else {
            List<AirDeviceAlarmInfo> infos = acDevice.getAlarmInfos();
            int count = infos == null ? 0 : infos.size();
            if(count>0){
                String lastCode = infos.get(count-1).getAlarmCode();
                boolean isRunning = acDevice.isRunning();
                // This shadow rule matches updateByDeviceStatus: the shadow is gray unless the
                // last alarm code is "502000" or "alarmCancel" and the unit is running. Keep the
                // two in step, or the ring colour will disagree with the enabled state of the
                // controls.
                if( !("502000".equals(lastCode) || "alarmCancel".equals(lastCode)) || !isRunning){
                    dutyView.setCircleShadow(getResources().getColor(R.color.energy_gray));
                }else {
                    dutyView.setCircleShadow(circleShadowHelper.colorForValue(dutyPecent / 100f));
                }
            }else if(count == 0) {
                dutyView.setCircleShadow(circleShadowHelper.colorForValue(dutyPecent / 100f));
            }else {
                dutyView.setCircleShadow(getResources().getColor(R.color.energy_gray));
            }
        }


        // The PMV look of the dial is used for PMV or SMART mode, except on models that
        // isExcludedModel reports.
        if( acDevice.getMode() == AcMode.PMV || acDevice.getMode() == AcMode.SMART ){
            if(isExcludedModel()) {
                dutyView.setIsPMVMode(false);
            }else {
                dutyView.setIsPMVMode(true);
            }
        } else {
            dutyView.setIsPMVMode(false);
        }

    }

    private void showInitialState(AcMode mode, int temp, AcWind wind) {

        frameControl1Layout.setOnClickListener(this);
        airQualityLayout.setOnClickListener(this);
        containerLayout.setOnClickListener(this);

        frameControl2Icon.setImageResource(getSelectedWindIcon(acDevice.getWind()));
        String willSetWind = windSpeedText(acDevice.getWind());
        // The generic auto-wind label is replaced with a model-specific wording. The comparison is
        // against the resource string, so it depends on windSpeedText returning that exact text.
        if(willSetWind.equals(getResources().getString(R.string.auto_wind))){
            if(isExcludedModel()){
                willSetWind = getResources().getString(R.string.auto_wind_speed);
            }else {
                willSetWind = getResources().getString(R.string.auto_wind_wind);
            }
        }
        windText.setText(willSetWind);
        deviceIcon.setImageResource(getSelectedModeIcon(mode));
        frameControl3Text.setText(getModeName(mode));

        deviceControlFrame.setBackgroundResource(controlFrameBackgrounds[3]);
        applyHueMode(mode);
    }

    private String formatTemp(int temp) {
        String result = "" + temp;
        // Only PMV mode gets an explicit plus sign on positive values. Zero and negative values
        // print as plain numbers, for example 2 becomes "+2", 0 becomes "0" and -1 becomes "-1".
        if (acDevice.getMode() == AcMode.PMV && temp > 0) {
            result = "+" + temp;
        }
        return result;
    }

    private void refreshTitle() {
        if (this.acDevice != null) {
            if (this.acDevice.getCloudDevice() != null) {
                String deviceTitle = this.acDevice.getCloudDevice().getName();
                actionbarTitle.setText(deviceTitle);
            }
        }
        actionbarRightIcon.setImageResource(R.drawable.usercenter_icon_setting);
    }

    private void buildExtraFuncList() {
        extraFuncList = getExtraFuncItemsWithStatus();
        if(!loadingShown) {
            // The sleep flag is only written while loadingShown is false. indexOfStatusItem must
            // find the sleep entry here, because no -1 check guards this get.
            extraFuncList.get(indexOfStatusItem(getString(R.string.sleep))).put("status", sleepOn);
        }
        final int autoIndex = indexOfStatusItem(getString(R.string.purify_auto));
        // The auto-purify entry may be missing from the list, so -1 is checked before its status
        // and icon are set.
        if( autoIndex != -1) {
            extraFuncList.get(autoIndex).put("status", purifyAutoOn);

            if (purifyAutoOn) {
                extraFuncList.get(indexOfStatusItem(getString(R.string.purify_auto)))
                        .put("pic", getSelectedIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
            } else {
                extraFuncList.get(indexOfStatusItem(getString(R.string.purify_auto)))
                        .put("pic", getUnselectedIcon(AcExtraFunc.EXTRA_OPT_PURIFY_AUTO));
            }
        }
        // A new adapter is built each time, so the grid has to be given this instance again to
        // show the new list.
        extraFuncAdapter = new GridAdapter(this, extraFuncList);


    }

    private void buildChartPoints() {

        if (hourDataList != null && hourDataList.size() > 0) {
            for (int i = 0; i < hourDataList.size(); i++) {
                try {
                    // The hour is the last two digits of getDateH. For example, "2016031514" gives
                    // 14 on the x axis. A non-numeric value throws, and the catch below skips that
                    // row.
                    int x = Integer.parseInt(hourDataList.get(i).getDateH()) % 100;
                    ChartPoint outDoorPoint = new ChartPoint();
                    outDoorPoint.setPosition(x);

                    // 描绘室外温度点
                    if (!TextUtils.isEmpty(hourDataList.get(i).getOutDoorTemp())) {
                        // Temperatures are truncated toward zero, so 23.7 plots as 23 and -0.5 as
                        // 0. A blank field leaves that series without a point for the hour.
                        outDoorPoint.setValue((int) Float.parseFloat(hourDataList.get(i)
                                .getOutDoorTemp()));
                        // Points are appended to the field lists and never cleared here, so a
                        // second call adds to the earlier points.
                        outDoorPoints.add(outDoorPoint);
                    }

                    ChartPoint inDoorPoint = new ChartPoint();
                    inDoorPoint.setPosition(x);

                    // 描绘室内温度点
                    if (!TextUtils.isEmpty(hourDataList.get(i).getInDoorTemp())) {
                        inDoorPoint.setValue((int) Float.parseFloat(hourDataList.get(i)
                                .getInDoorTemp()));
                        inDoorPoints.add(inDoorPoint);
                    }
                } catch (Exception e) {
                    // 无法解析的数据跳过
                }
            }

            /**
             * 插入最新的室内温度
             */
            if (inDoorPoints != null && inDoorPoints.size() > 0 && this.acDevice != null
                    && outDoorPoints != null && outDoorPoints.size() > 0) {

                int insize = inDoorPoints.size();
                int outsize = outDoorPoints.size();

                // The live indoor temperature is appended only when the indoor series is shorter
                // than the outdoor series. Its x position is outsize - 1; for example, 12 outdoor
                // points place it at 11.
                if (outsize <= insize) {
                    return;
                } else {

                    ChartPoint inDoorPoint = new ChartPoint();

                    inDoorPoint.setPosition(outsize - 1);

                    inDoorPoint.setValue(this.acDevice.getIndoorTemp());

                    // No live point is added when the unit is offline or reports the
                    // Integer.MAX_VALUE sentinel.
                    if (this.acDevice.getDeviceStatus() != UpDeviceStatusEnu.OFFLINE
                            && this.acDevice.getIndoorTemp() != Integer.MAX_VALUE) {
                        inDoorPoints.add(inDoorPoint);
                    }
                }
            }
            chartLoading.setVisibility(View.GONE);
        }


    }

    private void drawTemperatureChart() {
        chartView.setLineData(outDoorPoints, inDoorPoints);
        chartView.setUnitY(getString(R.string.chart_unit_temp));
        chartView.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        chartView.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        // The container is cleared before the chart view is added again, because adding a view
        // that already has this parent would throw.
        chartContainer.removeAllViews();
        chartContainer.addView(chartView);
    }

    private void refreshTemperatureChart() {



        chartView.setLineData(outDoorPoints, inDoorPoints);
        chartView.setUnitY(getString(R.string.chart_unit_temp));
        chartView.setLegent(getString(R.string.chart_temp_out), getString(R.string.chart_temp_in));
        chartView.setPointImg(R.drawable.con_point_yellow, R.drawable.con_point_blue);
        chartContainer.removeAllViews();
        chartContainer.addView(chartView);
    }


    @Override
    public void actionbarLeft(View v) {
        this.onBackPressed();
    }


    @Override
    public void actionbarRight(View v) {

        Intent i = new Intent(this, ControlDevicesInformationActivity.class);
        // The info screen receives only the MAC and looks the device up from it.
        i.putExtra("deviceMac", deviceMac);
        startActivity(i);
        // The click is reported under a fixed event id.
        EventReporter.reportClick(this, "1001005113");
    }

}
