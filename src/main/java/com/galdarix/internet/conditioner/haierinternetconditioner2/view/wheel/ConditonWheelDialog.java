/*
 * Shows a full-screen, three-wheel picker of mode, temperature and fan speed. initData builds the
 * lists and adapters and links the mode wheel to the other two wheels. When a scroll ends on the
 * last mode, the temperature wheel is disabled and centred, and the fan wheel switches to a list
 * without the auto entry. currentMode records that choice, and getLevelNum and getSetting read it
 * to index the matching fan list. The OK and cancel buttons are public fields, and no listener is
 * set on them here.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.iss.R;

import java.util.ArrayList;
import java.util.List;

public class ConditonWheelDialog extends Dialog implements View.OnClickListener {
    /**
     * These fields are static, so all instances share the three wheels, and each newly constructed
     * dialog replaces them.
     */
    public static WheelViewItotem wheelView_view1, wheelView_view2, wheelView_view3;
    private ViewGroup layout_root;
    private ArrayList<String> mLevel, mLevel2, mTemper;
    private ArrayList<Integer> mModel;

    private Activity mContext;
    private WheelTemperAdapter temperAdapter;
    private SettingsConditionModelAdapter modeAdapter;
    private WheelLevelAdapter levelAdapter;
    private WheelLevelAdapter levelAdapter2;
    /**
     * Holds the index of the last mode chosen by scrolling, or 25 when the last mode is chosen; it
     * starts at 0, which selects the four-entry fan list.
     */
    private int currentMode;
    public TextView button_cancel, button_ok;

    public ConditonWheelDialog(Activity context) {
        super(context, R.style.dialog_menu);
        mContext = context;
        setContentView(com.talderel.www.uHomeHaierGoodAir.R.layout.dialog_condition_wheel);
        setProperty();
        initView();
        initData(context);
        setListener();

    }

    private void initView() {
        layout_root = (ViewGroup) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.layout_wheel_root);
        wheelView_view1 = (WheelViewItotem) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheelView_view1);
        wheelView_view2 = (WheelViewItotem) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheelView_view2);
        wheelView_view3 = (WheelViewItotem) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheelView_view3);
        button_cancel = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheel_button_cancel);
        button_ok = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.wheel_button_ok);


    }

    private void initData(Context context) {
        mModel = new ArrayList<Integer>();
        mTemper = new ArrayList<String>();
        mLevel = new ArrayList<String>();
        mLevel2 = new ArrayList<String>();



        //模式数据
        List<Integer> modeList = new ArrayList<Integer>();
        // Mode entries are drawable resource ids, so getModeNum and getSetting return these ids
        // rather than an index.
        modeList.add(com.talderel.www.uHomeHaierGoodAir.R.drawable.icon_timer_chushi_set);
        modeList.add(com.talderel.www.uHomeHaierGoodAir.R.drawable.icon_timer_cloudsoft_set);
        modeList.add(com.talderel.www.uHomeHaierGoodAir.R.drawable.icon_timer_make_code_set);
        modeList.add(com.talderel.www.uHomeHaierGoodAir.R.drawable.icon_timer_makesun_set);
        modeList.add(com.talderel.www.uHomeHaierGoodAir.R.drawable.icon_timer_sendwind_set);
        for (int i = 0; i < modeList.size(); i++) {
            int num = modeList.get(i);
            mModel.add(num);
        }

        //温度数据
        for (int i = 16; i <= 30; i++) {
            // Temperatures 16 to 30 give 15 two-digit strings, so the padding never applies and
            // getTemperNum parses them straight back, for example "16" to 16.
            String num = String.format("%02d", i);
            mTemper.add(num);
        }

        //风速数据
        mLevel.add(context.getString(com.talderel.www.uHomeHaierGoodAir.R.string.string_home_wind_auto));
        mLevel.add(context.getString(com.talderel.www.uHomeHaierGoodAir.R.string.string_home_wind_high));
        mLevel.add(context.getString(com.talderel.www.uHomeHaierGoodAir.R.string.string_home_wind_mid));
        mLevel.add(context.getString(com.talderel.www.uHomeHaierGoodAir.R.string.string_home_wind_low));

        mLevel2.add(context.getString(com.talderel.www.uHomeHaierGoodAir.R.string.string_home_wind_high));
        mLevel2.add(context.getString(com.talderel.www.uHomeHaierGoodAir.R.string.string_home_wind_mid));
        mLevel2.add(context.getString(com.talderel.www.uHomeHaierGoodAir.R.string.string_home_wind_low));


        modeAdapter = new SettingsConditionModelAdapter(mContext);
        temperAdapter = new WheelTemperAdapter(mContext, mTemper);
        wheelView_view1.setViewAdapter(modeAdapter);
        wheelView_view2.setViewAdapter(temperAdapter);

        //风速选择
        levelAdapter = new WheelLevelAdapter(mContext, mLevel);
        levelAdapter2 = new WheelLevelAdapter(mContext, mLevel2);
        wheelView_view3.setViewAdapter(levelAdapter);

        //模式发生改变
        wheelView_view1.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelViewItotem wheel) {

            }

            @Override
            public void onScrollingFinished(WheelViewItotem wheel) {
                if (wheel != null) {
                    int index = wheel.getCurrentItem();
                    // Compares against the mode adapter's count while getModeNum indexes mModel,
                    // so both must list the modes in the same order.
                    if (index == modeAdapter.getItemsCount() - 1) {
                        //最后一个模式，温度无效，风速只有高中低
                        wheelView_view2.setEnabled(false);
                        // Centres the disabled temperature wheel: 15 entries / 2 gives index 7,
                        // which is "23".
                        wheelView_view2.setCurrentItem(temperAdapter.getItemsCount() / 2);
                        // 25 marks the last mode; getLevelNum and getSetting check for it to
                        // choose mLevel2.
                        currentMode = 25;
                        wheelView_view3.setViewAdapter(levelAdapter2);
                        // Resets the wheel to index 0 so that the fan index stays inside the
                        // three-entry list.
                        wheelView_view3.setCurrentItem(0);
                    } else {
                        currentMode = index;
                        wheelView_view2.setEnabled(true);
                        // The fan wheel keeps its current index, which now maps into mLevel, so
                        // index 0 means auto rather than high.
                        wheelView_view3.setViewAdapter(levelAdapter);
                    }
                }
            }
        });
    }

    private void setListener() {
        // Setting an empty listener makes the root clickable, so taps on it are absorbed and,
        // unlike in the address pickers, do not dismiss the dialog.
        layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //模式被点击
        wheelView_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the selected mode's id is the cloudsoft icon, the temperature and fan
                // wheels stop accepting clicks, and nothing in this class makes them clickable
                // again.
                if (getModeNum() == com.talderel.www.uHomeHaierGoodAir.R.drawable.icon_timer_cloudsoft_set) {
                    wheelView_view2.setClickable(false);
                    wheelView_view3.setClickable(false);
                }
            }
        });
    }

    public int getModeNum() {
        int modeNum = mModel.get(wheelView_view1.getCurrentItem());
        return modeNum;
    }

    public int getTemperNum() {
        String temper = mTemper.get(wheelView_view2.getCurrentItem());
        return Integer.valueOf(temper);
    }

    public String getLevelNum() {
        return currentMode == 25 ? mLevel2.get(wheelView_view3.getCurrentItem()) : mLevel.get(wheelView_view3.getCurrentItem());
    }

    /**
     * Joins the mode's drawable id, the temperature string and the fan label with commas; after a
     * scroll to the last mode this gives "<mode id>,23,<high label>".
     */
    public String getSetting() {
        int model = mModel.get(wheelView_view1.getCurrentItem());
        String temper = mTemper.get(wheelView_view2.getCurrentItem());
        String level = currentMode == 25 ? mLevel2.get(wheelView_view3.getCurrentItem()) : mLevel.get(wheelView_view3.getCurrentItem());
        return model + "," + temper + "," + level;
    }

    private void setProperty() {
        Window window = getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay();

        p.height = d.getHeight() * 1;
        p.width = d.getWidth() * 1;
        window.setAttributes(p);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void show() {
        super.show();
    }


}
