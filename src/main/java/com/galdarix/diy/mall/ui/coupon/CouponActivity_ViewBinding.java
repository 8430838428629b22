/*
 * Binds CouponActivity's view fields and two click handlers from an inflated view tree, and undoes
 * the binding in unbind. The constructor looks up every view by id, casting it to the field's
 * type, and keeps the two clickable views so unbind can detach their listeners. unbind clears
 * target, so it can run only once.
 */
package com.galdarix.diy.mall.ui.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class CouponActivity_ViewBinding<T extends CouponActivity> implements Unbinder {
  protected T target;

  private View exchangeButtonView;

  private View backButtonView;

  @UiThread
  public CouponActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view has another type, so a layout missing any of these ids fails at bind
    // time.
    target.rgFlag = Utils.findRequiredViewAsType(source, R.id.rg_flag, "field 'rgFlag'", RadioGroup.class);
    // The view is fetched once and used for both the field and the listener; exchangeButtonView
    // keeps it so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_exchange, "field 'btnExchange' and method 'exchangeCouponClicked'");
    target.btnExchange = Utils.castView(view, R.id.btn_exchange, "field 'btnExchange'", Button.class);
    exchangeButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls exchangeCouponClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeCouponClicked();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'backClicked'");
    target.ibtnLeft = Utils.castView(view, R.id.ibtn_left, "field 'ibtnLeft'", ImageButton.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rbtnNotUsed = Utils.findRequiredViewAsType(source, R.id.rbtn_not_used, "field 'rbtnNotUsed'", RadioButton.class);
    target.etRedeemCode = Utils.findRequiredViewAsType(source, R.id.et_redeem_code, "field 'etRedeemCode'", EditText.class);
    target.llRedeem = Utils.findRequiredViewAsType(source, R.id.ll_redeem, "field 'llRedeem'", LinearLayout.class);
    target.tvNoCoupon = Utils.findRequiredViewAsType(source, R.id.tv_no_coupon, "field 'tvNoCoupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgFlag = null;
    target.btnExchange = null;
    target.recyclerView = null;
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.rbtnNotUsed = null;
    target.etRedeemCode = null;
    target.llRedeem = null;
    target.tvNoCoupon = null;

    // Listeners are detached before the references are dropped, so the views no longer hold the
    // anonymous listeners that capture target.
    exchangeButtonView.setOnClickListener(null);
    exchangeButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    this.target = null;
  }
}
