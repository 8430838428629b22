/*
 * Looks up the introduction holder's list and empty-frame views by id and assigns them to its
 * fields, failing with an exception naming the field if either is absent or of the wrong type;
 * unbind clears both fields and the target, and throws if called again.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class ProductDetailIntroductionHolder_ViewBinding<T extends ProductDetailIntroductionHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductDetailIntroductionHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.flEmpty = null;

    this.target = null;
  }
}
