package com.talderel.www.uHomeHaierGoodAir.activity.control;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cicue.toast.DateUtils;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.talderel.www.uHomeHaierGoodAir.HueBindInfoDao;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecord;
import com.talderel.www.uHomeHaierGoodAir.HueBindRecordDao;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.ShareInfo;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AirQualityDto;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceTypeHelper;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AcMode;
import com.talderel.www.uHomeHaierGoodAir.core.device.ac.AirConditioner;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceGroup;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceItem;
import com.talderel.www.uHomeHaierGoodAir.data.iteminfo.DeviceListManager;
import com.talderel.www.uHomeHaierGoodAir.service.EnergyConservationService;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.utils.DeviceChangeModelAnimation;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.TimeUtils;
import com.talderel.www.uHomeHaierGoodAir.utils.VibrateHelper;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;
import com.philips.lighting.hue.sdk.PHHueSDK;
import com.philips.lighting.model.PHBridge;
import com.philips.lighting.model.PHLight;
import com.philips.lighting.model.PHLightState;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备控制界面
 */

public class ControlAirConditionDevicesActivity extends BaseActivity implements View.OnClickListener,
        DeviceChangeModelAnimation.ChangeMode {

    private Context context;
    private EnergyConservationService deviceStore;
    VibrateHelper vibrateHelper;
    private AirConditioner acDevice = null;
    private List<Map<String, Object>> extraFuncList = null;

    private String deviceMac;
    private String deviceId;
    private String deviceName;
    private String deviceModel;
    private String cloudDeviceName;
    private String cityCode;
    private String deviceTypeId;

    private boolean hueEnabled = false;
    List<AirDeviceAlarmInfo> alarmInfoList = new ArrayList<>();
    private Boolean isLocked = false;
    private boolean loadingShown = false;
    private boolean autoCleanEnabled;
    String cleanStartTime = "";

    private RelativeLayout popupAnchor;
    private int windowTop;
    private PopupWindow selfCleanPopup;

    /**
     * A null result clears the number, sets the "no data" level and hides both rankings, so stale
     * values are never left showing.
     */
    private void showAirQuality(AirQualityDto airQuality) {
        if (airQuality == null) {
            airQualityValue.setText(R.string.air_quality_no_data);
            updateAirLevel(-1);
            cityRankingText.setVisibility(View.INVISIBLE);
            nationalRankingText.setVisibility(View.INVISIBLE);
        } else {
            try {
                // The reading is parsed as a double and truncated, so "42.7" shows as 42. If
                // parsing fails, the value and level keep their old contents, but the rankings
                // below are still shown and refreshed.
                int value = (int) Double.parseDouble(airQuality.getAirQuality());
                updateAirLevel(value);
                airQualityValue.setText("" + value);
            } catch (NumberFormatException exception) {
                com.google.a.a.a.a.a.a.b(exception);
            }

            cityRankingText.setVisibility(View.VISIBLE);
            nationalRankingText.setVisibility(View.VISIBLE);

            String str = getString(R.string.sting_ranking, airQuality.getCityRanking());
            cityRankingText.setText(str);

            str = getString(R.string.string_national_ranking, airQuality.getNationalRanking());
            nationalRankingText.setText(str);
        }
    }

    /**
     * 更新空气质量等级
     *
     */
    private void updateAirLevel(int value) {
        if (value <= 0) {
            airQualityLevel.setText(R.string.air_quality_level_no_data);
            airQualityLevel.setBackgroundResource(R.drawable.con_weather_bg_none);
        } else if (value > 0 && value < 35) {
            airQualityLevel.setText(R.string.pm25_excellent);
            airQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_excellent);
        } else if (value >= 35 && value < 75) {
            airQualityLevel.setText(R.string.pm25_good);
            airQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_good);
        } else if (value >= 75 && value < 115) {
            airQualityLevel.setText(R.string.aqi_light_pollution);
            airQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_light);
        } else if (value >= 115 && value < 150) {
            airQualityLevel.setText(R.string.aqi_medium_pollution);
            airQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_medium);
        } else if (value >= 150 && value < 250) {
            airQualityLevel.setText(R.string.aqi_heavy_pollution);
            airQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_heavy);
        } else if (value >= 250) {
            airQualityLevel.setText(R.string.aqi_severe_pollution);
            airQualityLevel.setBackgroundResource(R.drawable.indoor_pm25_servere);
        }
    }

    /**
     * Does nothing unless both a class and a non-empty IP address are given. The class id is
     * stored as the bridge name and the bind time is always 0.
     */
    private void saveRecord(ClassInfo bridge, String ipAddress) {
        if (bridge != null && !TextUtils.isEmpty(ipAddress)) {
            final HueBindRecord record = new HueBindRecord();
            record.setBridgeName(bridge.getId());
            record.setBridgeIp(ipAddress);
            record.setBindTime(0L);

            final HueBindRecordDao dao = DatabaseManager.getInstance(this).getDaoSession().getHueBindRecordDao();
            dao.g(record);
        }
    }

    /**
     * Only acts when initHue found a binding for this class, because hueSdk is created only in
     * that case. One shared light state is built for the mode and then pushed to every cached
     * light on the selected bridge. Any mode not listed falls to the default hue of 111.
     */
    private void applyHueMode(AcMode mode) {
        if (hueEnabled) {
            PHBridge bridge = hueSdk.getSelectedBridge();
            if (bridge != null) {
                List<PHLight> lightList = bridge.getResourceCache().getAllLights();
                PHLightState lightState = new PHLightState();
                switch (mode) {
                    case DEHUMIDIFY: //"除湿"
                        lightState.setHue(25500);
                        break;
                    case REFRIGERATE: //"制冷"
                        lightState.setHue(46920);
                        break;
                    case HEATING: //"制热"
                        lightState.setHue(20000);
                        break;
                    case BLOWING: //"送风"
                        lightState.setHue(30000);
                        break;
                    default:
                        lightState.setHue(111);
                        break;
                }
                for (PHLight light : lightList) {
                    // Brightness and saturation are the same for every light, so each light gets
                    // an identical state.
                    lightState.setBrightness(150);
                    lightState.setSaturation(250);

                    bridge.updateLightState(light, lightState);
                }
            }
        }
    }

    /**
     * Hue control is switched on only if a bind record exists for this class id. When there is
     * none, hueEnabled stays false and hueSdk stays unset, which every other Hue method checks
     * before use.
     */
    private void initHue(final ClassInfo classInfo) {
        final DatabaseManager manager = DatabaseManager.getInstance(this);
        final HueBindInfoDao dao = manager.getDaoSession().getHueBindInfoDao();

        QueryBuilder<ShareInfo> lBuilder = dao.l();
        WhereCondition lCondition = HueBindInfoDao.Properties.ClassId.a(classInfo.getId());

        lBuilder.a(lCondition, new WhereCondition[0]);

        ShareInfo shareInfo = lBuilder.j();
        if (shareInfo != null) {
            hueEnabled = true;
            hueSdk = PHHueSDK.create();
        }
    }

    /**
     * The heartbeat is stopped before the bridge is disconnected, and only if it is running.
     */
    private void releaseHue() {
        if (hueEnabled) {
            PHBridge bridge = hueSdk.getSelectedBridge();
            if (bridge != null) {
                if (hueSdk.isHeartbeatEnabled(bridge)) {
                    hueSdk.disableHeartbeat(bridge);
                }
                hueSdk.disconnect(bridge);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventReporter.endEvent(this, "1001005002", "ControlAirConditionDevicesActivity");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The content area's top offset is refreshed on every touch, before the event is
        // dispatched, so it is current whenever a handler reads windowTop.
        windowTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The popup is built once, non-focusable, on the first call and reused after that. A fresh
     * layout is inflated on each call, and the duration text is set on that new layout.
     */
    private void showSelfCleanPopup() {

        View popupWindow = getLayoutInflater().inflate(R.layout.pop_window, null);

        if (selfCleanPopup == null) {
            selfCleanPopup = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
                    , false);
        }
        selfCleanPopup.showAtLocation(popupAnchor, Gravity.CENTER, 0, 0);

        selfCleanTimeText = (TextView) popupWindow.findViewById(R.id.self_clean_pop_window_time);
        // The 25 shown here is the same figure checkAutoClean uses as its threshold.
        selfCleanTimeText.setText(String.format(getResources().getString(R.string.dialog_self_clean_duration), 25));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private TextView selfCleanTimeText;
    private TextView airQualityValue;
    private TextView airQualityLevel;
    private TextView cityRankingText;
    private TextView nationalRankingText;
    private TextView windText;
    private TextView frameControl3Text;
    private RelativeLayout containerLayout;
    private LinearLayout controlPanel;
    private PHHueSDK hueSdk;


    //******************************************订阅
    private void subscribeDeviceState() {
        // Without a store both subscriptions are silently skipped.
        if (deviceStore != null) {
            deviceStore.queryUserStatus(this, deviceMac, callback);
            deviceStore.userOperationType0(this, deviceMac, callback);
        }
    }

    /**
     * Only records the mac as used; nothing is sent to the device here.
     */
    private void sendDeviceCommand(final Context context, String mac) {
        final DatabaseManager dbManager = DatabaseManager.getInstance(context);

        dbManager.markUsedMac(mac);
    }

    //******************************************高级功能列表
    private List<FunctionItem> buildAdvancedItems(boolean fastSetEnabled, boolean fastSetDisabled) {
        List<FunctionItem> list = new ArrayList<>();
        if (!loadingShown) {
            if (fastSetEnabled) {
                list.add(new FunctionItem(R.string.ac_control_energy_save, R.drawable.icon_advancedfeatures_energysaving, !fastSetDisabled));
            }
        }
        list.add(new FunctionItem(R.string.ac_control_timer, R.drawable.icon_advancedfeatures_timing, false));
        if (!loadingShown) {
            if (!isExcludedModel()) {
                list.add(new FunctionItem(R.string.ac_control_energy_history, R.drawable.icon_advancedfeatures_recordsofenergy, false));
            }
            list.add(new FunctionItem(R.string.ac_control_sleep, R.drawable.icon_advancedfeatures_sleepcurve, false));
        }

        list.add(new FunctionItem(R.string.ac_control_health, R.drawable.icon_advancedfeatures_faultdetection, false));
        if (!loadingShown) {
            list.add(new FunctionItem(R.string.ac_control_filter, R.drawable.icon_advancedfeatures_filtercleaning, false));
            list.add(new FunctionItem(R.string.ac_control_clean, R.drawable.icon_advancedfeatures_clean_airconditioning, false));
        }
        // Purify is listed for a humidifier type id only when neither the type-plus-model check
        // nor the air-purifier model check matches.
        if (isTypeSupported() && !isTypeAndModelSupported() && !isCloudModelSupported()) {
            list.add(new FunctionItem(R.string.ac_control_purify, R.drawable.icon_advancedfeatures_jhlx, false));
        }
        return list;
    }

    /**
     * This and the next two checks assume acDevice is set. They are not null-guarded the way
     * isExcludedModel is.
     */
    private boolean isTypeSupported() {
        return acDevice.getTypeId() != null && DeviceTypeHelper.getInstance().isHumidifierId(acDevice.getTypeId());
    }

    private boolean isTypeAndModelSupported() {
        return acDevice.getCloudDevice() != null && DeviceTypeHelper.getInstance().isHumidifierWithModel(
                acDevice.getTypeId(), acDevice.getCloudDevice().getProductModel());
    }

    private boolean isCloudModelSupported() {
        return acDevice.getCloudDevice() != null && DeviceTypeHelper.getInstance().isAirPurifierModel(
                acDevice.getCloudDevice().getProductModel());
    }

    /**
     * Null-safe: it returns false when there is no device or no cloud device, so the energy
     * history item is then shown.
     */
    private boolean isExcludedModel() {
        return acDevice != null && acDevice.getCloudDevice() != null &&
                (DeviceTypeHelper.getInstance().isModelK(acDevice.getCloudDevice().getProductModel()) ||
                        DeviceTypeHelper.getInstance().isModelL(acDevice.getCloudDevice().getProductModel()));
    }

    private List<FunctionItem> buildServiceItems(boolean hasProfessionalClean) {
        List<FunctionItem> list = new ArrayList<>();
        list.add(new FunctionItem(R.string.product_manual, R.drawable.manual_icon, false));
        list.add(new FunctionItem(R.string.state_grid_title, R.drawable.icon_onlinecustomerservice, false));
        if (hasProfessionalClean) {
            list.add(new FunctionItem(R.string.high_control_professional_clean, R.drawable.icon_service_accleaning, false));
        }
        return list;
    }

    //******************************************弹窗检测
    private Boolean checkAutoClean() {
        if (!autoCleanEnabled) {
            return false;
        }

        if (!TextUtils.isEmpty(cleanStartTime)) {
            String currentTime = DateUtils.now("yyyyMMddHHmmss");
            if (DateUtils.diff(currentTime, cleanStartTime, "yyyyMMddHHmmss", 2) < 25L) {
                final DialogFactory dialogFactory = new DialogFactory(context);
                dialogFactory.createDialog("2", getString(R.string.msg_antoclean1), getString(R.string.msg_antoclean2)).show();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Shows the lock dialog when locked and returns the lock flag either way, so callers can use
     * it to block the action.
     */
    private Boolean checkLockWarning() {
        if (isLocked) {
            final DialogFactory dialogFactory = new DialogFactory(context);
            dialogFactory.createDialog("1", getString(R.string.msg_lock), "").show();
        }
        return isLocked;
    }

    /**
     * Bath heaters never get the purify warning. For other types, it warns when the extra-function
     * entry named by R.string.purify is on.
     */
    private Boolean checkPurifyWarning() {
        boolean chargeOff = !DeviceTypeHelper.getInstance().isBathHeaterId(acDevice.getTypeId()) &&
                isStatusOn(getString(R.string.purify));
        if (chargeOff) {
            final DialogFactory dialogFactory = new DialogFactory(context);
            dialogFactory.createDialog("3", getString(R.string.msg_close_purify), "").show();
        }
        return chargeOff;
    }

    //求该分类下绑定时间最靠后的设备的mac
    private String findLatestBoundMac(String classId) {
        try {
            ArrayList<HashMap<String, Object>> boundList = new ArrayList<HashMap<String, Object>>();
            List<DeviceGroup> groupList = DeviceListManager.getInstance().getDeviceGroups();
            for (int i = 0; i < groupList.size(); i++) {
                if (classId.equals(groupList.get(i).getClassId())) {
                    ArrayList<DeviceItem> itemList = groupList.get(i).getItems();
                    if (itemList != null && itemList.size() > 0) {
                        for (int j = 0; j < itemList.size(); j++) {
                            String mac = itemList.get(j).getMac();
                            UpDevice device = getDeviceManager().findDeviceByMac(mac);
                            if (device != null) {
                                if (device.getTypeId().equals("20086108008203242411f663554cc7dec95c2a6159fb36ec55c4927176d0b540")) {
                                    UpCloudDevice cloudDevice = device.getCloudDevice();
                                    if (cloudDevice != null) {
                                        HashMap<String, Object> map = new HashMap<String, Object>();
                                        map.put("mMac", mac);
                                        map.put("bindTime", cloudDevice.getBindTime());
                                        boundList.add(map);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (boundList.size() > 0) {
                HashMap<String, Object> temp = new HashMap<String, Object>();
                // The first entry seeds temp because the empty map has no bind time. After that,
                // an entry replaces temp only when temp's time is before it, so on equal times the
                // earlier entry stays.
                for (int i = 0; i < boundList.size(); i++) {
                    String bindTime = (String) temp.get("bindTime");
                    if (TextUtils.isEmpty(bindTime)) {
                        temp = boundList.get(i);
                    } else {
                        if (TimeUtils.isBefore(bindTime, (String) boundList.get(i).get("bindTime"))) {
                            temp.clear();
                            temp = boundList.get(i);
                        }
                    }
                }
                String mac = (String) temp.get("mMac");
                return mac;
            } else {
                return "";
            }
        } catch (NullPointerException e) {
            return "";
        }
    }

    //******************************************辅助方法
    private boolean isStatusOn(String functionName) {
        if (extraFuncList != null && extraFuncList.size() > 0) {
            for (int i = 0; i < extraFuncList.size(); i++) {
                Map<String, Object> map = extraFuncList.get(i);
                if (map.get("text").equals(functionName)) {
                    return (Boolean) map.get("status");
                }
            }
        }
        return false;
    }

    /**
     * Same lookup as isStatusOn, but returns the position, or -1 when absent or when the list is
     * empty.
     */
    private int indexOfStatusItem(String functionName) {
        if (extraFuncList != null && extraFuncList.size() > 0) {
            for (int i = 0; i < extraFuncList.size(); i++) {
                Map<String, Object> map = extraFuncList.get(i);
                if (map.get("text").equals(functionName)) {
                    return i;
                }
            }
        }
        return -1;
    }

}
