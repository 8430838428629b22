package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import com.galdarix.diy.mall.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.LinearLayout;

public class GoodsDetailStoryHolder_ViewBinding<T extends GoodsDetailStoryHolder> implements Unbinder {
  protected T target;



  @UiThread
  public GoodsDetailStoryHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.llStories = Utils.findRequiredViewAsType(source, R.id.ll_stories, "field 'llStories'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llStories = null;

    this.target = null;
  }
}
