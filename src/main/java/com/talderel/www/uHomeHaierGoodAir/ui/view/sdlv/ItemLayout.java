/*
 * Builds the view for one swipe-menu item from a MenuItemBuilder held by the base class as
 * menuItem. The view is a frame as wide as the item and as tall as its parent, with a stretched
 * background image added first and one foreground child added over it. That child is text if the
 * item has any, otherwise the icon, otherwise an empty view. getTextView and getImageView hand
 * back whichever foreground view was made, or null.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class ItemLayout extends BaseLayout {
    
    protected TextView textView;
    
    protected ImageView imageView;
    
    protected ItemLayout(Context context, MenuItemBuilder item) {
        super(context, item);
    }

    @Override
    protected void initView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                menuItem.width, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);

        // The background goes in before the foreground child, and FrameLayout draws later children
        // on top, so this order keeps the text or icon visible.
        ImageView image = createImageView();
        addView(image);

        // Text wins over the icon: with both set, only the TextView is added and imageView stays
        // null. With neither set, both getters return null.
        if (!TextUtils.isEmpty(menuItem.text)) {
            textView = createTextView();
            addView(textView);
        } else if (menuItem.icon != null) {
            imageView = createIconView();
            addView(imageView);
        } else {
            View emptyView = createPlaceholderView();
            addView(emptyView);
        }
    }

    protected ImageView createImageView() {
        ImageView img = new ImageView(getContext());
        img.setImageDrawable(menuItem.image);
        // FIT_XY stretches the background over the whole item. The icon below uses CENTER and is
        // drawn at its own size, without scaling.
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        return img;
    }

    protected TextView createTextView() {
        TextView tv = new TextView(getContext());
        tv.setText(menuItem.text);
        tv.setTextSize(menuItem.textSize);
        tv.setTextColor(menuItem.textColor);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    protected View createPlaceholderView() {
        View v = new View(getContext());
        return v;
    }

    protected ImageView createIconView() {
        ImageView img = new ImageView(getContext());
        img.setImageDrawable(menuItem.icon);
        img.setScaleType(ImageView.ScaleType.CENTER);
        return img;
    }

    @Override
    public TextView getTextView() {
        return textView;
    }
    @Override
    public ImageView getImageView(){
        return imageView;
    }
}
