package com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.adapter.ArrayWheelAdapter;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.lib.WheelView;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.listener.OnItemSelectedListener;
import com.talderel.www.uHomeHaierGoodAir.widget.pickview.talderel.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择器: 一到三个滚轮, 联动时第二级列表随第一级、第三级列表随第一、二级变化;
 * 点"确定"时回调三个选中位置并关闭。滚轮显示各项的 getPickerViewText(), 没有时显示 toString()。
 */
public class OptionsPickerView<T1, T2, T3> {

    private final Dialog dialog;
    private final TextView titleView;
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<T1> options1Items;
    private List<? extends List<T2>> options2Items;
    private List<? extends List<? extends List<T3>>> options3Items;
    private boolean linkage;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(context);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
            }
        });
        bar.addView(submit);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheel1 = new WheelView(context);
        wheel2 = new WheelView(context);
        wheel3 = new WheelView(context);
        for (WheelView wheel : new WheelView[]{wheel1, wheel2, wheel3}) {
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(wheels);
        dialog.setContentView(root);
        wheel1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    showOptions2(index, 0);
                    showOptions3(index, 0, 0);
                }
            }
        });
        wheel2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (linkage) {
                    showOptions3(wheel1.getCurrentItem(), index, 0);
                }
            }
        });
    }

    public void setPicker(ArrayList<T1> options1Items, ArrayList<ArrayList<T2>> options2Items,
                          ArrayList<ArrayList<ArrayList<T3>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        wheel1.setAdapter(new ArrayWheelAdapter<>(texts(options1Items), 4));
        wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setSelectOptions(0, 0, 0);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** 循环滚动: 这里的滚轮不循环, 设置不改变显示 */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        wheel1.setCurrentItem(option1);
        showOptions2(option1, option2);
        showOptions3(option1, option2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.optionsSelectListener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void showOptions2(int option1, int option2) {
        if (options2Items == null) {
            return;
        }
        List<T2> items = linkage ? itemAt(options2Items, option1) : itemAt(options2Items, 0);
        wheel2.setAdapter(new ArrayWheelAdapter<>(texts(items), 4));
        wheel2.setCurrentItem(option2);
    }

    private void showOptions3(int option1, int option2, int option3) {
        if (options3Items == null) {
            return;
        }
        List<? extends List<T3>> level = linkage ? itemAt(options3Items, option1) : itemAt(options3Items, 0);
        List<T3> items = level == null ? null : itemAt(level, linkage ? option2 : 0);
        wheel3.setAdapter(new ArrayWheelAdapter<>(texts(items), 4));
        wheel3.setCurrentItem(option3);
    }

    private void returnData() {
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(wheel1.getCurrentItem(), wheel2.getCurrentItem(),
                    wheel3.getCurrentItem());
        }
        dismiss();
    }

    private static <T> T itemAt(List<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** 滚轮上显示的文字 */
    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        if (items == null) {
            return texts;
        }
        for (Object item : items) {
            String text = String.valueOf(item);
            try {
                Method method = item.getClass().getMethod("getPickerViewText");
                text = String.valueOf(method.invoke(item));
            } catch (Exception e) {
                // no picker text: toString()
            }
            texts.add(text);
        }
        return texts;
    }
}
