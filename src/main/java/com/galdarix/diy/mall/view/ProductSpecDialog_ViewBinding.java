/*
 * Binds ProductSpecDialog's views and wires its clicks. The close button and the top area both
 * call closeDialog, the join button calls add2ShoppingCart and the buy button calls buyNow. The
 * clickable views are also kept in this object's own fields, so unbind can detach their listeners
 * after nulling the dialog's fields. Every lookup is required, so a missing id fails construction.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;

public class ProductSpecDialog_ViewBinding<T extends ProductSpecDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's listener; the three fields below serve the same
   * purpose.
   */
  private View closeView;

  private View joinBtnView;

  private View buyBtnView;

  private View topView;

  @UiThread
  public ProductSpecDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.goodsRiv = Utils.findRequiredViewAsType(source, R.id.goods_riv, "field 'goodsRiv'", RoundImageView.class);
    target.goodsMoney = Utils.findRequiredViewAsType(source, R.id.goods_money, "field 'goodsMoney'", TextView.class);
    target.goodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'goodsTitle'", TextView.class);
    View view;
    // Finding the view first and then casting it lets one lookup feed both the field and the click
    // listener, with an error message that names both.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'closeDialog'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageButton.class);
    closeView = view;
    // The debouncing listener drops rapid repeat clicks, so each tap runs the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    // The RecyclerView is looked up under the nsv_ll id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.nsv_ll, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.join_btn, "field 'joinBtn' and method 'add2ShoppingCart'");
    target.joinBtn = Utils.castView(view, R.id.join_btn, "field 'joinBtn'", Button.class);
    joinBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add2ShoppingCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_btn, "field 'buyBtn' and method 'buyNow'");
    target.buyBtn = Utils.castView(view, R.id.buy_btn, "field 'buyBtn'", Button.class);
    buyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyNow();
      }
    });
    // Tapping the area above the sheet closes the dialog just as the close button does; viewTop
    // stays a plain View, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'closeDialog'");
    target.viewTop = view;
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
    target.btnLl = Utils.findRequiredViewAsType(source, R.id.btn_ll, "field 'btnLl'", LinearLayout.class);
    target.exclusiveLayout = Utils.findRequiredViewAsType(source, R.id.exclusive_layout, "field 'exclusiveLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsRiv = null;
    target.goodsMoney = null;
    target.goodsTitle = null;
    target.close = null;
    target.recyclerView = null;
    target.joinBtn = null;
    target.buyBtn = null;
    target.viewTop = null;
    target.btnLl = null;
    target.exclusiveLayout = null;

    // Removing the listeners keeps the views from holding the anonymous classes, which in turn
    // hold the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
    joinBtnView.setOnClickListener(null);
    joinBtnView = null;
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    topView.setOnClickListener(null);
    topView = null;

    this.target = null;
  }
}
