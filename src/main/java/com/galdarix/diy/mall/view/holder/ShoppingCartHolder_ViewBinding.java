/*
 * Attaches ShoppingCartHolder's views and its two click handlers to an inflated shop row, and
 * releases them on unbind. Each view is looked up by id as a required view of a given type, so a
 * missing or mistyped view fails at construction. The shop checkbox and the coupons text get
 * debouncing click listeners that call shopCbClicked and getShopCoupons. unbind nulls the holder's
 * fields, removes both listeners and works only once.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;

public class ShoppingCartHolder_ViewBinding<T extends ShoppingCartHolder> implements Unbinder {
    protected T target;

    private View cbShopClickView;
    private View couponsClickView;

    @UiThread
    public ShoppingCartHolder_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cb_shop, "field 'cbShop' and method 'shopCbClicked'");
        target.cbShop = Utils.castView(view, R.id.cb_shop, "field 'cbShop'", CheckBox.class);
        // Kept separately because unbind nulls the target's field before using this reference to
        // detach the listener.
        cbShopClickView = view;
        // Clicks in quick succession are filtered by the debouncing listener before shopCbClicked
        // toggles the shop selection.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.shopCbClicked();
            }
        });
        target.rivShopIcon = Utils.findRequiredViewAsType(source, R.id.riv_shop, "field 'rivShopIcon'", RoundImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'tvShopName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_shop_coupons, "field 'tvShopCoupons' and method 'getShopCoupons'");
        target.tvShopCoupons = Utils.castView(view, R.id.tv_shop_coupons, "field 'tvShopCoupons'", TextView.class);
        couponsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.getShopCoupons();
            }
        });
        // The nested list gets no listener here; the holder attaches its own adapter and touch
        // listener.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingCartHolder target = this.target;
        // Guards against a second unbind, which would otherwise reach the already nulled click
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cbShop = null;
        target.rivShopIcon = null;
        target.tvShopName = null;
        target.tvShopCoupons = null;
        target.recyclerView = null;

        // Both click views are detached so they no longer call into the holder once it is
        // released.
        cbShopClickView.setOnClickListener(null);
        cbShopClickView = null;
        couponsClickView.setOnClickListener(null);
        couponsClickView = null;

        this.target = null;
    }
}
