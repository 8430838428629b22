package com.talderel.www.uHomeHaierGoodAir.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * Input field with an icon on its left (and an optional one on its right), read from the
 * ImageEditText attributes; screens listen to its focus through setOnInputFocusChangeListener.
 */
public class ImageEditText extends AppCompatEditText {

    private OnFocusChangeListener inputFocusChangeListener;

    public ImageEditText(Context context) {
        super(context);
        init(context, null);
    }

    public ImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImageEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ImageEditText, 0, 0);
            try {
                // Indexes follow the order of the ImageEditText styleable: 0 start, 1 icon, 2 right.
                Drawable icon = a.getDrawable(1);
                Drawable right = a.getDrawable(2);
                if (icon != null || right != null) {
                    setCompoundDrawablesWithIntrinsicBounds(icon, null, right, null);
                }
            } finally {
                a.recycle();
            }
        }
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (inputFocusChangeListener != null) {
                    inputFocusChangeListener.onFocusChange(v, hasFocus);
                }
            }
        });
    }

    /** The listener told when the field gains or loses focus. */
    public void setOnInputFocusChangeListener(OnFocusChangeListener listener) {
        inputFocusChangeListener = listener;
    }
}
