/*
 * A text view that, when measured with an exact width, rewrites its text with explicit line breaks
 * so each line fits that width. It breaks at any character, not at word boundaries. The view's own
 * paint measures each line and each character, and setAutoSplitEnabled(false) leaves the text
 * untouched.
 */
package com.galdarix.diy.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AutoSplitTextView extends AppCompatTextView {

    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoSplitEnabled(boolean b) {
        autoSplitEnabled = b;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        // On the first pass the measured width is still 0, so splitting starts on a later pass and
        // uses the width from the previous one.
        if (widthMode == View.MeasureSpec.EXACTLY && getMeasuredWidth() > 0 && autoSplitEnabled) {
            String result = splitTextToFit(this);
            if (!TextUtils.isEmpty(result)) {
                setText(result);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // Inserts line breaks so that every line fits into the available width.
    private String splitTextToFit(TextView textView) {
        String srcText = textView.getText().toString();
        Paint paint = textView.getPaint();
        float txtWidth = textView.getMeasuredWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        String srcText0 = srcText.replaceAll("\r", "");
        String[] split = srcText0.split("\n");
        StringBuilder newText = new StringBuilder();
        for (String s : split) {
            if (paint.measureText(s) <= txtWidth) {
                newText.append(s);
            } else {
                // Example with a width of 100 and characters 30 wide: "abcd" fills a, b and c up
                // to 90. Adding d would reach 120, so a break is added, i steps back, and d starts
                // the next line, giving "abc\nd".
                float lineW = 0;
                // Breaks per character. A wider-than-available character is placed on a fresh
                // line. If it still does not fit, it stays alone on that line.
                for (int i = 0; i != s.length(); ++i) {
                    char ch = s.charAt(i);
                    float chW = paint.measureText(String.valueOf(ch));
                    lineW += chW;
                    if (lineW <= txtWidth || lineW == chW) {
                        newText.append(ch);
                    } else {
                        newText.append("\n");
                        --i;
                        lineW = 0;
                    }
                }
            }
            newText.append("\n");
        }
        // Every piece got a trailing break above; the last one is dropped unless the source ended
        // with a break.
        if (!srcText.endsWith("\n")) {
            newText.deleteCharAt(newText.length() - 1);
        }
        return newText.toString();
    }

}
