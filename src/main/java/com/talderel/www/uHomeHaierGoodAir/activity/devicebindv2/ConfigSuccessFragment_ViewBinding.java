/*
 * Connects the fragment's location label and its two clickable views. The constructor finds the
 * required views in the inflated layout, stores the label, and sends clicks on the save button and
 * the location row to bindDevice and selectLocation. unbind clears the label and both listeners
 * once, and throws if called again.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class ConfigSuccessFragment_ViewBinding<T extends ConfigSuccessFragment> implements Unbinder {
  protected T target;

  private View saveButtonView;

  private View locationLayoutView;

  @UiThread
  public ConfigSuccessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'bindDevice'");
    saveButtonView = view;
    // Debouncing listeners ignore a second click that comes before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindDevice();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_layout, "method 'selectLocation'");
    locationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectLocation();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvLocation = null;

    // Removing the listeners stops these views from calling into the fragment.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    locationLayoutView.setOnClickListener(null);
    locationLayoutView = null;

    this.target = null;
  }
}
