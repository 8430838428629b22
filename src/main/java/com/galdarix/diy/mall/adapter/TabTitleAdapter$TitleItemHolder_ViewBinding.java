/*
 * View binder for the tab title holder. The constructor finds the required TextView tv_tab_title
 * in the source view and assigns it to tvTabTitle. unbind() nulls that field and drops the target,
 * so a second call throws IllegalStateException.
 */
package com.galdarix.diy.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class TabTitleAdapter$TitleItemHolder_ViewBinding<T extends TabTitleAdapter.TitleItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TabTitleAdapter$TitleItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTabTitle = null;

    this.target = null;
  }
}
