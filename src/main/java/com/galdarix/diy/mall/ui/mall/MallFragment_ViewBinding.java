/*
 * Binds MallFragment's five view fields to views found by id in the inflated layout, and clears
 * them again on unbind. Each binding is used once: after unbind its target is null, and a second
 * unbind throws.
 */
package com.galdarix.diy.mall.ui.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.DiyPtrFrameLayout;

public class MallFragment_ViewBinding<T extends MallFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MallFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If an id is absent or has the wrong view type, the lookup fails and names the quoted field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ptrfl = Utils.findRequiredViewAsType(source, R.id.ptr_root, "field 'ptrfl'", DiyPtrFrameLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
    target.tabTitleBar = Utils.findRequiredView(source, R.id.tab_title_bar, "field 'tabTitleBar'");
    target.tabRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view1, "field 'tabRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ptrfl = null;
    target.tvNoContent = null;
    target.tabTitleBar = null;
    target.tabRecyclerView = null;

    this.target = null;
  }
}
