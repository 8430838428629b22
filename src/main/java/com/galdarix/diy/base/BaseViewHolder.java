/*
 * Base RecyclerView holder that inflates the given layout into the parent, binds the subclass's
 * annotated views with ButterKnife and caches the item view's Resources. Subclasses then fetch
 * strings, formatted strings, drawables and colors through the helpers, with drawables and colors
 * resolved against the item context's theme. The helpers rely on the constructor having stored the
 * Resources.
 */
package com.galdarix.diy.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 基类ViewHolder
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = BaseViewHolder.class.getSimpleName();

    private Resources resources;

    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        // Inflating with attachToRoot false lets the parent supply layout params while
        // RecyclerView attaches the view itself later.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        // Binding must follow super(), because itemView only exists once the inflated view has
        // been handed to the base class.
        ButterKnife.bind(this, itemView);
        resources = itemView.getResources();
    }

    protected String getString(@StringRes int resId) {
        return resources.getString(resId);
    }

    protected String getFormattedString(@StringRes int resId, Object... formatArgs) {
        return resources.getString(resId, formatArgs);
    }

    protected Drawable getDrawable(@DrawableRes int resId) {
        return ResourcesCompat.getDrawable(resources, resId, itemView.getContext().getTheme());
    }

    protected int getColor(@ColorRes int resId) {
        return ResourcesCompat.getColor(resources, resId, itemView.getContext().getTheme());
    }
}
