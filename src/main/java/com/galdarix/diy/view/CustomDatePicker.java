package com.galdarix.diy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * A spinner date picker whose year, month and day wheels take a divider colour, a divider height
 * and a width with margins, and which gives the picked date as text (yyyy-MM-dd).
 */
public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context) {
        super(context);
    }

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The picked date, e.g. 2026-03-05. */
    public String getDate() {
        return String.format(Locale.getDefault(), "%04d-%02d-%02d", getYear(), getMonth() + 1, getDayOfMonth());
    }

    public void setDividerColor(int color) {
        for (NumberPicker picker : pickers(this)) {
            try {
                Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
                field.setAccessible(true);
                field.set(picker, new ColorDrawable(color));
                picker.invalidate();
            } catch (ReflectiveOperationException | RuntimeException e) {
                // this platform's wheel keeps its own divider
            }
        }
    }

    public void setDividerHeight(int height) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            for (NumberPicker picker : pickers(this)) {
                picker.setSelectionDividerHeight(height);
            }
        }
    }

    public void setPickerWidthAndMargin(int width, int margin) {
        for (NumberPicker picker : pickers(this)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            picker.setLayoutParams(params);
        }
    }

    private static java.util.List<NumberPicker> pickers(View view) {
        java.util.List<NumberPicker> out = new java.util.ArrayList<>();
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(pickers(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
