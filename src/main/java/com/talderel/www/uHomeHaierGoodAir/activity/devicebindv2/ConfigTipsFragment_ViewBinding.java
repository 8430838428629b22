/*
 * Wires the views of a ConfigTipsFragment into its fields and sends clicks on the next button to
 * its onNext method. The constructor looks up every view from the given root, so it must run
 * before the fields are used. unbind clears the same fields and the click listener, and may be
 * called only once per binding.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.devicebindv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talderel.www.uHomeHaierGoodAir.R;

public class ConfigTipsFragment_ViewBinding<T extends ConfigTipsFragment> implements Unbinder {
  protected T target;

  private View clickView;

  @UiThread
  public ConfigTipsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.config_device_tips_layout, "field 'mTipLayout'", LinearLayout.class);
    target.mTipsImage = Utils.findRequiredViewAsType(source, R.id.config_device_tips_image, "field 'mTipsImage'", ImageView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.config_device_tips_remarks, "field 'remark'", TextView.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.config_device_check, "field 'check'", CheckBox.class);
    View view;
    // One lookup serves both the nextBtn field and the click handler, and a missing view throws
    // with both named in the message.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onNext'");
    target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", Button.class);
    clickView = view;
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTipLayout = null;
    target.mTipsImage = null;
    target.remark = null;
    target.check = null;
    target.nextBtn = null;

    // Removing the listener drops the anonymous class's reference back to the fragment.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
