/*
 * Fills MenuPopupWindow's list view from the inflated menu layout, throwing if R.id.menu_lv is
 * missing or is not a ListView. unbind nulls the list view and throws if called twice.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class MenuPopupWindow_ViewBinding<T extends MenuPopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public MenuPopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.menu_lv, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    this.target = null;
  }
}
