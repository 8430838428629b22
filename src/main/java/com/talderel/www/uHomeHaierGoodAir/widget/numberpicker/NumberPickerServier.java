package com.talderel.www.uHomeHaierGoodAir.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 数字选择器: the platform NumberPicker, whose value-change listener is told this picker's own type.
 */
public class NumberPickerServier extends NumberPicker {

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerServier picker, int oldVal, int newVal);
    }

    public NumberPickerServier(Context context) {
        super(context);
    }

    public NumberPickerServier(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangedListener(final OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener == null ? null : new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onValueChange(NumberPickerServier.this, oldVal, newVal);
            }
        });
    }
}
