/*
 * Binds the sort popup's three radio buttons, their group and the spare area view, and routes taps
 * on that area to clickSpace2Dismiss. unbind nulls all five fields, detaches the area's listener
 * and throws if called a second time.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class GoodsListSortPopup_ViewBinding<T extends GoodsListSortPopup> implements Unbinder {
  protected T target;

  private View vSpaceView;

  @UiThread
  public GoodsListSortPopup_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rbtnComSort = Utils.findRequiredViewAsType(source, R.id.rbtn_com_sort, "field 'rbtnComSort'", RadioButton.class);
    target.rbtnNewSort = Utils.findRequiredViewAsType(source, R.id.rbtn_new_sort, "field 'rbtnNewSort'", RadioButton.class);
    target.rbtnHotSort = Utils.findRequiredViewAsType(source, R.id.rbtn_hot_sort, "field 'rbtnHotSort'", RadioButton.class);
    target.rgSort = Utils.findRequiredViewAsType(source, R.id.rg_sort, "field 'rgSort'", RadioGroup.class);
    // The spare area is stored as a plain View, so no cast is needed; the quoted text names both
    // the field and the handler for the not-found error.
    view = Utils.findRequiredView(source, R.id.v_space, "field 'vSpace' and method 'clickSpace2Dismiss'");
    target.vSpace = view;
    vSpaceView = view;
    // Debounced, so a fast double tap calls clickSpace2Dismiss once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSpace2Dismiss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbtnComSort = null;
    target.rbtnNewSort = null;
    target.rbtnHotSort = null;
    target.rgSort = null;
    target.vSpace = null;

    // The separate vSpaceView reference is still set here after target.vSpace was nulled, which
    // lets the listener be removed.
    vSpaceView.setOnClickListener(null);
    vSpaceView = null;

    this.target = null;
  }
}
