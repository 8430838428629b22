/*
 * Binds the shopping cart product row's views into a ShoppingCartProductHolder. The constructor
 * looks up each required view by id, casts it, stores it on the holder, and attaches click
 * handlers that call holder methods. unbind reverses this by clearing the holder fields, removing
 * the four click listeners and dropping the target. After that, a second unbind throws.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.view.AmountView;
import com.galdarix.diy.view.RoundImageView;
import com.galdarix.diy.view.ScrollViewLayout;

public class ShoppingCartProductHolder_ViewBinding<T extends ShoppingCartProductHolder> implements Unbinder {
  /**
   * Holder being bound. It becomes null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener set on this view; the other three view
   * fields serve the same purpose.
   */
  private View rlItemCenterView;

  private View cbProductView;

  private View btnCollectView;

  private View btnDeleteView;

  @UiThread
  public ShoppingCartProductHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is absent from
    // the row layout, so a layout mismatch shows up at bind time.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_item_center, "field 'rlItemCenter' and method 'gotoGoodsDetailActivity'");
    target.rlItemCenter = butterknife.internal.Utils.castView(view, R.id.rl_item_center, "field 'rlItemCenter'", RelativeLayout.class);
    rlItemCenterView = view;
    // The debouncing wrapper filters rapid repeat clicks before calling doClick, so a double tap
    // does not run gotoGoodsDetailActivity twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoGoodsDetailActivity();
      }
    });
    // The checkbox click goes to productCbClicked through the same debouncing wrapper.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.cb_product, "field 'cbProduct' and method 'productCbClicked'");
    target.cbProduct = butterknife.internal.Utils.castView(view, R.id.cb_product, "field 'cbProduct'", CheckBox.class);
    cbProductView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.productCbClicked();
      }
    });
    // Views without click handlers are found and type-checked in one step.
    target.rivProduct = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.riv_product, "field 'rivProduct'", RoundImageView.class);
    target.tvProductName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvSpec = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvMoney = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.avAmount = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.av_amount, "field 'avAmount'", AmountView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect' and method 'collectClicked'");
    target.btnCollect = butterknife.internal.Utils.castView(view, R.id.btn_collect, "field 'btnCollect'", Button.class);
    btnCollectView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectClicked();
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'deleteClicked'");
    target.btnDelete = butterknife.internal.Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteClicked();
      }
    });
    target.tvGiveaway = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_giveaway, "field 'tvGiveaway'", TextView.class);
    target.scrollViewLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.scrollview_layout, "field 'scrollViewLayout'", ScrollViewLayout.class);
    target.tvNotShelve = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_not_shelve, "field 'tvNotShelve'", TextView.class);
    target.tvBackground = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_background, "field 'tvBackground'", TextView.class);
    target.ivCanNotCheck = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_can_not_check, "field 'ivCanNotCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlItemCenter = null;
    target.cbProduct = null;
    target.rivProduct = null;
    target.tvProductName = null;
    target.tvSpec = null;
    target.tvMoney = null;
    target.avAmount = null;
    target.btnCollect = null;
    target.btnDelete = null;
    target.tvGiveaway = null;
    target.scrollViewLayout = null;
    target.tvNotShelve = null;
    target.tvBackground = null;
    target.ivCanNotCheck = null;

    // Listeners are removed before the view references are dropped, so the views stop holding
    // handlers that reach the holder.
    rlItemCenterView.setOnClickListener(null);
    rlItemCenterView = null;
    cbProductView.setOnClickListener(null);
    cbProductView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;

    // Cleared last; its null value marks the binding as released.
    this.target = null;
  }
}
