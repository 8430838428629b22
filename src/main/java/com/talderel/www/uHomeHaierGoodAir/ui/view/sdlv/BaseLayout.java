package com.talderel.www.uHomeHaierGoodAir.ui.view.sdlv;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Base of one menu item's view: holds the item's description and lets the subclass build its
 * children when it is made.
 */
abstract class BaseLayout extends FrameLayout {

    protected MenuItemBuilder menuItem;

    protected BaseLayout(Context context, MenuItemBuilder item) {
        super(context);
        menuItem = item;
        initView();
    }

    protected abstract void initView();

    public abstract TextView getTextView();

    public abstract ImageView getImageView();
}
