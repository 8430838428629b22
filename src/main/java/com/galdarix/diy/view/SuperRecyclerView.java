/*
 * A RecyclerView with two tweaks set from XML: flinging can be switched off, and its height can be
 * capped at maxHeight.
 */
package com.galdarix.diy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.galdarix.diy.R;

public class SuperRecyclerView extends RecyclerView
{
    private boolean flingEnabled;
    private int maxHeight;

    public SuperRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Without attributes, flinging stays on and maxHeight stays 0, which means no cap.
        flingEnabled = true;

        if (attrs != null)
        {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SuperRecyclerView);
            flingEnabled = array.getBoolean(R.styleable.SuperRecyclerView_fling_enable, true);
            maxHeight = array.getDimensionPixelSize(R.styleable.SuperRecyclerView_max_height, 0);
            array.recycle();
        }
    }

    public SuperRecyclerView(Context context)
    {
        this(context, null);
    }

    public SuperRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @Override
    public boolean fling(int velocityX, int velocityY)
    {
        // When flinging is disabled, zero velocity is passed on so no fling motion follows a drag.
        return flingEnabled ? super.fling(velocityX, velocityY) : super.fling(0, 0);
    }

    /**
     * 高度不超过maxHeight
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec)
    {
        if (maxHeight > 0)
        {
            int mode = MeasureSpec.getMode(heightSpec), size = MeasureSpec.getSize(heightSpec);

            // An exact height above the cap is cut down; EXACTLY 900 with maxHeight 500 becomes
            // EXACTLY 500.
            if (mode == MeasureSpec.EXACTLY && size > maxHeight)
                size = maxHeight;

            // An unbounded parent, such as a vertical scroll container, would let wrap_content
            // grow without limit, so the cap becomes an upper bound.
            if (mode == MeasureSpec.UNSPECIFIED)
            {
                mode = MeasureSpec.AT_MOST;
                size = maxHeight;
            }

            // The size is capped at maxHeight and an UNSPECIFIED mode becomes AT_MOST maxHeight, e.g.
            // an AT_MOST 800 spec with maxHeight 500 becomes AT_MOST 500.
            heightSpec = MeasureSpec.makeMeasureSpec(mode == MeasureSpec.AT_MOST && size > maxHeight ? maxHeight
                    : size, mode);

            super.onMeasure(widthSpec, heightSpec);
        }
        else
            super.onMeasure(widthSpec, heightSpec);
    }
}
