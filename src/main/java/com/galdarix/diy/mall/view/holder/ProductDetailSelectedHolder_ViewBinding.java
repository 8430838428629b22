/*
 * Binds the selected-spec holder's text and root views and routes clicks on the root to
 * itemClicked. The root view is kept in its own field so unbind can detach the click listener
 * after clearing the holder's fields, dropping the listener's reference to the holder.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class ProductDetailSelectedHolder_ViewBinding<T extends ProductDetailSelectedHolder> implements Unbinder {
  protected T target;

  private View llRootView;

  @UiThread
  public ProductDetailSelectedHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'itemClicked'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    llRootView = view;
    // The debouncing listener ignores taps arriving in quick succession, so a burst of taps posts
    // a single event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View source) {
        target.itemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.llRoot = null;

    llRootView.setOnClickListener(null);
    llRootView = null;

    this.target = null;
  }
}
