package com.iss.imageloader.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays {@link Bitmap} in {@link ImageAware}. Implementations can apply some changes on
 * {@link Bitmap} before display or make some additional actions for displaying.<br />

 */
public interface BitmapDisplayer {
    /**
     * Displays bitmap in {@link ImageAware}.
     *
     * @param bitmap    {@linkplain Bitmap Bitmap} to display
     * @param imageAware {@linkplain ImageAware Image aware view} which should display image
     * @param loadedFrom Load type that image comes to display from
     */
    void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom);
}
