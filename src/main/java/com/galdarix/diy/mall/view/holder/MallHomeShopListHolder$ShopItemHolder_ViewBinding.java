/*
 * Fills a shop item holder's icon ImageView and name TextView by id from its inflated view, using
 * required lookups that fail when a view is missing or has the wrong type. unbind clears both
 * fields and then the target, and throws if it is called again.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class MallHomeShopListHolder$ShopItemHolder_ViewBinding<T extends MallHomeShopListHolder.ShopItemHolder> implements Unbinder {

    protected T target;

    @UiThread
    public MallHomeShopListHolder$ShopItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.classification_iv, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.classification_tv, "field 'tvName'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivIcon = null;
        target.tvName = null;

        this.target = null;
    }
}
