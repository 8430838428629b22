package com.talderel.www.uHomeHaierGoodAir.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * A text (the user's points) that, when its animation is enabled, rolls the new text in from
 * below the next time it is set.
 */
public class AutoVerticalScrollTextView extends TextView {

    private boolean animate;

    public AutoVerticalScrollTextView(Context context) {
        super(context);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The next text set rolls in. */
    public void enableAnimation() {
        animate = true;
    }

    /** The next text set just shows. */
    public void setNoAnimation() {
        animate = false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (animate) {
            animate = false;
            TranslateAnimation roll = new TranslateAnimation(0, 0, getHeight(), 0);
            roll.setDuration(500);
            startAnimation(roll);
        }
    }
}
