/*
 * Shows a bottom-anchored popup with a titled numeric wheel for picking an hour, and passes each
 * selection to the caller's listener. The constructor inflates the layout, sets the title, builds
 * the wheel from the given values, and sets size, focus, animation and background. show() then
 * places the popup at the bottom of the given root view. The wheel reports selections through
 * hourSelectListener, and a touch listener on the content view dismisses the popup when a finger
 * is lifted above the pop_layout area.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.adapter.NumericWheelAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.lib.WheelView;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.listener.OnItemSelectedListener;

import java.util.ArrayList;

/**
 * 定时-选择 小时 popup弹出框
 *
 */
public class OpenCloseHourPopup extends PopupWindow  {

    private NumericWheelAdapter hourAdapter;

    private ArrayList<String> hours = new ArrayList<String>();

    private WheelView hourView;
    private Context context;
    private String title;
    /**
     * Values fed to the numeric wheel; setupWheel preselects the first entry.
     */
    private int [] hourValues;
    /**
     * Receives every wheel selection and is called without a null check, so it must be non-null.
     */
    private TimePopupWindow.OnDateSelectListener dateSelectListener;
    private View contentView;

    /**
     * 创建定时-选择 小时 popup弹出框
     * @param activity
     * @param title
     * @param hourValues
     * @param dateSelectListener
     */
    @SuppressLint("InflateParams")
    public OpenCloseHourPopup(Activity activity,String title,
                              int [] hourValues,
                              TimePopupWindow.OnDateSelectListener dateSelectListener) {
        super(activity);
        this.context=activity;
        this.title=title;
        this.hourValues=hourValues;
        this.dateSelectListener=dateSelectListener;

        LayoutInflater mLayoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = mLayoutInflater.inflate(R.layout.time_openclose_newpopwindow, null);

        hourView = (WheelView)contentView. findViewById(R.id.hour_view);

        TextView titleTextView= (TextView) contentView.findViewById(R.id.title_textview);
        titleTextView.setText(title);

        setupWheel();

        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        this.setAnimationStyle(R.style.AnimBottom);

        this.setBackgroundDrawable(new ColorDrawable(0x33666666));// 半透明灰色背景

        // 实现点击空白处区域popupwindow消失
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The top of pop_layout within the content view marks where the visible panel
                // starts, so touches above it land on the dimmed area.
                int popupHeight = contentView.findViewById(R.id.pop_layout)
                        .getTop();

                int y = (int) event.getY();
                // Only the release is checked, so lifting a finger above the panel dismisses the
                // popup. Returning true consumes every touch on the content view.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < popupHeight) {
                        dismiss();
                    }
                }
                return true;
            }

        });

    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * setupWheel registers it. It sends the key "hour" with the wheel position as text, e.g. "2"
     * for the third row, not the value at that position in hourValues.
     */
    OnItemSelectedListener hourSelectListener =   new OnItemSelectedListener() {
        @Override
        public void onItemSelected(int index) {
            dateSelectListener.onDateSelect("hour",""+index);
        }
    };

    private void setupWheel() {
        hourAdapter=new NumericWheelAdapter(hourValues);
        hourView.setAdapter(hourAdapter);
        hourView.setLabel(context.getString(R.string.time_open_close_unit_hour), 1);
        hourView.setCurrentItem(0);
        hourView.setOnItemSelectedListener(hourSelectListener);
    }


    /**
     * Anchors the popup at the bottom centre of the root view's window with no offset.
     */
    public void show(View rootview) {
        showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
