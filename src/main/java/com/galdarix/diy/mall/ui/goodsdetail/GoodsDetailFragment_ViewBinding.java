/*
 * Binds four views of a GoodsDetailFragment layout to its fields when built, and clears those same
 * fields in unbind. The constructor fills the fields; unbind then works only once, because it
 * nulls the stored target and a second call finds it null and throws.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class GoodsDetailFragment_ViewBinding<T extends GoodsDetailFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GoodsDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredView and findRequiredViewAsType throw if the id is missing from
    // the source view, and the quoted field name is used in that error message.
    target.vFlag = Utils.findRequiredView(source, R.id.v_flag, "field 'vFlag'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_specification, "field 'recyclerView'", RecyclerView.class);
    target.ivIntroduce = Utils.findRequiredViewAsType(source, R.id.iv_introduce, "field 'ivIntroduce'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vFlag = null;
    target.scrollView = null;
    target.recyclerView = null;
    target.ivIntroduce = null;

    // Dropping the target reference is what makes a repeat call fail at the null check above.
    this.target = null;
  }
}
