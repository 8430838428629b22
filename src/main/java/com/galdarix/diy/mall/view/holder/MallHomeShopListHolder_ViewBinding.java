/*
 * Assigns the shop list holder's SuperRecyclerView from the item view through a required,
 * type-checked lookup. unbind nulls that field and the target, and throws IllegalStateException on
 * a repeat call.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.SuperRecyclerView;

public class MallHomeShopListHolder_ViewBinding<T extends MallHomeShopListHolder> implements Unbinder {

    protected T target;

    @UiThread
    public MallHomeShopListHolder_ViewBinding(T target, View source) {
        this.target = target;
        // This runs inside ButterKnife.bind, so the holder's constructor can configure
        // recyclerView immediately after binding.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SuperRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
