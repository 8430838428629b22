/*
 * Binds FillOrderProductHolder's fourteen annotated views to the row layout and routes clicks on
 * rl_item_fill_order and ibtn_amount_info to gotoGoodsDetailActivity and showAmountInfo. Every
 * lookup is required and typed, so a layout lacking any id, or holding it as another view type,
 * fails when the holder is constructed instead of later when data is bound. Only the two clickable
 * views are kept in fields, because unbind must detach their listeners; for the other views
 * clearing the holder field is enough.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;

public class FillOrderProductHolder_ViewBinding<T extends FillOrderProductHolder>
        implements Unbinder {
    protected T target;

    /**
     * Both fields are kept only so unbind can remove the click listeners.
     */
    private View rlItemFillOrderView;
    private View ibtnAmountInfoView;

    @UiThread
    public FillOrderProductHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Found first as a plain View, because it needs both a field cast and a click listener.
        view = Utils.findRequiredView(source, R.id.rl_item_fill_order, "field 'rlItemFillOrder' " +
                "and method 'gotoGoodsDetailActivity'");
        target.rlItemFillOrder = Utils.castView(view, R.id.rl_item_fill_order, "field 'rlItemFillOrder'",
                RelativeLayout.class);
        rlItemFillOrderView = view;
        // Debouncing listener; taps that follow one another too quickly are dropped before
        // reaching gotoGoodsDetailActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoGoodsDetailActivity();
            }
        });

        target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", RoundImageView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'",
                TextView.class);
        target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ibtn_amount_info, "field 'ibtnAmountInfo' " +
                "and method 'showAmountInfo'");

        target.ibtnAmountInfo = Utils.castView(view, R.id.ibtn_amount_info, "field 'ibtnAmountInfo'",
                ImageButton.class);
        ibtnAmountInfoView = view;
        // Same debouncing applies to the info button before showAmountInfo runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showAmountInfo();
            }
        });

        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'",
                ProgressBar.class);
        target.tvAlreadyNumber = Utils.findRequiredViewAsType(source, R.id.tv_already_number, "field 'tvAlreadyNumber'",
                TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.tvDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_dead_line, "field 'tvDeadLine'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // tvTimeBonus is bound to the tv_info id, so renaming that id in the layout breaks this
        // lookup.
        target.tvTimeBonus = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvTimeBonus'",
                TextView.class);
        target.rlModel = Utils.findRequiredViewAsType(source, R.id.rl_model, "field 'rlModel'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlItemFillOrder = null;
        target.ivProduct = null;
        target.tvProductName = null;
        target.tvSpec = null;
        target.tvCount = null;
        target.tvAmount = null;
        target.ibtnAmountInfo = null;
        target.progressBar = null;
        target.tvAlreadyNumber = null;
        target.tvProgress = null;
        target.tvDeadLine = null;
        target.tvPrice = null;
        target.tvTimeBonus = null;
        target.rlModel = null;

        // Removing the listeners stops these views from calling back into the holder after its
        // fields are cleared.
        rlItemFillOrderView.setOnClickListener(null);
        rlItemFillOrderView = null;
        ibtnAmountInfoView.setOnClickListener(null);
        ibtnAmountInfoView = null;

        this.target = null;
    }
}
