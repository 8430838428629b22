/*
 * Implements ButterKnife's Unbinder for OrderProductHolder: ButterKnife.bind in the holder's
 * constructor locates this class by name, and its constructor looks up all twelve annotated views
 * of the product row and stores them in the holder's package-private fields. unbind reverses that
 * by nulling each field and then dropping the holder reference. The two calls are meant to pair
 * once each; after unbind has run, target is null and any further unbind throws.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;

public class OrderProductHolder_ViewBinding<T extends OrderProductHolder> implements Unbinder {
    /**
     * The bound holder; null once unbind has cleared it.
     */
    protected T target;

    /**
     * Each findRequiredViewAsType call throws if its id is absent from the row or the view is not
     * of the stated class, naming the field from the quoted description.
     */
    @UiThread
    public OrderProductHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", RoundImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvAlreadyNumber = Utils.findRequiredViewAsType(source, R.id.tv_already_number, "field 'tvAlreadyNumber'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_dead_line, "field 'tvDeadLine'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.llCrowdFundingInfo = Utils.findRequiredViewAsType(source, R.id.ll_crowd_funding_info, "field 'llCrowdFundingInfo'", LinearLayout.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.rlModel = Utils.findRequiredViewAsType(source, R.id.rl_model, "field 'rlModel'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy is checked before clearing; this.target is nulled only after all twelve
        // fields so a repeated unbind fails fast.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivProduct = null;
        target.tvProductName = null;
        target.tvSpec = null;
        target.tvNum = null;
        target.progressBar = null;
        target.tvAlreadyNumber = null;
        target.tvProgress = null;
        target.tvDeadLine = null;
        target.tvPrice = null;
        target.llCrowdFundingInfo = null;
        target.tvInfo = null;
        target.rlModel = null;

        this.target = null;
    }
}
