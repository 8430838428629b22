package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

/**
 * The type Mall home good holder view binding.
 *
 * @param <T> the type parameter
 */
public class MallHomeGoodHolder_ViewBinding <T extends MallHomeGoodHolder> implements Unbinder {

    /**
     * The Target.
     */
    protected T target;

    /**
     * Instantiates a new Mall home good holder view binding.
     *
     * @param target the target
     * @param source the source
     */
    @UiThread
    public MallHomeGoodHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.goods_riv, "field 'ivCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'tvTitle'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.goods_money, "field 'tvPrice'", TextView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws, because target is set to null after the first one.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCover = null;
        target.tvTitle = null;
        target.tvPrice = null;
        target.llRoot = null;

        this.target = null;
    }
}
