/*
 * Shows a bottom popup with an hour wheel (0 to 23) and a minute wheel in 10-minute steps,
 * reporting each wheel change to an OnDateSelectListener as hour and minute with type "hour" or
 * "minute". Each wheel listener reads the other wheel to build the value and steers away from
 * 0:00. Close, OK and a tap above the panel all just dismiss, so the last value reported is the
 * selection.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.control.timeopenclose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.adapter.ArrayWheelAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.adapter.NumericWheelAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.lib.WheelView;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.listener.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 自定义时间分钟选择器弹框
 */
@SuppressLint("ViewConstructor")
public class TimePopupWindow extends PopupWindow {
    private Context context;
    private NumericWheelAdapter hourAdapter; // 选择时
    private ArrayWheelAdapter<String> minuteAdapter; // 选择分
    private ArrayList<String> minuteValues = new ArrayList<String>(); // 分钟
    private OnDateSelectListener dateListener;
    private String title;
    private View contentView;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    @SuppressLint("InflateParams")
    public TimePopupWindow(Activity context, String title, OnDateSelectListener dateListener){
        super(context);
        this.context = context;
        this.title = title;
        this.dateListener = dateListener;
        // Inflated without a parent, so the width and height set on the popup below decide its
        // size.
        contentView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_openclose_popwindow, null);
        hourWheel = (WheelView) contentView.findViewById(R.id.hour_view);
        minuteWheel = (WheelView) contentView.findViewById(R.id.minute_view);
        ((TextView)contentView.findViewById(R.id.title_textview)).setText(title);
        bindButtons();
        initWheels();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x33666666));
        // Consumes every touch; a finger lifted above the top of pop_layout dismisses the popup,
        // while touches on the panel are not acted on here.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility") public boolean onTouch(View v, MotionEvent event) {
                View pop = contentView.findViewById(R.id.pop_layout);
                int top = pop.getTop();
                int y = (int) event.getY();
                if (event.getAction()== MotionEvent.ACTION_UP){
                    if(y < top){
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * 初始化时、分选择轮
     */
    private void initWheels() {
        // hour
        hourAdapter = new NumericWheelAdapter(0, 23);
        hourWheel.setAdapter(hourAdapter);
        hourWheel.setLabel(context.getString(R.string.time_open_close_unit_hour));
        hourWheel.setCurrentItem(0);
        hourWheel.setOnItemSelectedListener(hourListener);
        // minute
        minuteValues.clear();
        // Fills "0", "10", "20", "30", "40", "50", so minute index i means i*10 minutes.
        for (int i=0; i<6;i++)
            minuteValues.add(""+i*10);
        minuteAdapter = new ArrayWheelAdapter<String>(minuteValues, 6);
        minuteWheel.setAdapter(minuteAdapter);
        minuteWheel.setLabel(context.getString(R.string.time_open_close_unit_minute));
        // Starts on 10 minutes, so the first pair shown is 0:10 rather than 0:00.
        minuteWheel.setCurrentItem(1);
        minuteWheel.setOnItemSelectedListener(minuteListener);
    }

    /**
     * The hour index equals the hour, because the adapter starts at 0.
     */
    public void setHourIndex(int index){
        hourWheel.setCurrentItem(index);
    }

    public void setMinuteIndex(int index){
        minuteWheel.setCurrentItem(index);
    }

    OnItemSelectedListener hourListener = new OnItemSelectedListener() {
        public void onItemSelected(int index) {
            // Example: the hour wheel moves to 0 while the minute wheel shows 0, so the minute
            // moves to 10 and "0:10" is reported; hour 2 with minute index 3 reports "2:30".
            if (minuteWheel.getCurrentItem() == 0 && index == 0) { // 第一位不能0点0分
                minuteWheel.setCurrentItem(1);
                dateListener.onDateSelect("hour", "0"+":"+"10");
            } else {
                dateListener.onDateSelect("hour", index+":"+minuteValues.get(minuteWheel.getCurrentItem()));
            }
        }
    };

    OnItemSelectedListener minuteListener = new OnItemSelectedListener() {
        public void onItemSelected(int index) {
            // The same 0:00 rule, applied when the minute wheel changes.
            if (hourWheel.getCurrentItem() == 0 && index == 0) { // 第一位不能0点0分
                minuteWheel.setCurrentItem(1);
                dateListener.onDateSelect("minute", "0"+":"+"10");
            } else {
                dateListener.onDateSelect("minute", hourWheel.getCurrentItem()+":"+minuteValues.get(index));
            }
        }
    };

    /**
     * 关闭/确定
     */
    private void bindButtons() {
        contentView.findViewById(R.id.close_button).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
        });

        // Like close, OK only dismisses; no value is sent here, since each wheel change was
        // already reported.
        contentView.findViewById(R.id.ok_button).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        dismiss();
                    }
                });
    }

    public void showAtBottom(View parent) {
        this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * type names the wheel that changed ("hour" or "minute"); value is hour and minute joined by a
     * colon, e.g. "3:0" or "3:10".
     */
    public interface OnDateSelectListener {
        void onDateSelect(String type, String value);
    }
}
