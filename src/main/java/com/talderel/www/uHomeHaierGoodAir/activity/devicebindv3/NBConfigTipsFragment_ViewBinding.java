/*
 * Binds NBConfigTipsFragment's annotated fields and its next-button click to the inflated layout
 * for ButterKnife. The constructor looks up each required view by id, failing with a message that
 * names the field or method when a view is absent, and routes btn_next clicks through a debouncing
 * listener to onNext. unbind nulls the same fields, detaches that listener and clears the target,
 * so a second call throws IllegalStateException.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class NBConfigTipsFragment_ViewBinding<T extends NBConfigTipsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View nextButton;

  @UiThread
  public NBConfigTipsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.config_device_tips_layout, "field 'mTipLayout'", LinearLayout.class);
    target.mTipsImage = Utils.findRequiredViewAsType(source, R.id.config_device_tips_image, "field 'mTipsImage'", ImageView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.config_device_tips_remarks, "field 'remark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNext'");
    nextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTipLayout = null;
    target.mTipsImage = null;
    target.remark = null;

    nextButton.setOnClickListener(null);
    nextButton = null;

    this.target = null;
  }
}
