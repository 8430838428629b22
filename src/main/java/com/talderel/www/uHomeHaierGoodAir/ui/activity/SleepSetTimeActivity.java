/*
 * Lets the user pick a sleep time and a get-up time; tapping either field opens a bottom dialog
 * with an hour picker and a half-hour minute picker. Both fields share one dialog routine and one
 * pair of selectedHour and selectedMinute values. Those values are reloaded from the tapped
 * field's text each time the dialog opens and are written back as HH:MM when OK is pressed. The
 * next button moves on to the repeat-day screen.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.widget.numberpicker.NumberPickerServier;

/**
 * 睡眠时间  增加时间段
 */
public class SleepSetTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the chosen sleep time as HH:MM text; loadCurrentTime parses this text by fixed
     * offsets, so it must keep that format.
     */
    private TextView sleepTimeView;     // 开始睡眠时刻
    private TextView getupTimeView;     // 起床时间
    /** 时间选择对话框 */
    private Dialog timePickerDialog;
    /** 小时选择 */
    private NumberPickerServier hourPicker;
    /** 分钟选择 */
    private NumberPickerServier minutePicker;
    /** 选中的小时 */
    private int selectedHour;
    /** 选中的分钟 */
    private int selectedMinute;

    /**
     * Prefix used both to pad single digits and to detect a leading zero when text is parsed back.
     */
    private static final String ZERO_TEXT = "0";
    ///< 开始睡眠时间
    private static final int MODE_SLEEP_TIME = 1;
    ///< 起床时间
    private static final int MODE_GETUP_TIME = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_set_time);

        sleepTimeView=(TextView)findViewById(R.id.sleep_time);
        getupTimeView=(TextView)findViewById(R.id.getup_time);
        sleepTimeView.setOnClickListener(this);
        getupTimeView.setOnClickListener(this);
    }

    @Override
    protected View createActionBar(LayoutInflater inflater, ViewGroup parent) {
        View actionBar = inflater.inflate(R.layout.actionbar_title_layout, null);

        // 关闭按钮
        actionBar.findViewById(R.id.left_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 标题
        TextView titleText = (TextView) actionBar.findViewById(R.id.action_title);
        titleText.setText(getString(R.string.sleep_settime_title1));

        // 下一步
        TextView nextText = (TextView) actionBar.findViewById(R.id.right_icon);
        nextText.setText(getString(R.string.string_login_resetpassword_next));
        nextText.setTextColor(getResources().getColor(R.color.blue));
        nextText.setCompoundDrawables(null, null, null, null);
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent().setClass(SleepSetTimeActivity.this,SleepSetRepetDayActivity.class);
                // Starts the repeat-day screen with no extras; the chosen times stay in this
                // activity's fields.
                startActivity(intent);
            }
        });
        return actionBar;
    }

    /**
     * 数值格式化
     */
    NumberPickerServier.Formatter hourFormatter=new NumberPickerServier.Formatter() {
        @Override
        public String format(int value) {
            // Pads to two digits: 7 becomes "07", while 23 stays "23".
            String tmpStr = String.valueOf(value);
            if (value <10) {
                tmpStr = ZERO_TEXT + tmpStr;
            }
            return tmpStr;
        }
    };
    NumberPickerServier.Formatter minuteFormatter=new NumberPickerServier.Formatter() {
        @Override
        public String format(int value) {
            String tmpStr = String.valueOf(value);
            if (value <10) {
                tmpStr = ZERO_TEXT + tmpStr;
            }
            return tmpStr;
        }
    };

    /**
     * 显示时间选择器
     */
    private void showTimePicker(final int mode) {

        // A new dialog and new pickers are built on every open, so the picker fields always refer
        // to the dialog now showing.
        timePickerDialog = new Dialog(this, R.style.time_picker_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_time_picker_layout, null);
        timePickerDialog.setContentView(view);
        Window window = timePickerDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setAttributes(lp);
        // Full width and wrap height, anchored at the bottom center of the screen.
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Taps outside the dialog are ignored; the OK and cancel buttons close it through
        // cancel().
        timePickerDialog.setCanceledOnTouchOutside(false);

        // 确定事件
        ((TextView) timePickerDialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePickerDialog != null && timePickerDialog.isShowing()) {
                    // Uses the stored selections rather than reading the pickers; for example,
                    // hour 7 and minute 30 give "07:30". The selections are current because the
                    // value listeners and loadCurrentTime both set them.
                    String selectedTime = hourFormatter.format(selectedHour)+":"+minuteFormatter.format(selectedMinute);
                    if (mode==MODE_SLEEP_TIME){
                        sleepTimeView.setText(selectedTime);
                    }else {
                        getupTimeView.setText(selectedTime);
                    }
                    timePickerDialog.cancel();
                }
            }
        });

        // 取消事件
        ((TextView) timePickerDialog.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timePickerDialog != null && timePickerDialog.isShowing()) {
                    timePickerDialog.cancel();
                }
            }
        });

        // 设置时间
        // 时
        hourPicker = (com.talderel.www.uHomeHaierGoodAir.widget.numberpicker.NumberPickerServier) view.findViewById(R.id.hour);
        hourPicker.setFormatter(hourFormatter);
        // Hours run from 0 to 23, and the picker value is the hour itself.
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        hourPicker.setFocusable(true);
        hourPicker.setFocusableInTouchMode(true);

        hourPicker.setOnValueChangedListener(new NumberPickerServier.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerServier picker, int oldVal, int newVal) {
                selectedHour = picker.getValue();
            }
        });

        // 分
        minutePicker = (com.talderel.www.uHomeHaierGoodAir.widget.numberpicker.NumberPickerServier) view.findViewById(R.id.minute);
        minutePicker.setFormatter(minuteFormatter);
        minutePicker.setMaxValue(9);
        minutePicker.setMinValue(0);
        // Ten positions show 00 and 30 in turn, so the picker index is not the minute; only its
        // parity matters.
        minutePicker.setDisplayedValues(new String[]{"00","30","00","30","00","30","00","30","00","30"});
        minutePicker.setFocusable(true);
        minutePicker.setFocusableInTouchMode(true);
        minutePicker.setOnValueChangedListener(new NumberPickerServier.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerServier picker, int oldVal, int newVal) {
                // An even index means 0 minutes and an odd index means 30: index 3 gives 30, index
                // 4 gives 0.
                if (picker.getValue() % 2 == 0) {
                    selectedMinute = 0;
                } else {
                    selectedMinute = 30;
                }
            }
        });
        // 设置当前值
        loadCurrentTime(mode);
        // The field's current time has just been loaded into the pickers. The pickers had to be
        // assigned first, since loading calls setValue on them. The shared selections now match
        // the field being edited.
        timePickerDialog.show();
    }

    /**
     * 加载当前时间
     */
    private void loadCurrentTime(int mode) {
        String showTmp="";
        if (mode==MODE_SLEEP_TIME){
            showTmp = sleepTimeView.getText().toString();
        }else {
            showTmp = getupTimeView.getText().toString();
        }
        // With no saved time the pickers show 00:00 and the fields match them.
        if (showTmp == null || TextUtils.isEmpty(showTmp)) {
            selectedHour = 0;
            selectedMinute = 0;
            return;
        }

        // 文本格式为 HH:MM
        setHourPickerValue(showTmp.substring(0,2),
                hourPicker, true);
        // Fixed offsets: for "07:30", characters 0 to 1 give "07" for the hour above, and
        // characters 3 to 4 give "30" here.
        setMinutePickerValue(showTmp.substring(3,5),
                minutePicker, false);
    }

    /**
     * 安置小时的数值
     */
    private void setHourPickerValue(String timeStr, NumberPickerServier picker, boolean isHourPicker) {
        String timeStrs[] = timeStr.split(":");
        Integer value = null;
        // Strips one leading zero for hours: "07" parses as 7, while "15" parses directly as 15.
        if (timeStrs[0].startsWith(ZERO_TEXT) && isHourPicker) {
            value = Integer.valueOf(timeStrs[0].substring(1, 2));
        } else {
            value = Integer.valueOf(timeStrs[0]);
        }
        if (isHourPicker) {
            selectedHour = value.intValue();
        } else {
            selectedMinute = value.intValue();
        }
        // The hour picker value equals the hour, so the parsed number is set as it is.
        picker.setValue(value);
    }

    /**
     * 安置分钟选择器的当前值
     */
    private void setMinutePickerValue(String timeStr, NumberPickerServier picker, boolean isHourPicker) {
        String timeStrs[] = timeStr.split(":");
        // Only "00" maps to index 0 and 0 minutes; any other text, such as "30", maps to index 1
        // and 30 minutes.
        if (timeStrs[0].startsWith(ZERO_TEXT+ZERO_TEXT)) {
            picker.setValue(0);
            selectedMinute = 0;
        } else {
            picker.setValue(1);
            selectedMinute = 30;
        }
    }

    @Override
    public void onClick(View v) {
        // Both fields share this listener, and the view id selects which mode the dialog opens in.
        switch (v.getId()){
            case R.id.sleep_time:
                showTimePicker(MODE_SLEEP_TIME);
                break;
            case R.id.getup_time:
                showTimePicker(MODE_GETUP_TIME);
                break;
        }
    }
}
