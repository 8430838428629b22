/*
 * Lets the user set or cancel a timed power switch for the device whose MAC arrives in the intent,
 * with the hour count picked from a fixed list for each device type. onCreate binds the views and
 * reads the device, which decides the popup options and whether a timer is already active.
 * dateSelectListener records the picked hour, onClick sends setTimer through the device, and
 * onControlResult flips the page between its set and cancel states. While a timer runs, a
 * 60-second Timer refreshes the display from device state on the UI thread and resets the page
 * once the device reports no timer; onDestroy cancels that Timer.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galdarix.uhome.updevice.UpDeviceError;
import com.galdarix.uhome.updevice.UpDeviceResult;
import com.galdarix.uhome.updevice.device.UpDevice;
import com.galdarix.uhome.updevice.device.UpExecOperationResultCallBack;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.core.device.adh.AdhDevice;
import com.talderel.www.uHomeHaierGoodAir.core.device.fam.FamDevice;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.widget.TimedProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 一个页面完成定时开、关和取消操作，时间从固定数值列表中选择
 */
public class TimeOpenCloseNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Compared with the "deviceType" extra; any other value leaves timePopup null and makes
     * onClick send nothing.
     */
    public static final String TYPE_FAM = "1"; // 快风
    public static final String TYPE_ADH = "2"; // 除湿机

    @BindView(R.id.time_openclose_new_btn)
    Button timeOpencloseNewBtn;
    @BindView(R.id.time_openclose_new_status)
    TextView timeOpencloseNewStatus;
    @BindView(R.id.time_openclose_new_time)
    TextView timeOpencloseNewTime;

    private Context context;
    private String mac;
    private DeviceManager deviceManager;
    private UpDevice device;
    private TimedProgressHUD waitDialog;
    /**
     * Holds the picked hour count as a string; "-1" means nothing is picked, and it is set to "0"
     * when a cancel is sent.
     */
    private String selectedTime = "-1"; // -1 表示未选择
    private String deviceType;
    /**
     * The hour counts offered for each device type; mapTimeValue turns a picked count into the
     * code sent to the device.
     */
    private int[] famTimeOptions = {1,2,4,8,12}; // 快风选项
    private int[] adhTimeOptions = {1,2,3,4,5,6}; // 除湿机选项
    private OpenCloseHourPopup timePopup; // 时间选择弹出层
    /**
     * Decides what the button does: true sends a new timer, false cancels the active one. It is
     * set from getTimingMode at start and flipped in onControlResult and the status tick.
     */
    private boolean noActiveTimer = true; // 没有活动定时器

    /**
     * Created lazily in startStatusTimer and nulled in stopStatusTimer, because a cancelled Timer
     * cannot be scheduled again.
     */
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Bound to the time row click by the view binding class.
     */
    @OnClick(R.id.time_openclose_new_layout)
    public void open() {
        showTimePicker();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeopenclosenew);
        ButterKnife.bind(this);
        context = this;
        setupActionBar();
        // Must run after ButterKnife.bind, since it writes to the bound views.
        initDeviceState();
    }

    private void setupActionBar() {
        // Assumes the action bar uses a custom view that has left_icon, right_icon and
        // action_title.
        View actionbar = getActionBar().getCustomView();
        actionbar.findViewById(R.id.right_icon).setVisibility(View.INVISIBLE);
        actionbar.findViewById(R.id.left_icon).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) actionbar.findViewById(R.id.action_title)).setText(getString(R.string.timing_switch_new_title));
    }

    /**
     * On the first open with no timer, 1 hour is preselected and the button enabled, so the page
     * holds a value before the popup reports one. The popup opens only while no timer is active;
     * with a timer running the row does nothing and the button cancels instead. timePopup stays
     * null when no device was found.
     */
    private void showTimePicker() {
        if (selectedTime.equals("-1") && noActiveTimer) {
            selectedTime = "1"; // 默认选择1小时
            timeOpencloseNewTime.setText("1" + getString(R.string.time_open_close_hour) +
                    getString(R.string.time_open_close_hou));
            timeOpencloseNewBtn.setBackgroundResource(R.drawable.blue_button_bg2);
            timeOpencloseNewBtn.setClickable(true);
        }
        if (noActiveTimer && timePopup != null) {
            timePopup.show(timeOpencloseNewTime);
        }
    }

    // 初始化设备当前的状态
    private void initDeviceState() {
        // Reads the "mMac" and "deviceType" extras; a missing bundle or a missing deviceType
        // throws, and an unknown MAC leaves device and timePopup null so the page stays inert. The
        // button stays unclickable until a time is picked or an active timer is found.
        timeOpencloseNewBtn.setOnClickListener(this);
        timeOpencloseNewBtn.setClickable(false);
        Bundle data = getIntent().getExtras();
        mac = data.getString("mMac");
        deviceType = data.getString("deviceType");
        deviceManager = UserManager.getInstance(this).getUser().deviceManager;
        device = deviceManager.findDeviceByMac(mac);
        if (device != null) {
            if (deviceType.equals(TYPE_FAM)) { // 快风
                // The popup title and status text follow the current power state, because onClick
                // asks for the opposite state (!isRunning()).
                if (((FamDevice) device).isRunning()) { // 打开
                    timePopup = new OpenCloseHourPopup(this,
                            getString(R.string.time_open_close_newC_title), famTimeOptions, dateSelectListener);
                    timeOpencloseNewStatus.setText(getString(R.string.device_power_off));
                } else { // 关闭
                    timePopup = new OpenCloseHourPopup(this,
                            getString(R.string.time_open_close_newO_title), famTimeOptions, dateSelectListener);
                    timeOpencloseNewStatus.setText(getString(R.string.device_power_on));
                }
                // A non-zero timing mode means a timer is already set, so the page opens in cancel
                // mode with the button enabled; TYPE_FAM shows only a fixed label, since its
                // remaining time is not read.
                if (((FamDevice) device).getTimingMode() != 0) { // 有定时器
                    startStatusTimer();
                    noActiveTimer = false;
                    timeOpencloseNewBtn.setClickable(true);
                    timeOpencloseNewTime.setTextColor(getResources().getColor(R.color.energy_gray));
                    timeOpencloseNewTime.setText(
                            getString(R.string.device_time_open));
                    timeOpencloseNewBtn.setText(getString(R.string.time_open_close_close));
                    timeOpencloseNewBtn.setBackgroundResource(R.drawable.red_button_bg2);
                }
            } else if (deviceType.equals(TYPE_ADH)) { // 除湿机
                if (((AdhDevice) device).isRunning()) { // 打开
                    timePopup = new OpenCloseHourPopup(this,
                            getString(R.string.time_open_close_newC_title), adhTimeOptions, dateSelectListener);
                    timeOpencloseNewStatus.setText(getString(R.string.device_power_off));
                } else { // 关闭
                    timePopup = new OpenCloseHourPopup(this,
                            getString(R.string.time_open_close_newO_title), adhTimeOptions, dateSelectListener);
                    timeOpencloseNewStatus.setText(getString(R.string.device_power_on));
                }
                if (((AdhDevice) device).getTimingMode() != 0) { // 有定时器
                    startStatusTimer();
                    noActiveTimer = false;
                    timeOpencloseNewBtn.setClickable(true);
                    timeOpencloseNewTime.setTextColor(getResources().getColor(R.color.energy_blue));
                    // The remaining time is split as minutes: 135 gives hour 2 and minute 15,
                    // shown as 2 hours 15 minutes; 120 takes the whole-hours text; 0 shows 0 hours
                    // 0 minutes.
                    int timer = ((AdhDevice) device).getRemainingTimingTime();
                    int hour = timer/60;
                    int minute = timer%60;
                    if (minute == 0){
                        if (hour == 0){
                            timeOpencloseNewTime.setText(hour + getString(R.string.time_open_close_hour)
                                    + minute + getString(R.string.time_open_close_unit_minute));
                        } else {
                            timeOpencloseNewTime.setText(hour + getString(R.string.time_open_close_hour)
                                    + getString(R.string.time_open_close_hou));
                        }
                    } else {
                        timeOpencloseNewTime.setText(hour + getString(R.string.time_open_close_hour)
                                + minute + getString(R.string.time_open_close_unit_minute));
                    }
                    timeOpencloseNewBtn.setText(getString(R.string.time_open_close_close));
                    timeOpencloseNewBtn.setBackgroundResource(R.drawable.red_button_bg2);
                }
            }
        }
    }

    /**
     * Field initializers run before onCreate, so this listener is already set when initDeviceState
     * passes it to the popup. The value is stored as it comes; mapTimeValue later needs it to
     * parse as an integer.
     */
    TimePopupWindow.OnDateSelectListener dateSelectListener = new TimePopupWindow.OnDateSelectListener() {
        public void onDateSelect(String type, String value) {
            selectedTime = value;
            timeOpencloseNewTime.setText(value + getString(R.string.time_open_close_hour) +
                    getString(R.string.time_open_close_hou)); // 时间单位
            timeOpencloseNewBtn.setBackgroundResource(R.drawable.blue_button_bg2);
            timeOpencloseNewBtn.setClickable(true);
        }
    };

    @Override public void onClick(View v){
        switch (v.getId()){
            case R.id.time_openclose_new_btn:
                // The button listener is set even when no device was found, so return here in that
                // case.
                if (device == null) return;
                // After a cancel the row shows the unset text, so the button does nothing until a
                // new time is picked.
                if (timeOpencloseNewTime.getText().toString().equals(
                        getString(R.string.time_open_close_unset))) return;
                waitDialog = TimedProgressHUD.create(this, getString(R.string.show_wait),
                        true, false, null);
                // mapTimeValue overwrites selectedTime with the device code, so the picked hour is
                // saved and put back for onControlResult to display. Example: TYPE_FAM picks 8,
                // timeCode becomes "6", and selectedTime returns to "8".
                String pickedTime = selectedTime;
                String timeCode = mapTimeValue(selectedTime, deviceType);
                selectedTime = pickedTime;
                if (deviceType.equals(TYPE_FAM)) { // 快风
                    boolean action = ((FamDevice) device).isRunning();
                    // With an active timer the same button cancels it by sending code "0".
                    if (!noActiveTimer) selectedTime = timeCode = "0";
                    // "-1" means no hour is picked, so no command is sent.
                    if (!timeCode.equals("-1")) {
                        ((FamDevice) device).setTimer(!action, timeCode, new UpExecOperationResultCallBack() {
                            public void onResult(UpDeviceResult result) {
                                onControlResult(result);
                            }
                        });
                    }
                } else if (deviceType.equals(TYPE_ADH)) { // 除湿机
                    boolean action = ((AdhDevice) device).isRunning();
                    if (!noActiveTimer) selectedTime = timeCode = "0";
                    if (!timeCode.equals("-1")) {
                        ((AdhDevice) device).setTimer(!action, timeCode, new UpExecOperationResultCallBack() {
                            public void onResult(UpDeviceResult result) {
                                onControlResult(result);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * 结果回调
     */
    private void onControlResult(UpDeviceResult result){
        dismissWaitDialog();
        if (result.getError() == UpDeviceError.OK) {
            if (noActiveTimer) { // 没有活动定时器变成有活动定时器
                noActiveTimer = false;
                if (deviceType.equals(TYPE_FAM)){ // 快风
                    timeOpencloseNewTime.setTextColor(getResources().getColor(R.color.energy_gray));
                    timeOpencloseNewTime.setText(getString(R.string.device_time_open));
                } else if (deviceType.equals(TYPE_ADH)) { // 除湿机
                    timeOpencloseNewTime.setTextColor(getResources().getColor(R.color.energy_blue));
                    // Shows the picked hour count, which onClick restored after mapping it to a
                    // code.
                    timeOpencloseNewTime.setText(selectedTime + getString(R.string.time_open_close_hour)
                            + getString(R.string.time_open_close_hou));
                }
                timeOpencloseNewBtn.setText(getString(R.string.time_open_close_close));
                timeOpencloseNewBtn.setBackgroundResource(R.drawable.red_button_bg2);
                startStatusTimer();
            } else { // 有活动定时器变成没有活动定时器
                // After a successful cancel the tick stops and the page returns to the same unset
                // state the status tick uses.
                stopStatusTimer();
                selectedTime = "-1";
                noActiveTimer = true;
                timeOpencloseNewTime.setTextColor(getResources().getColor(R.color.energy_blue));
                timeOpencloseNewTime.setText(getString(R.string.time_open_close_unset));
                timeOpencloseNewBtn.setText(getString(R.string.time_open_close_open));
                timeOpencloseNewBtn.setBackgroundResource(R.drawable.gray_button_bg);
            }
        }
        if (result.getError() == UpDeviceError.FAIL) {
            ToastHelper toast = new ToastHelper(TimeOpenCloseNewActivity.this,
                    getString(R.string.control_result2));
            toast.show();
        } else if (result.getError() == UpDeviceError.TIMEOUT) {
            ToastHelper toast = new ToastHelper(TimeOpenCloseNewActivity.this,
                    getString(R.string.control_result3));
            toast.show();
        } else if (result.getError() == UpDeviceError.INVALID) {
            ToastHelper toast = new ToastHelper(TimeOpenCloseNewActivity.this,
                    getString(R.string.control_result4));
            toast.show();
        }
    }

    /**
     * Maps a picked hour count to the device code, writes it into selectedTime and returns it.
     * Examples: 1 to 5 map to themselves; 6 gives "5" for TYPE_FAM and "6" for TYPE_ADH; 8 gives
     * "6", 10 gives "7", 12 gives "8". Other numbers, such as 7 or -1, leave selectedTime as it
     * was, so "-1" comes back as "-1".
     */
    private String mapTimeValue(String curTime, String deviceType){
        try {
            switch (Integer.parseInt(curTime)) {
                case 1:
                    selectedTime = "1";
                    break;
                case 2:
                    selectedTime = "2";
                    break;
                case 3:
                    selectedTime = "3";
                    break;
                case 4:
                    selectedTime = "4";
                    break;
                case 5:
                    selectedTime = "5";
                    break;
                case 6:
                    if (deviceType.equals(TYPE_FAM)) { // 快风
                        selectedTime = "5";
                    } else if (deviceType.equals(TYPE_ADH)) { // 除湿机
                        selectedTime = "6";
                    }
                    break;
                case 8:
                    selectedTime = "6";
                    break;
                case 10:
                    selectedTime = "7";
                    break;
                case 12:
                    selectedTime = "8";
                    break;
            }
        } catch (NumberFormatException e) {
        }
        return selectedTime;
    }

    private void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    // 启动定时任务
    private void startStatusTimer() {
        // Both are created only when null, so repeated calls never schedule a second task.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // A TimerTask runs on the Timer's own thread, so views are touched only
                    // through runOnUiThread.
                    TimeOpenCloseNewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (deviceType.equals(TYPE_ADH)) { // 除湿机
                                // Reads the remaining minutes from the device on every tick; 0
                                // resets the page to the unset state.
                                int timer = ((AdhDevice) device).getRemainingTimingTime();
                                int hour = timer/60;
                                int minute = timer%60;
                                if (minute == 0){
                                    if (hour == 0){
                                        stopStatusTimer();
                                        selectedTime = "-1";
                                        noActiveTimer = true;
                                        timeOpencloseNewTime.setTextColor(getResources().getColor(R.color.energy_blue));
                                        timeOpencloseNewTime.setText(getString(R.string.time_open_close_unset));
                                        timeOpencloseNewBtn.setText(getString(R.string.time_open_close_open));
                                        timeOpencloseNewBtn.setBackgroundResource(R.drawable.gray_button_bg);
                                    } else {
                                        // On whole hours the picked count is shown instead of the
                                        // computed hour: "-1" shows 1 hour, "0" shows 0 hours 0
                                        // minutes, and any other value shows the picked hours.
                                        if (selectedTime.equals("-1")) {
                                            timeOpencloseNewTime.setText("1"
                                                    + getString(R.string.time_open_close_hour)
                                                    + getString(R.string.time_open_close_hou)); // 时间单位
                                        } else {
                                            if ("0".equals(selectedTime)) {
                                                timeOpencloseNewTime.setText(selectedTime
                                                        + getString(R.string.time_open_close_hour)
                                                        + minute + getString(R.string.time_open_close_unit_minute));
                                            } else {
                                                timeOpencloseNewTime.setText(selectedTime
                                                        + getString(R.string.time_open_close_hour)
                                                        + getString(R.string.time_open_close_hou));
                                            }
                                        }
                                    }
                                } else {
                                    // With leftover minutes the computed value is shown, e.g. 75
                                    // as 1 hour 15 minutes.
                                    timeOpencloseNewTime.setText(hour + getString(R.string.time_open_close_hour)
                                            + minute + getString(R.string.time_open_close_unit_minute));
                                }
                            } else if (deviceType.equals(TYPE_FAM)) { // 快风
                                // For TYPE_FAM only the timing mode is checked; once it reads 0
                                // the page resets.
                                if (((FamDevice) device).getTimingMode() == 0) {
                                    stopStatusTimer();
                                    selectedTime = "-1";
                                    noActiveTimer = true;
                                    timeOpencloseNewTime.setTextColor(getResources().getColor(R.color.energy_blue));
                                    timeOpencloseNewTime.setText(getString(R.string.time_open_close_unset));
                                    timeOpencloseNewBtn.setText(getString(R.string.time_open_close_open));
                                    timeOpencloseNewBtn.setBackgroundResource(R.drawable.gray_button_bg);
                                }
                            }
                        }
                    });
                }
            };
            // 毫秒 每60秒执行一次
            timer.schedule(timerTask, 60*1000l, 60*1000l);
        }
    }

    // 停止定时任务
    private void stopStatusTimer() {
        // Timer.cancel ends the Timer's thread for good; nulling both fields lets startStatusTimer
        // build new ones.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if(timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops the tick so that no UI update is queued for a destroyed activity.
        stopStatusTimer(); // 销毁定时器
    }
}
