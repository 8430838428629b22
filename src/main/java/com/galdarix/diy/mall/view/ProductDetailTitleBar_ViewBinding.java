/*
 * Binds ProductDetailTitleBar's radio buttons, spacers, radio group and root layout from a view,
 * and clears them again in unbind. Each lookup is required, so a missing or wrongly typed view
 * makes construction throw, with the field name in the message. Each binding can be unbound only
 * once.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class ProductDetailTitleBar_ViewBinding<T extends ProductDetailTitleBar> implements Unbinder {
  protected T target;

  @UiThread
  public ProductDetailTitleBar_ViewBinding(T target, View source) {
    this.target = target;

    target.rbtnHistory = Utils.findRequiredViewAsType(source, R.id.rbtn_history, "field 'rbtnHistory'", RadioButton.class);
    target.space1 = Utils.findRequiredViewAsType(source, R.id.space_1, "field 'space1'", Space.class);
    target.rbtnDetail = Utils.findRequiredViewAsType(source, R.id.rbtn_detail, "field 'rbtnDetail'", RadioButton.class);
    target.space2 = Utils.findRequiredViewAsType(source, R.id.space_2, "field 'space2'", Space.class);
    target.rbtnComment = Utils.findRequiredViewAsType(source, R.id.rbtn_comment, "field 'rbtnComment'", RadioButton.class);
    target.space3 = Utils.findRequiredViewAsType(source, R.id.space_3, "field 'space3'", Space.class);
    target.rbtnTopic = Utils.findRequiredViewAsType(source, R.id.rbtn_topic, "field 'rbtnTopic'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbtnHistory = null;
    target.space1 = null;
    target.rbtnDetail = null;
    target.space2 = null;
    target.rbtnComment = null;
    target.space3 = null;
    target.rbtnTopic = null;
    target.rgType = null;
    target.llRoot = null;

    // Dropping the target lets the title bar be collected even if this binding object lives on.
    this.target = null;
  }
}
