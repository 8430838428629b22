/*
 * Assigns a ProductDetailCommentTagHolder's two radio buttons and its radio group from the layout
 * by id, and clears them again in unbind, which throws on a second call. It attaches no listeners;
 * the holder registers its own.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class ProductDetailCommentTagHolder_ViewBinding<T extends ProductDetailCommentTagHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductDetailCommentTagHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Ids rbtn_1 and rbtn_2 fill rbtnAll and rbtnHasPic; the holder treats rbtn_1 as filter type
    // 1.
    target.rbtnAll = Utils.findRequiredViewAsType(source, R.id.rbtn_1, "field 'rbtnAll'", RadioButton.class);
    target.rbtnHasPic = Utils.findRequiredViewAsType(source, R.id.rbtn_2, "field 'rbtnHasPic'", RadioButton.class);
    target.rgFlag = Utils.findRequiredViewAsType(source, R.id.rg_flag, "field 'rgFlag'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rbtnAll = null;
    target.rbtnHasPic = null;
    target.rgFlag = null;

    this.target = null;
  }
}
