/*
 * Binds the product-info row's share button, name, title and price views to ProductInfoHolder and
 * forwards share-button clicks to doShare. The share button is looked up once, cast to ImageButton
 * and also kept in shareView, so unbind can remove its click listener after clearing the holder's
 * fields.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class ProductInfoHolder_ViewBinding<T extends ProductInfoHolder> implements Unbinder {
  protected T target;

  private View shareView;

  @UiThread
  public ProductInfoHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View shareButtonView = Utils.findRequiredView(source, R.id.ibtn_share, "field 'ibtnShare' and method 'doShare'");
    target.ibtnShare = Utils.castView(shareButtonView, R.id.ibtn_share, "field 'ibtnShare'", ImageButton.class);
    this.shareView = shareButtonView;
    // Clicks in quick succession are ignored by the debouncing listener, so a double tap posts one
    // share event.
    shareButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.doShare();
      }
    });
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvSubProductName = Utils.findRequiredViewAsType(source, R.id.tv_sub_product_name, "field 'tvSubProductName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibtnShare = null;
    target.tvProductName = null;
    target.tvSubProductName = null;
    target.tvPrice = null;

    // Removing the listener drops its reference to the holder captured in the constructor.
    shareView.setOnClickListener(null);
    shareView = null;

    this.target = null;
  }
}
