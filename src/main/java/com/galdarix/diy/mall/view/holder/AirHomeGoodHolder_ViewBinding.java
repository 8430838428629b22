/*
 * ButterKnife binding for AirHomeGoodHolder. The constructor looks up every annotated view in the
 * source view, assigns each one to the holder's field and hooks the row root's click to
 * gotoProductDetail; unbind undoes all of that. If a required view is missing from the layout,
 * binding fails at once with the field name in the message.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class AirHomeGoodHolder_ViewBinding<T extends AirHomeGoodHolder> implements Unbinder {
  protected T target;

  private View rootView;

  @UiThread
  public AirHomeGoodHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.ivProduct = Utils.findRequiredViewAsType(source, R.id.iv_product, "field 'ivProduct'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    rootView = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'gotoProductDetail'");
    target.llRoot = Utils.castView(rootView, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    // DebouncingOnClickListener ignores repeat clicks until its reset runs on the next main-thread
    // pass, so a fast double tap calls gotoProductDetail only once.
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoProductDetail();
      }
    });
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProduct = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.llRoot = null;
    target.tvText = null;

    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
