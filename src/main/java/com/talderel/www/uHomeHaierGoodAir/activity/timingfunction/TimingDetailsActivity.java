package com.talderel.www.uHomeHaierGoodAir.activity.timingfunction;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.galdarix.uhome.updevice.device.UpDevice;
import com.google.gson.Gson;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.SettingTimingRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.TimingCommandBean;
import com.talderel.www.uHomeHaierGoodAir.bean.ValueBean;
import com.talderel.www.uHomeHaierGoodAir.bean.request.SettingTimingTaskRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.request.WeekTimingTaskSet;
import com.talderel.www.uHomeHaierGoodAir.bean.result.SetWeekTimingInfoResultResult;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDevice;
import com.talderel.www.uHomeHaierGoodAir.data.TimingSwitchItem;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.AirDeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时详情: one weekly timing of a device, what time and on which week days it runs, once or every
 * week, and whether it switches the device on or off. "type" is "create" for a new timing of
 * "device_mac", otherwise "item" is the timing to change. Saved through set_weektiming; the
 * appointment list hears of it by the broadcast it listens for.
 */
public class TimingDetailsActivity extends BaseActivity {

    /** Power as the 2.18 new protocols name it ("true"/"false"), and as the others do ("202002" on). */
    private static final String POWER = "onOffStatus";
    private static final String POWER_CODE = "202002";
    private static final String POWER_OFF_CODE = "202001";
    private static final int[] WEEK_DAYS = {R.id.timing_week1, R.id.timing_week2, R.id.timing_week3,
            R.id.timing_week4, R.id.timing_week5, R.id.timing_week6, R.id.timing_week7};

    private String mac;
    private TimingSwitchItem item;
    private TimePicker timePicker;
    private CheckBox repeatBox;
    private ToggleButton powerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_details);
        Intent intent = getIntent();
        mac = intent.getStringExtra("device_mac");
        if (!"create".equals(intent.getStringExtra("type"))) {
            item = (TimingSwitchItem) intent.getSerializableExtra("item");
        }
        timePicker = (TimePicker) findViewById(R.id.timing_time_picker);
        timePicker.setIs24HourView(true);
        repeatBox = (CheckBox) findViewById(R.id.timing_repeat);
        powerButton = (ToggleButton) findViewById(R.id.timing_power);
        TextView nameView = (TextView) findViewById(R.id.timing_device_name);
        nameView.setText(intent.getStringExtra("device_name"));
        if (item != null) {
            showTiming(item);
        }
        Button saveButton = (Button) findViewById(R.id.timing_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveTiming();
            }
        });
    }

    /** Shows a stored timing: "HH:mm", the week days "1,3,5", and the power value of its command. */
    private void showTiming(TimingSwitchItem timing) {
        if (!TextUtils.isEmpty(timing.mTime) && timing.mTime.contains(":")) {
            String[] parts = timing.mTime.split(":");
            timePicker.setHour(Integer.parseInt(parts[0].trim()));
            timePicker.setMinute(Integer.parseInt(parts[1].trim()));
        }
        if (!TextUtils.isEmpty(timing.mPeriod)) {
            for (String day : timing.mPeriod.split(",")) {
                int index = Integer.parseInt(day.trim()) - 1;
                if (index >= 0 && index < WEEK_DAYS.length) {
                    ((CheckBox) findViewById(WEEK_DAYS[index])).setChecked(true);
                }
            }
        }
        repeatBox.setChecked(timing.mRepeat != null && !timing.mRepeat.equals(getString(R.string.string_once)));
        TimingCommandBean command = TextUtils.isEmpty(timing.mCommand) ? null
                : new Gson().fromJson(timing.mCommand, TimingCommandBean.class);
        if (command != null && command.value != null) {
            for (ValueBean value : command.value) {
                if (POWER.equals(value.name)) {
                    powerButton.setChecked(Boolean.parseBoolean(value.value));
                } else if (POWER_CODE.equals(value.name)) {
                    powerButton.setChecked(POWER_CODE.equals(value.value));
                }
            }
        }
    }

    /** Whether the device speaks a 2.18 new protocol, whose commands name the power "onOffStatus". */
    private boolean usesPowerStatus() {
        UpDevice device = UserManager.getInstance(this).getUser().deviceManager.findDeviceByMac(mac);
        String version = device instanceof AirDevice ? ((AirDevice) device).getVersion() : null;
        return "2.18new".equals(version) || "2.18snew".equals(version);
    }

    private void saveTiming() {
        StringBuilder period = new StringBuilder();
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            if (((CheckBox) findViewById(WEEK_DAYS[i])).isChecked()) {
                period.append(period.length() == 0 ? "" : ",").append(i + 1);
            }
        }
        if (period.length() == 0) {
            showToast(R.string.string_timing_choose_day);
            return;
        }
        List<ValueBean> values = new ArrayList<ValueBean>();
        if (usesPowerStatus()) {
            values.add(new ValueBean(POWER, String.valueOf(powerButton.isChecked())));
        } else {
            values.add(new ValueBean(POWER_CODE, powerButton.isChecked() ? POWER_CODE : POWER_OFF_CODE));
        }
        WeekTimingTaskSet task = new WeekTimingTaskSet();
        task.setTaskid(item == null ? "" : item.mTaskId);
        task.setMac(mac);
        task.setTime(String.format("%02d:%02d", timePicker.getHour(), timePicker.getMinute()));
        task.setRepeat(repeatBox.isChecked() ? "Y" : "N");
        task.setPeriod(period.toString());
        task.setStatus("START");
        task.setCommand(new TimingCommandBean(values));
        SettingTimingTaskRequest taskRequest = new SettingTimingTaskRequest();
        taskRequest.setTask(task);

        showProgressDialog(getString(R.string.cube_ptr_refreshing));
        new AirDeviceManager().setWeekTiming(this, AppPreferences.getInstance(this).getUserId(),
                new SettingTimingRequest(taskRequest), new IUiCallback<SetWeekTimingInfoResultResult>() {
                    @Override
                    public void onSuccess(SetWeekTimingInfoResultResult result) {
                        stopProgressDialog();
                        // As the other timing answers: a retCode only comes with a failure.
                        String error = result == null ? "" : result.getRetCode() != null ? result.getRetCode()
                                : result.getSetWeektimingResult() == null ? "" : result.getSetWeektimingResult().getError();
                        if ("ERROR_OK".equals(error)) {
                            sendBroadcast(new Intent("com.talderel.ACTION.scene_appointment_changed").setPackage(getPackageName()));
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(ManagerError.getErrorInfo(TimingDetailsActivity.this, error));
                        }
                    }

                    @Override
                    public void onFailure(BaseException e) {
                        stopProgressDialog();
                        showToast(ManagerError.getErrorInfo(TimingDetailsActivity.this, e.getCode()));
                    }
                });
    }
}
