/*
 * Binds the single styleRiv image of the inner CommentImageHolder; the $ in the class name matches
 * the inner class's binary name, which ButterKnife.bind uses to find this binding. The lookup is
 * required and typed, and unbind clears the field and target, throwing if called again.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;

public class GoodsCommentHolder$CommentImageHolder_ViewBinding<T extends GoodsCommentHolder.CommentImageHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsCommentHolder$CommentImageHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.styleRiv = Utils.findRequiredViewAsType(source, R.id.style_riv, "field 'styleRiv'", RoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.styleRiv = null;

    this.target = null;
  }
}
