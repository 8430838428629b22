/*
 * Binds the pager and indicator views into a ViewPagerHolder by id. On unbind it clears both
 * fields and drops the target, and it throws if unbind is called again.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.LinePageIndicator;

public class ViewPagerHolder_ViewBinding<T extends ViewPagerHolder> implements Unbinder {
  protected T target;

  /**
   * Both lookups throw if a view is missing or has the wrong type, so a broken layout fails at
   * construction.
   */
  @UiThread
  public ViewPagerHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.linePageIndicator = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_lpi, "field 'linePageIndicator'", LinePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.linePageIndicator = null;

    this.target = null;
  }
}
