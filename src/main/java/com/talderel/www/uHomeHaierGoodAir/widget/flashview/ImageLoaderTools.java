package com.talderel.www.uHomeHaierGoodAir.widget.flashview;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * One universal-image-loader for the app, set up with its default configuration on first use;
 * loads a picture by URL and hands the bitmap to the listener.
 */
public class ImageLoaderTools {

    private static ImageLoaderTools instance;

    private ImageLoaderTools(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        }
    }

    public static synchronized ImageLoaderTools getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderTools(context.getApplicationContext());
        }
        return instance;
    }

    public void loadImage(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }
}
