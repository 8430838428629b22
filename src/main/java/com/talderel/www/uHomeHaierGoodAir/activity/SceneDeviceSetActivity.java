/*
 * Edits how one device is set within a scene and saves the result. The entry is either new (type
 * "create") or an existing DevOptInfo passed in the intent. onCreate builds the rows from
 * string-array resources according to mac_type: product function first, then temperature or
 * humidity, then fan speed. It seeds each row's value and 1-based selected index from defaults or
 * from the saved state. The groups list is shared by reference with the adapter, the child-click
 * handler and the wheel picker, and edits update both the shown group and the DevStateInfo that
 * gets saved. Saving posts the DevOptInfo to the cloud when an instance id exists; otherwise it
 * broadcasts the entry back and finishes.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.model.UpCloudDevice;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.DevStateInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.TimeOpenClose.TimeDeleteOpenCloseResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.DeviceConstants;
import com.talderel.www.uHomeHaierGoodAir.core.device.amc.AmcDevice;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CloudApiService;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.ui.view.AnimatedExpandableListView;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.adapter.SwitchMachineExpandableAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.adapter.ArrayWheelAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.lib.WheelView;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述:添加设备到场景
 */
public class SceneDeviceSetActivity extends BaseActivity {

    private AnimatedExpandableListView expandableListView;
    private SwitchMachineExpandableAdapter adapter;
    /**
     * Rows shown by the adapter, in order: product function at 0, temperature or humidity at 1,
     * fan speed at 2. macType 2 fills only position 0, and the handlers index these positions
     * directly.
     */
    private List<SceneDeviceGroup> groups;
    private Intent intent;
    /**
     * Either "create" (equal to mode) for a new entry built here, or another value such as
     * "update" for an entry passed in as a serialized DevOptInfo.
     */
    private String type;
    private String deviceMac;
    /**
     * Picks the set of groups in onCreate. 0 builds product function, temperature and fan speed; 1
     * builds product function, humidity and fan speed; 2 builds only product function. Any other
     * value finishes the activity.
     */
    private int macType;
    private ActionBar actionBar;
    /**
     * State that is saved or broadcast; edits write into its DevStateInfo as strings.
     */
    private DevOptInfo devOptInfo;
    /**
     * When non-empty, saving goes through the cloud API; when empty, the result goes back by
     * broadcast.
     */
    private String instanceId;
    private CloudApiService cloudApiService;
    private String wifiType;
    /**
     * Position of an existing entry. It is read only when the extra is present and sent back only
     * in an "update" broadcast.
     */
    private int sceneIndex;
    /**
     * Used only to choose which click event code is reported; values other than "1", "2", "3" and
     * "-1" report nothing.
     */
    private String sceneType;
    /**
     * Set only for macType 1 when the found device is an AmcDevice. Its purify, humidify and
     * dehumidify flags trim the product function choices.
     */
    private AmcDevice amcDevice;
    /**
     * Compared with type to tell new entries from edits.
     */
    private String mode = "create";
    /**
     * Entries shown by the value wheel. It must be rebuilt whenever valueOptions is replaced,
     * because the wheel shows this list while the selection handler indexes valueOptions by the
     * same position.
     */
    private ArrayList<String> optionList = new ArrayList<String>();
    /**
     * Built on first use and reused afterwards, so its title is fixed at that time.
     */
    private Dialog pickerDialog;
    /**
     * 数值选择滚轮
     */
    private WheelView wheelView;
    /**
     * 选择适配器
     */
    private ArrayWheelAdapter wheelAdapter;

    private DeviceManager deviceManager;

    /**
     * Product function names left after capability filtering for macType 1. Child positions in
     * group 0 index this array, not productFunctionNames.
     */
    private String[] productFunctionItems;

    /**
     * Full product function list from resources; saved product function codes are 1-based
     * positions in it.
     */
    private String[] productFunctionNames;

    /**
     * Temperature or humidity choices for group 1. For macType 0 it switches between the PMV and
     * the regular temperature arrays.
     */
    private String[] valueOptions;

    /**
     * Fan speed labels; saved wind speed codes are 1-based positions in it.
     */
    private String[] fanSpeeds;
    private TextView powerStateText;

    /**
     * 定义是否是特殊机型
     */
    private boolean isSpecialModel=false;
    /**
     * Reads the extras, flags the special model, then builds or loads devOptInfo and the groups
     * for macType. The action bar and listeners read groups and devOptInfo, so they are set up
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene_deviceset_layout);
        deviceManager = UserManager.getInstance(getContext()).getUser().deviceManager;
        cloudApiService = new CloudApiService();
        groups = new ArrayList<SceneDeviceGroup>();
        intent = getIntent();
        // getExtras() is dereferenced directly, so the intent must carry extras; each absent key
        // takes the default given here.
        type = intent.getExtras().getString("type", "");
        deviceMac = intent.getExtras().getString("device_mac", "");
        macType = intent.getExtras().getInt("mac_type", 0);
        instanceId = intent.getExtras().getString("instance_id", "");
        wifiType = intent.getExtras().getString("wifi_type", "");
        sceneType = intent.getExtras().getString("scene_type", "1");
        //根据设备型号判断是否是特殊机型。
        UpDevice device = deviceManager.findDeviceByMac(deviceMac);
        // A device that is not found, or has no cloud device or product model, leaves
        // isSpecialModel false.
        if(device!=null){
            UpCloudDevice upCloudDevice = device.getCloudDevice();
            if(upCloudDevice!=null){
                if(upCloudDevice.getProductModel()!=null&&upCloudDevice.getProductModel().equals(DeviceConstants.SMART_AC_PRODUCT_MODEL)){
                    //为特殊机型
                    isSpecialModel=true;
                }
            }
        }
        // sceneIndex stays 0 when the extra is absent.
        if (intent.hasExtra("sceneIndex")) {
            sceneIndex = intent.getIntExtra("sceneIndex", 0);
        }
        // A new entry starts powered on with switch state "1". An edit takes the whole DevOptInfo
        // from the extras, including its switch state.
        if (type.equals(mode)) {
            devOptInfo = new DevOptInfo();
            DevStateInfo devStateInfo = new DevStateInfo();
            devOptInfo.setDevStateInfo(devStateInfo);
            devOptInfo.setUserId(AppPreferences.getInstance(this).getUserId());
            devOptInfo.setInstanceId(instanceId);
            devOptInfo.setMac(deviceMac);
            devOptInfo.setDeviceSwitch("1");
            devOptInfo.getDevStateInfo().setSwitchState("1");
            devOptInfo.setWifiType(wifiType);
            devOptInfo.setDeviceName(intent.getExtras().getString("device_name", ""));
            devOptInfo.setClassName(intent.getExtras().getString("class_name", ""));
        } else {
            devOptInfo = (DevOptInfo) intent.getExtras().getSerializable("DevOptInfo");
        }
        switch (macType) {
            case 0:
                // The new-entry temperature of 26 agrees with the group below, whose selected
                // index is 26 − 15 = 11.
                if (type.equals(mode)) {
                    devOptInfo.setDeviceType("1");
                    devOptInfo.getDevStateInfo().setProductFunction("5");
                    devOptInfo.getDevStateInfo().setTemperature("26");
                    devOptInfo.getDevStateInfo().setWindSpeed("4");
                }
                productFunctionNames = getResources().getStringArray(R.array.scene_kt_product_function);

                // The resource array is changed in place at position 4 for the special model, so
                // the fifth product function's label is replaced before any group reads it.
                if(isSpecialModel){
                    //如果是特殊机型，就修改 PMV模式 为智能模式。
                    productFunctionNames[4]=getString(R.string.device_smart);
                }
                // 产品功能组数据
                SceneDeviceGroup group1 = new SceneDeviceGroup();
                group1.setTitle(getString(R.string.string_product_function));
                if (type.equals(mode)) {
                    // A new entry shows the last product function and stores the array length as
                    // its 1-based index.
                    group1.setValue(productFunctionNames[productFunctionNames.length - 1]);
                    group1.setSelectedIndex(productFunctionNames.length);
                    if(!isSpecialModel){//不是特殊机型，使用PMV温度选项
                        valueOptions = getResources().getStringArray(R.array.scene_kt_temperature_regulation_pmv);
                    }else{
                        valueOptions = getResources().getStringArray(R.array.scene_kt_temperature_regulation);
                    }

                } else {
                    // 得到当前的产品功能
                    int currentProductFunction = Integer.parseInt(devOptInfo.getDevStateInfo().getProductFunction());
                    // Saved product function codes are 1-based: code 5 shows
                    // productFunctionNames[4].
                    group1.setValue(productFunctionNames[currentProductFunction - 1]);
                    group1.setSelectedIndex(currentProductFunction);
                    //如果是pmv不是特殊机型，才会走这里。
                    if(currentProductFunction==5&&!isSpecialModel){
                        // The PMV temperature choices apply only to code 5 on a non-special model;
                        // every other case uses the regular temperature array.
                        valueOptions = getResources().getStringArray(R.array.scene_kt_temperature_regulation_pmv);
                    }else{
                        valueOptions = getResources().getStringArray(R.array.scene_kt_temperature_regulation);
                    }

                }
                // optionList must mirror valueOptions before the wheel can be shown.
                optionList.clear();
                optionList.addAll(Arrays.asList(valueOptions));
                // Every product function name becomes a selectable child of group 0 for macType 0.
                for (int i = 0; i < productFunctionNames.length; i++) {
                    SceneDeviceItem item = new SceneDeviceItem();
                    item.setText(productFunctionNames[i]);
                    group1.getItems().add(item);
                }
                groups.add(group1);


                // 温度组数据
                SceneDeviceGroup group2 = new SceneDeviceGroup();
                group2.setTitle(getString(R.string.temperature));
                if (type.equals(mode)) {
                    // Numeric temperatures use degrees minus 15 as the selected index, so 26℃ is
                    // index 11 and the wheel opens at item 10.
                    group2.setValue("26" + "℃");
                    group2.setSelectedIndex(11);
                } else {
                    String temperature = devOptInfo.getDevStateInfo().getTemperature();
                    // The saved temperature may or may not carry ℃. Stripping it lets both forms
                    // parse: "20℃" and "20" each give index 5.
                    String replace = temperature.replaceAll("℃", "");
                    try {
                        int temperature1 = Integer.parseInt(replace);
                        group2.setValue(temperature1 + "℃");
                        group2.setSelectedIndex(temperature1 - 15);
                    } catch (NumberFormatException e) {
                        // Non-numeric entries use their position in the option list plus one.
                        group2.setValue(temperature);
                        // indexOf returns -1 for unknown text, which Math.max lifts to 1, so the
                        // wheel never starts before item 0.
                        group2.setSelectedIndex(Math.max(1, Arrays.asList(valueOptions).indexOf(temperature) + 1));
                    }
                }
                groups.add(group2);


                // 风速组数据
                fanSpeeds = getResources().getStringArray(R.array.scene_kt_fan_speed);
                SceneDeviceGroup group3 = new SceneDeviceGroup();
                group3.setTitle(getString(R.string.string_fan_speed));
                if (type.equals(mode)) {
                    group3.setValue(fanSpeeds[fanSpeeds.length - 1]);
                    // A new entry shows the last fan speed and stores the array length as its
                    // 1-based index.
                    group3.setSelectedIndex(fanSpeeds.length);
                } else {
                    String windSpeed = devOptInfo.getDevStateInfo().getWindSpeed();
                    // Saved wind speed is a 1-based code: "2" shows fanSpeeds[1].
                    int speedIndex = Integer.parseInt(windSpeed);
                    group3.setValue(fanSpeeds[speedIndex - 1]);
                    group3.setSelectedIndex(speedIndex);
                }
                for (int i = 0; i < fanSpeeds.length; i++) {
                    // When group 0's selected index is 4 (productFunctionNames[3]), the last fan
                    // speed is left out. The child-click handler also drops it, when four items
                    // are listed, as that function is chosen.
                    if (groups.get(0).getSelectedIndex() == 4 && i == fanSpeeds.length - 1) {
                        break;
                    }
                    SceneDeviceItem item = new SceneDeviceItem();
                    item.setText(fanSpeeds[i]);
                    group3.getItems().add(item);
                }
                groups.add(group3);
                break;
            case 1:
                // 产品功能
                productFunctionNames = getResources().getStringArray(R.array.scene_kqmf_product_function);
                // 湿度选项
                valueOptions = getResources().getStringArray(R.array.scene_kqmf_humidity);
                // Only an AmcDevice gets the capability filtering below; other devices keep every
                // product function.
                if (device instanceof AmcDevice) {
                    amcDevice = (AmcDevice) device;
                }
                SceneDeviceGroup group4 = new SceneDeviceGroup();
                group4.setTitle(getString(R.string.string_product_function));
                String productFunction = devOptInfo.getDevStateInfo().getProductFunction();
                // Any parse failure leaves pf at 1. Later checks treat pf as a 1-based code.
                int pf = 1;
                try {
                    pf = Integer.parseInt(productFunction);
                } catch (Exception e) {
                }
                if (type.equals(mode)) {
                    devOptInfo.setDeviceType("2");
                    // New macType 1 entries get deviceType "2" and the setDefaultAirSettings
                    // values, so group 0 shows function 1 to match.
                    setDefaultAirSettings();
                    group4.setValue(productFunctionNames[0]);
                    group4.setSelectedIndex(1);
                } else if (pf <= productFunctionNames.length) {
                    group4.setValue(productFunctionNames[pf - 1]);
                    group4.setSelectedIndex(pf);
                }
                // Copies the names so entries can be removed per capability without touching
                // productFunctionNames, which still maps codes to labels.
                List<String> amcProductFuncList = new ArrayList<String>();
                for (String s : productFunctionNames) {
                    amcProductFuncList.add(s);
                }
                if (amcDevice != null) {
                    // With purification off, functions 2, 4 and 6 (1-based) are dropped. A saved
                    // entry using one of them is reset to the defaults and shown as function 1.
                    if (!amcDevice.isPurifyOn()) {
                        amcProductFuncList.remove(productFunctionNames[1]);
                        amcProductFuncList.remove(productFunctionNames[3]);
                        amcProductFuncList.remove(productFunctionNames[5]);
                        if ((pf == 2 || pf == 4 || pf == 6) && !type.equals(mode)) {
                            setDefaultAirSettings();
                            group4.setValue(productFunctionNames[0]);
                            group4.setSelectedIndex(1);
                        }
                    }
                    // Humidification off drops functions 3 and 4. Function 4 may already be gone
                    // after the purify check; removal by label then just returns false and changes
                    // nothing.
                    if (!amcDevice.isHumidifyOn()) {
                        amcProductFuncList.remove(productFunctionNames[2]);
                        amcProductFuncList.remove(productFunctionNames[3]);
                        if ((pf == 3 || pf == 4) && !type.equals(mode)) {
                            setDefaultAirSettings();
                            group4.setValue(productFunctionNames[0]);
                            group4.setSelectedIndex(1);
                        }
                    }
                    // Dehumidification off drops functions 5 and 6 and resets saved entries that
                    // used them.
                    if (!amcDevice.isDehumidifyOn()) {
                        amcProductFuncList.remove(productFunctionNames[4]);
                        amcProductFuncList.remove(productFunctionNames[5]);
                        if ((pf == 5 || pf == 6) && !type.equals(mode)) {
                            setDefaultAirSettings();
                            group4.setValue(productFunctionNames[0]);
                            group4.setSelectedIndex(1);
                        }
                    }
                }

                // Codes above 7 are reset even when there is no AmcDevice.
                if (pf > 7 && !type.equals(mode)) {
                    setDefaultAirSettings();
                    group4.setValue(productFunctionNames[0]);
                    group4.setSelectedIndex(1);
                }
                // The group's children come from the filtered list, so their positions can differ
                // from the codes; the child-click handler maps a choice back to its code by label.
                productFunctionItems = amcProductFuncList.toArray(new String[amcProductFuncList.size()]);
                for (int i = 0; i < productFunctionItems.length; i++) {
                    SceneDeviceItem item = new SceneDeviceItem();
                    item.setText(productFunctionItems[i]);
                    group4.getItems().add(item);
                }
                groups.add(group4);
                // Humidity choices replace optionList for the wheel.
                optionList.clear();
                optionList.addAll(Arrays.asList(valueOptions));
                SceneDeviceGroup group5 = new SceneDeviceGroup();
                group5.setTitle(getString(R.string.humidity));
                if (type.equals(mode)) {
                    group5.setValue(valueOptions[0]);
                    group5.setSelectedIndex(1);
                } else {
                    String humidity = devOptInfo.getDevStateInfo().getHumidity();
                    // AUTO maps to the first option at index 1; any other saved humidity is
                    // searched for as a substring.
                    if (!humidity.equals("AUTO")) {
                        // 找到匹配的湿度项，i 为其位置加一，未找到时为 1
                        int i = 0;
                        // The loop leaves i as the matching position plus one, or 1 when nothing
                        // matches: a match at position 2 makes i 3 and shows valueOptions[2]. The
                        // first option containing the text wins, so a short value can match a
                        // longer label.
                        while (true) {
                            if (i >= valueOptions.length) {
                                i = 1;
                                break;
                            }
                            if (valueOptions[i].contains(humidity)) {
                                i++;
                                break;
                            }
                            i++;
                        }
                        group5.setValue(valueOptions[i - 1]);
                        group5.setSelectedIndex(i);
                    } else {
                        group5.setValue(valueOptions[0]);
                        group5.setSelectedIndex(1);
                    }
                }
                groups.add(group5);

                // 风速组数据
                fanSpeeds = getResources().getStringArray(R.array.scene_kqmf_fan_speed);
                SceneDeviceGroup group6 = new SceneDeviceGroup();
                group6.setTitle(getString(R.string.string_fan_speed));
                if (type.equals(mode)) {
                    group6.setValue(fanSpeeds[fanSpeeds.length - 1]);
                    // New entries show the last fan speed; the saved state already holds wind
                    // speed 6 from setDefaultAirSettings.
                    group6.setSelectedIndex(fanSpeeds.length);
                } else {
                    String windSpeed = devOptInfo.getDevStateInfo().getWindSpeed();
                    int speedIndex = Integer.parseInt(windSpeed);
                    group6.setValue(fanSpeeds[speedIndex - 1]);
                    group6.setSelectedIndex(speedIndex);
                }
                for (int i = 0; i < fanSpeeds.length; i++) {
                    // The last fan speed is listed only when group 0's selected index is 1; the
                    // child-click handler adds or removes it as the function changes.
                    if (groups.get(0).getSelectedIndex() != 1 && i == fanSpeeds.length - 1) {
                        break;
                    }
                    SceneDeviceItem item = new SceneDeviceItem();
                    item.setText(fanSpeeds[i]);
                    group6.getItems().add(item);
                }
                groups.add(group6);
                break;
            case 2:
                // New macType 2 entries get deviceType "3" and function 5, which the group below
                // shows as productFunctionNames[4] at index 5.
                if (type.equals(mode)) {
                    devOptInfo.setDeviceType("3");
                    devOptInfo.getDevStateInfo().setProductFunction("5");
                }
                productFunctionNames = getResources().getStringArray(R.array.scene_jhmf_product_function);
                SceneDeviceGroup group7 = new SceneDeviceGroup();
                group7.setTitle(getString(R.string.string_product_function));
                if (type.equals(mode)) {
                    group7.setValue(productFunctionNames[4]);
                    group7.setSelectedIndex(5);
                } else {
                    int currentProductFunction = Integer.parseInt(devOptInfo.getDevStateInfo().getProductFunction());
                    group7.setValue(productFunctionNames[currentProductFunction - 1]);
                    group7.setSelectedIndex(currentProductFunction);
                }
                for (int i = 0; i < productFunctionNames.length; i++) {
                    SceneDeviceItem item = new SceneDeviceItem();
                    item.setText(productFunctionNames[i]);
                    group7.getItems().add(item);
                }
                groups.add(group7);
                break;
            default:
                // finish() does not end onCreate, so the action bar and listeners are still set
                // up, with an empty groups list.
                finish();
                break;
        }
        // setupActionBar needs devOptInfo for the title, and setupListeners needs both groups and
        // devOptInfo, so both run after the switch.
        setupActionBar();
        setupListeners();
    }

    /**
     * Resets a macType 1 entry to product function 1, automatic humidity and wind speed 6. Called
     * for new entries and when a saved function needs a capability the device has turned off.
     */
    private void setDefaultAirSettings() {
        devOptInfo.getDevStateInfo().setProductFunction("1");
        devOptInfo.getDevStateInfo().setHumidity("AUTO");
        devOptInfo.getDevStateInfo().setWindSpeed("6");
    }

    /**
     * 初始化监听器
     */
    private void setupListeners() {
        // Binds the power toggle, group expansion, child selection and power changes. Every
        // handler edits groups and devOptInfo, shared with onCreate and the wheel.
        final ToggleButton switcher = (ToggleButton) findViewById(R.id.header_scene_device_set_toggleButton);
        powerStateText = (TextView) findViewById(R.id.header_scene_device_set_name);
        expandableListView = (AnimatedExpandableListView) findViewById(R.id.deviceset_listView);
        // 处理开关和扩展列表显隐藏
        if (devOptInfo.getDevStateInfo().getSwitchState().equals("1")) {
            switcher.setChecked(true);
            powerStateText.setText(R.string.device_power_on);
        } else {
            switcher.setChecked(false);
            powerStateText.setText(R.string.device_power_off);
            // When the saved state is off, the list stays hidden until the toggle turns power on.
            expandableListView.setVisibility(View.GONE);
        }
        // The adapter gets the same groups list, so changes to group values or items show after
        // notifyDataSetChanged.
        adapter = new SwitchMachineExpandableAdapter(getContext(), groups, macType);
        expandableListView.setAdapter(adapter);
        // Handles all group expansion itself and returns true, so the list's own expand and
        // collapse never runs. Opening a group collapses the others.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Click events are reported only for macType 0; the code depends on the tapped
                // group and sceneType.
                switch (macType) {
                    case 0:
                        switch (groupPosition) {
                            case 0:
                                switch (sceneType) {
                                    case "1":
                                        EventReporter.reportClick(getContext(), "5003021102");
                                        break;
                                    case "2":
                                        EventReporter.reportClick(getContext(), "5004021102");
                                        break;
                                    case "3":
                                        EventReporter.reportClick(getContext(), "5005021102");
                                        break;
                                    case "-1":
                                        EventReporter.reportClick(getContext(), "5007021102");
                                        break;
                                }
                                break;
                            case 1:
                                switch (sceneType) {
                                    case "1":
                                        EventReporter.reportClick(getContext(), "5003021103");
                                        break;
                                    case "2":
                                        EventReporter.reportClick(getContext(), "5004021103");
                                        break;
                                    case "3":
                                        EventReporter.reportClick(getContext(), "5005021103");
                                        break;
                                    case "-1":
                                        EventReporter.reportClick(getContext(), "5007021103");
                                        break;
                                }
                                break;
                            case 2:
                                switch (sceneType) {
                                    case "1":
                                        EventReporter.reportClick(getContext(), "5003021104");
                                        break;
                                    case "2":
                                        EventReporter.reportClick(getContext(), "5004021104");
                                        break;
                                    case "3":
                                        EventReporter.reportClick(getContext(), "5005021104");
                                        break;
                                    case "-1":
                                        EventReporter.reportClick(getContext(), "5007021104");
                                        break;
                                }
                                break;
                        }
                        break;
                }
                // Group 1 holds temperature or humidity, which is chosen in a wheel dialog rather
                // than from child items.
                if (groupPosition == 1) {
                    SceneDeviceGroup topGroup = groups.get(0);
                    // For macType 0, selected index 4 (productFunctionNames[3]) disables the
                    // temperature wheel: group 1 and every open group are collapsed and no picker
                    // opens.
                    if (macType == 0 && topGroup.getSelectedIndex() == 4) {
                        if (expandableListView.isGroupExpanded(1)) {
                            expandableListView.collapseGroup(1);
                        }
                        for (int i = 0; i < groups.size(); i++) {
                            if (i == 1) {
                                continue;
                            }
                            if (expandableListView.isGroupExpanded(i)) {
                                expandableListView.collapseGroupWithAnimation(i);
                            }
                        }
                    } else if (macType == 1 && (topGroup.getSelectedIndex() == 1 || topGroup.getSelectedIndex() == 2 || topGroup.getSelectedIndex() == 7)) {
                        // For macType 1, selected indices 1, 2 and 7 likewise disable the humidity
                        // wheel. The index compared is group 0's stored index, which child clicks
                        // set from the filtered list position.
                        if (expandableListView.isGroupExpanded(1)) {
                            expandableListView.collapseGroup(1);
                        }
                        for (int i = 0; i < groups.size(); i++) {
                            if (i == 1) {
                                continue;
                            }
                            if (expandableListView.isGroupExpanded(i)) {
                                expandableListView.collapseGroupWithAnimation(i);
                            }
                        }
                    } else {
                        if (expandableListView.isGroupExpanded(groupPosition)) {
                            expandableListView.collapseGroupWithAnimation(groupPosition);
                        } else {
                            expandableListView.expandGroupWithAnimation(groupPosition);
                            for (int i = 0; i < groups.size(); i++) {
                                if (i == groupPosition) {
                                    continue;
                                }
                                if (expandableListView.isGroupExpanded(i)) {
                                    expandableListView.collapseGroupWithAnimation(i);
                                }
                            }
                        }
                        // The wheel opens whether the tap expanded or collapsed group 1;
                        // dismissing it collapses group 1 again.
                        showValuePicker(macType);
                    }
                } else {
                    // Other groups toggle, and opening one collapses every other open group.
                    if (expandableListView.isGroupExpanded(groupPosition)) {
                        expandableListView.collapseGroupWithAnimation(groupPosition);
                    } else {
                        expandableListView.expandGroupWithAnimation(groupPosition);
                        for (int i = 0; i < groups.size(); i++) {
                            if (i == groupPosition) {
                                continue;
                            }
                            if (expandableListView.isGroupExpanded(i)) {
                                expandableListView.collapseGroupWithAnimation(i);
                            }
                        }
                    }
                }
                return true;
            }
        });

        // Applies a child choice to its group, adjusts the dependent groups, then writes the
        // matching codes into DevStateInfo.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                SceneDeviceGroup group = groups.get(groupPosition);
                // The selected index is stored 1-based: tapping the first child stores 1.
                group.setSelectedIndex(childPosition + 1);
                SceneDeviceItem item = group.getItems().get(childPosition);
                group.setValue(item.getText());
                switch (macType) {
                    case 0:
                        switch (groupPosition) {
                            case 0:
                                String value = group.getValue();
                                SceneDeviceGroup group2 = groups.get(1);
                                SceneDeviceGroup group3 = groups.get(2);
                                List<SceneDeviceItem> g3Items = group3.getItems();
                                // Choosing productFunctionNames[3] removes the fourth fan speed
                                // item and moves a selected fourth speed down to the third (index
                                // 3).
                                if (value.equals(productFunctionNames[3])) {
                                    if (g3Items.size() == 4) {
                                        g3Items.remove(3);
                                    }
                                    if (group3.getValue().equals(fanSpeeds[3])) {
                                        group3.setValue(fanSpeeds[2]);
                                        group3.setSelectedIndex(3);
                                    }
                                } else {
                                    // The fifth function resets temperature and fan. Non-special
                                    // models switch to the PMV choices and show valueOptions[3];
                                    // the special model keeps the regular choices and shows
                                    // valueOptions[10]. Both store index 11, so the wheel opens at
                                    // item 10, and the fan is set to the fourth speed.
                                    if (value.equals(productFunctionNames[4])) {
                                        //pmv模式，进这一步
                                        if(!isSpecialModel){
                                            valueOptions = getResources().getStringArray(R.array.scene_kt_temperature_regulation_pmv);
                                            //设置标准温度
                                            group2.setValue(valueOptions[3]);
                                        }else{
                                            valueOptions = getResources().getStringArray(R.array.scene_kt_temperature_regulation);
                                            group2.setValue(valueOptions[10]);
                                        }
                                        group2.setSelectedIndex(11);
                                        group3.setValue(fanSpeeds[3]);
                                        group3.setSelectedIndex(4);
                                        optionList.clear();
                                        optionList.addAll(Arrays.asList(valueOptions));
                                    }
                                    // Any function other than the fourth restores the fourth fan
                                    // speed item if it was removed.
                                    if (g3Items.size() == 3) {
                                        SceneDeviceItem item2 = new SceneDeviceItem();
                                        item2.setText(fanSpeeds[3]);
                                        g3Items.add(item2);
                                    }
                                }
                                // Leaving the fifth function brings back the regular temperature
                                // choices and keeps optionList in step; the temperature value text
                                // itself is left as it was.
                                if (!value.equals(productFunctionNames[4])) {
                                    valueOptions = getResources().getStringArray(R.array.scene_kt_temperature_regulation);
                                    optionList.clear();
                                    optionList.addAll(Arrays.asList(valueOptions));
                                }


                                // Saves the code as the child position plus one, then copies
                                // temperature (with ℃ stripped) and wind speed from the groups,
                                // since the steps above may have changed them.
                                devOptInfo.getDevStateInfo().setProductFunction(String.valueOf(childPosition + 1));
                                String temperature = group2.getValue();
                                temperature = temperature.replaceAll("℃", "");
                                devOptInfo.getDevStateInfo().setTemperature(temperature);
                                devOptInfo.getDevStateInfo().setWindSpeed(group3.getSelectedIndex() + "");
                                break;
                            case 2:
                                // Fan speed child position plus one is the saved wind speed code:
                                // the third item saves "3".
                                devOptInfo.getDevStateInfo().setWindSpeed(String.valueOf(childPosition + 1));
                                break;
                        }
                        break;
                    case 1:
                        switch (groupPosition) {
                            case 0:
                                String value = group.getValue();
                                SceneDeviceGroup group2 = groups.get(1);
                                SceneDeviceGroup group3 = groups.get(2);
                                int pfIndex = 0;
                                // Looks up the tapped label in the full name list, because group
                                // 0's children come from the filtered list; an unknown label falls
                                // back to 0. With purification off, tapping the second child
                                // (productFunctionNames[2]) stores selected index 2 but saves code
                                // 3.
                                for (pfIndex = 0; pfIndex < productFunctionNames.length; pfIndex++) {
                                    if (item.getText().equals(productFunctionNames[pfIndex])) {
                                        break;
                                    }
                                }
                                if (pfIndex == productFunctionNames.length) {
                                    pfIndex = 0;
                                }
                                // Each function resets dependent values. Function 1 sets humidity
                                // to the first option and fan to the sixth speed. Functions 2 and
                                // 7 set humidity to the first option and fan to the third.
                                // Functions 3 to 6 keep humidity and set fan to the third.
                                switch (pfIndex) {
                                    case 0:
                                        group2.setValue(valueOptions[0]);
                                        group2.setSelectedIndex(1);
                                        group3.setValue(fanSpeeds[5]);
                                        group3.setSelectedIndex(6);
                                        break;
                                    case 1:
                                    case 6:
                                        group2.setValue(valueOptions[0]);
                                        group2.setSelectedIndex(1);
                                        group3.setValue(fanSpeeds[2]);
                                        group3.setSelectedIndex(3);
                                        break;
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        group3.setValue(fanSpeeds[2]);
                                        group3.setSelectedIndex(3);
                                        break;
                                }
                                List<SceneDeviceItem> g3Items = group3.getItems();
                                // Only function 1 offers the sixth fan speed. Other functions drop
                                // that item and move a selected sixth speed to the third; function
                                // 1 adds the item back.
                                if (!value.equals(productFunctionNames[0])) {
                                    if (g3Items.size() == 6) {
                                        g3Items.remove(5);
                                    }
                                    if (group3.getValue().equals(fanSpeeds[5])) {
                                        group3.setValue(fanSpeeds[2]);
                                        group3.setSelectedIndex(3);
                                    }
                                } else {
                                    if (g3Items.size() == 5) {
                                        SceneDeviceItem item2 = new SceneDeviceItem();
                                        item2.setText(fanSpeeds[5]);
                                        g3Items.add(item2);
                                    }
                                }

                                // Saves the full-list code and the fan index. Humidity is stored
                                // as AUTO when the shown value contains the localized auto label,
                                // otherwise as the number with % removed.
                                devOptInfo.getDevStateInfo().setProductFunction(String.valueOf(pfIndex + 1));
                                String humidity = group2.getValue();
                                if (humidity.contains(getString(R.string.device_auto))) {
                                    humidity = "AUTO";
                                } else {
                                    humidity = humidity.replaceAll("%", "");
                                }
                                devOptInfo.getDevStateInfo().setHumidity(humidity);
                                devOptInfo.getDevStateInfo().setWindSpeed(group3.getSelectedIndex() + "");
                                break;
                            case 1:
                                value = groups.get(0).getValue();
                                // In group 1, under functions 1, 2 or 7, the handler returns false
                                // and skips the refresh and collapse below; onCreate builds no
                                // child items for group 1.
                                if (value.equals(productFunctionNames[0]) || value.equals(productFunctionNames[1]) || value.equals(productFunctionNames[6])) {
                                    return false;
                                }
                                break;
                            case 2:
                                devOptInfo.getDevStateInfo().setWindSpeed(String.valueOf(childPosition + 1));
                                break;
                        }
                        break;
                    case 2:
                        // macType 2 has only group 0, so the child position plus one is the saved
                        // function code.
                        devOptInfo.getDevStateInfo().setProductFunction(String.valueOf(childPosition + 1));
                        break;
                }
                // Refreshes every group's label and closes the group the choice came from.
                adapter.notifyDataSetChanged();
                expandableListView.collapseGroupWithAnimation(groupPosition);
                return true;
            }
        });

        // 设备开关监听
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            // Reports a click for macType 0, then shows or hides the settings and stores switch
            // state "1" or "0". The settings stay in DevStateInfo while hidden, so turning power
            // back on shows them unchanged.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switch (macType) {
                    case 0:
                        switch (sceneType) {
                            case "1":
                                EventReporter.reportClick(getContext(), "5003021101");
                                break;
                            case "2":
                                EventReporter.reportClick(getContext(), "5004021101");
                                break;
                            case "3":
                                EventReporter.reportClick(getContext(), "5005021101");
                                break;
                            case "-1":
                                EventReporter.reportClick(getContext(), "5007021101");
                                break;
                        }
                        break;
                }
                if (isChecked) {
                    expandableListView.setVisibility(View.VISIBLE);
                    powerStateText.setText(R.string.device_power_on);
                    devOptInfo.getDevStateInfo().setSwitchState("1");
                } else {
                    expandableListView.setVisibility(View.GONE);
                    powerStateText.setText(R.string.device_power_off);
                    devOptInfo.getDevStateInfo().setSwitchState("0");
                }
            }
        });
    }

    /**
     * 初始化ActionBar标题部分
     */
    @SuppressLint("InflateParams")
    private void setupActionBar() {
        // Builds a custom action bar with a back button, the device name and a text Save button;
        // devOptInfo must be set before this runs.
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        View titleView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.actionbar_title_layout, null);
        TextView centerText = (TextView) titleView.findViewById(R.id.action_title);
        centerText.setText(devOptInfo.getDeviceName());
        TextView leftTv = (TextView) titleView.findViewById(R.id.left_icon);
        leftTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView saveTv = (TextView) titleView.findViewById(R.id.right_icon);
        // Drawables are cleared so the right slot shows text only.
        saveTv.setCompoundDrawables(null, null, null, null);
        saveTv.setText(R.string.string_save);
        saveTv.setTextSize(16);
        saveTv.setTextColor(getResources().getColor(R.color.energy_gray));
        saveTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onSaveClicked();
            }
        });
        actionBar.setCustomView(titleView);
    }

    /**
     * Reports a click for macType 0, then saves by one of two paths.
     */
    private void onSaveClicked() {
        switch (macType) {
            case 0:
                switch (sceneType) {
                    case "1":
                        EventReporter.reportClick(getContext(), "5003021105");
                        break;
                    case "2":
                        EventReporter.reportClick(getContext(), "5004021105");
                        break;
                    case "3":
                        EventReporter.reportClick(getContext(), "5005021105");
                        break;
                    case "-1":
                        EventReporter.reportClick(getContext(), "5007021105");
                        break;
                }
                break;
        }
        // instanceId 是否存在，存在上传服务器，不存在则通过广播返回
        if (!TextUtils.isEmpty(instanceId)) {
            // With an instance id, the entry goes to the cloud: "create" adds it and any other
            // type updates it. The callbacks close the progress dialog.
            showProgressDialog(getString(R.string.cube_ptr_refreshing));
            if (type.equals("create")) {
                cloudApiService.addDeviceToScene(this, devOptInfo, createCallback);
            } else {
                cloudApiService.updateDeviceInScene(this, devOptInfo, saveCallback);
            }
        } else {
            // Without an instance id, the DevOptInfo goes back through the scene_changed
            // broadcast, with sceneIndex added only when type is "update".
            Intent intent = new Intent();
            intent.setAction("com.haieruhom.ACTION.scene_changed");
            intent.putExtra("DevOptInfo", devOptInfo);
            if (type.equals("update")) {
                intent.putExtra("sceneIndex", sceneIndex);
            }
            sendBroadcast(intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * On success, closes the progress dialog, broadcasts device and scene changes, returns
     * RESULT_OK and finishes. On failure, it only shows a toast and leaves the screen open for
     * another attempt.
     */
    private IUiCallback<TimeDeleteOpenCloseResult> createCallback = new IUiCallback<TimeDeleteOpenCloseResult>() {
        @Override
        public void onSuccess(TimeDeleteOpenCloseResult timeDeleteOpenCloseResult) {
            handleCreateSuccess(timeDeleteOpenCloseResult);
        }

        public void handleCreateSuccess(TimeDeleteOpenCloseResult result) {
            stopProgressDialog();
            sendBroadcast(new Intent().setAction("com.haieruhom.ACTION.device_changed"));
            sendBroadcast(new Intent().setAction("com.haieruhom.ACTION.scene_changed"));
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onFailure(BaseException exception) {
            stopProgressDialog();
            ToastUtils.show(SceneDeviceSetActivity.this, "新建失败，请稍后重试");
        }
    };
    /**
     * On success, broadcasts only scene_changed and finishes without calling setResult, unlike
     * createCallback.
     */
    private IUiCallback<BaseBResult> saveCallback = new IUiCallback<BaseBResult>() {
        @Override
        public void onSuccess(BaseBResult baseBResult) {
            handleSaveSuccess(baseBResult);
        }

        public void handleSaveSuccess(BaseBResult result) {
            stopProgressDialog();
            sendBroadcast(new Intent().setAction("com.haieruhom.ACTION.scene_changed"));
            finish();
        }

        @Override
        public void onFailure(BaseException exception) {
            stopProgressDialog();
            ToastUtils.show(SceneDeviceSetActivity.this, "保存失败，请稍后重试");
        }
    };

    /**
     * Shows the bottom wheel for the group 1 value. Skipped for macType 2, which has no such group.
     */
    private void showValuePicker(int macType) {
        // macType 2 has no group 1, so the wheel is never built for it.
        if (macType == 2 || optionList == null) {
            return;
        }
        // The dialog is built once and reused; later calls only rebind the wheel.
        if (pickerDialog == null) {
            pickerDialog = new Dialog(this, R.style.time_picker_dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_singlenumber_picker_layout, null);
            pickerDialog.setContentView(view);
            Window window = pickerDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            window.setAttributes(lp);
            window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            pickerDialog.setCanceledOnTouchOutside(true);
            // Closing the dialog, by a choice or by a touch outside, collapses group 1.
            pickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (expandableListView.isGroupExpanded(1)) {
                        expandableListView.collapseGroupWithAnimation(1);
                    }
                }
            });
            TextView titleTv = (TextView) pickerDialog.findViewById(R.id.dialog_snum_piker_title);
            wheelView = (WheelView) pickerDialog.findViewById(R.id.dialog_snum_piker_wheelview);
            // The title is set only when the dialog is first built.
            if (macType == 0) {
                titleTv.setText(R.string.string_temperature_setting);
            } else {
                titleTv.setText(R.string.string_humidity_setting);
            }
        }
        // A new adapter is made on every show, so changes to optionList since the last show are
        // picked up.
        wheelAdapter = new ArrayWheelAdapter<String>(optionList, optionList.size());
        // Starts the wheel at group 1's selected index minus one: 26℃ (index 11) opens at item 10.
        wheelView.setCurrentItem(groups.get(1).getSelectedIndex() - 1);
        wheelView.setAdapter(wheelAdapter);
        wheelView.setLabel("");
        wheelView.setOnItemSelectedListener(itemSelectedListener);
        pickerDialog.show();
    }

    /**
     * Handles wheel selections. selectedIndex is a position in valueOptions, which must match the
     * optionList shown in the wheel.
     */
    OnItemSelectedListener itemSelectedListener = new OnItemSelectedListener() {

        @Override
        public void onItemSelected(int selectedIndex) {
            // Runs only when three groups exist, as built for macType 0 and 1.
            if (groups != null && groups.size() >= 3) {
                if (macType == 0) {
                    String temperature = valueOptions[selectedIndex].replaceAll("℃", "");
                    SceneDeviceGroup group = groups.get(1);
                    devOptInfo.getDevStateInfo().setTemperature(temperature);
                    group.setValue(valueOptions[selectedIndex]);
                    // Numeric temperatures store degrees minus 15, as in onCreate: "26℃" gives 11.
                    // Non-numeric entries fall back to position plus one, so position 3 gives 4.
                    int tempIndex = selectedIndex + 1;
                    try {
                         tempIndex = Integer.parseInt(temperature) - 15;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    group.setSelectedIndex(tempIndex);
                    adapter.notifyDataSetChanged();
                } else {
                    String humidity_temp_value = valueOptions[selectedIndex];
                    String humidity = "";
                    // Compares against a literal auto label here, storing AUTO for it and the
                    // number without % otherwise; the stored index is the position plus one.
                    if (humidity_temp_value.equals("自动")) {
                        humidity = "AUTO";
                    } else {
                        humidity = humidity_temp_value.replaceAll("%", "");
                    }
                    SceneDeviceGroup group = groups.get(1);
                    devOptInfo.getDevStateInfo().setHumidity(humidity);
                    group.setValue(valueOptions[selectedIndex]);
                    group.setSelectedIndex(selectedIndex + 1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * One row of the list: a title, the value text shown, a selected index and the children that
     * can be chosen.
     */
    @SuppressWarnings("unused")
    public class SceneDeviceGroup {

        private String title;
        private String value;
        /**
         * 1-based position of the choice, or degrees minus 15 for numeric temperatures; 0 until
         * set.
         */
        private int selectedIndex;
        private List<SceneDeviceItem> items;

        /**
         * items starts empty, so rows without children, such as temperature and humidity, still
         * return a usable list.
         */
        public SceneDeviceGroup() {
            items = new ArrayList<SceneDeviceItem>();
        }

        public List<SceneDeviceItem> getItems() {
            return items;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

    }

    /**
     * A single child choice. Only its text is used, and the handlers match it against the resource
     * labels.
     */
    @SuppressWarnings("unused")
    public class SceneDeviceItem {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

    }
}
