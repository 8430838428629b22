/*
 * Looks up the tv_info TextView for GoodsDetailTimeBonusHolder and clears it on unbind.
 * findRequiredViewAsType throws if the id is absent or is not a TextView. unbind may run once; a
 * repeat call finds target null and throws IllegalStateException.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class GoodsDetailTimeBonusHolder_ViewBinding<T extends GoodsDetailTimeBonusHolder> implements Unbinder {
    protected T target;

    @UiThread
    public GoodsDetailTimeBonusHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the field stops the holder from holding the view after unbinding.
        target.tvInfo = null;

        this.target = null;
    }
}
