package com.galdarix.diy.view;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/**
 * The spinning circle of Material design, drawn for the given view.
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {
    public static final int LARGE = CircularProgressDrawable.LARGE;
    public static final int DEFAULT = CircularProgressDrawable.DEFAULT;

    private final View parent;

    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
        this.parent = parent;
        setCallback(parent);
    }

    /**
     * @param size {@link #LARGE} or {@link #DEFAULT}
     */
    public void updateSizes(int size) {
        setStyle(size == LARGE ? LARGE : DEFAULT);
    }
}
