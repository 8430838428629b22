/*
 * Wraps one Picasso instance behind a lazily created ImageLoader singleton. Picasso is built with
 * an OkHttp downloader and a 50 MB disk cache, and is installed as Picasso's global singleton.
 * Each display method chains optional placeholder, error image, resize or fit-and-crop steps and
 * loads into an ImageView. Every method does nothing when the url is null or empty. The fade
 * variant switches to Glide whenever a positive fade time is given.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class ImageLoader {

    private static final String TAG = "ImageDownLoader";

    /**
     * 50,000,000 bytes, a decimal megabyte count rather than a power of two.
     */
    private static final int CACHE_SIZE = 50 * 1000 * 1000;
    private static ImageLoader instance;
    private static Picasso picasso;

    private Context appContext;

    private ImageLoader(Context context) {
        // The application context is kept for the Glide calls, so the ImageLoader never holds on
        // to an activity.
        appContext = context.getApplicationContext();
        picasso = new Picasso.Builder(context)
                .downloader(new com.squareup.picasso.OkHttpDownloader(context, CACHE_SIZE))
                .build();

        // Picasso refuses a second global singleton, so the first getInstance call must come
        // before any Picasso.with call elsewhere in the app.
        Picasso.setSingletonInstance(picasso);
    }

    /**
     * Only the first call uses its context; later calls return the existing loader and ignore the
     * argument.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public Picasso getPicasso() {
        return picasso;
    }

    /**
     * Resizes to exactly width by height pixels, e.g. 100 and 80 give a 100x80 bitmap whatever the
     * source's aspect ratio.
     */
    public void displayImage(String url, int placeholderId, int errorId, int width, int height, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).placeholder(placeholderId).error(errorId).resize(width, height).into(view);
        }
    }

    public void displayImage(String url, Drawable placeholder, Drawable error, int width, int height, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).placeholder(placeholder).error(error).resize(width, height).into(view);
        }
    }

    public void displayImage(String url, int placeholderId, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).placeholder(placeholderId).into(view);
        }
    }

    /**
     * With an empty url nothing is loaded, so the callback never fires, either for success or for
     * error.
     */
    public void displayImageWithCallback(String url, int placeholderId, ImageView view, Callback callback) {
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).placeholder(placeholderId).into(view, callback);
        }
    }

    public void displayImageWithError(String url, int errorId, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).error(errorId).into(view);
        }
    }

    public void displayImage(String url, Drawable placeholder, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).placeholder(placeholder).into(view);
        }
    }

    public void displayImageWithFade(String url, Drawable placeholder, ImageView view, int crossFadeMilliSeconds) {
        if (!TextUtils.isEmpty(url)) {
            LogUtil.logVerbose(TAG, "displayImageWithLoading url=" + url + ", crossFadeMilliSeconds=" + crossFadeMilliSeconds);
            // A positive value uses Glide with a cross-fade of that many milliseconds. Zero or a
            // negative value goes through Picasso with only the placeholder.
            if(crossFadeMilliSeconds>0){
                com.bumptech.glide.Glide.with(appContext).load(url).placeholder(placeholder).crossFade(crossFadeMilliSeconds).into(view);
            }else {
                picasso.load(url).placeholder(placeholder).into(view);
            }
        }

    }

    public void displayImageWithError(String url, Drawable error, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).error(error).into(view);
        }
    }

    public void displayImage(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).into(view);
        }
    }

    /**
     * fit() makes Picasso wait until the view has been measured, then scale the image to those
     * bounds and center-crop it.
     */
    public void displayImageCropped(String url, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).fit().centerCrop().into(view);
        }
    }

    public void displayImage(String url, int placeholderId, int errorId, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).placeholder(placeholderId).error(errorId).into(view);
        }
    }

    public void displayImage(String url, Drawable placeholder, Drawable error, ImageView view) {
        if (!TextUtils.isEmpty(url)) {
            picasso.load(url).placeholder(placeholder).error(error).into(view);
        }
    }

    /**
     * Downloads into Picasso's caches without a target, so a later display call for the same url
     * can be served from cache.
     */
    public void fetchImage(String url){
        if(!TextUtils.isEmpty(url)) {
            picasso.load(url).fetch();
        }
    }

}
