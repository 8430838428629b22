package com.iss.imageloader.core.listener;

import android.view.View;

/**
 * Listener for image loading progress.
 */
public interface ImageLoadingProgressListener {

    /**
     * Is called when image loading progress changed.
     *
     * @param imageUri     Image URI
     * @param view         View for image
     * @param current      Loaded bytes
     * @param total        Total bytes for current image
     */
    void onProgressUpdate(String imageUri, View view, int current, int total);
}
