/*
 * Fills a ProductDesignerHolder's seven view fields from its row layout by id. Taps on the follow
 * button go through a debounced listener to changeFollowState. unbind clears the fields, removes
 * that listener and drops the target, and it throws if the binding was already cleared.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;

public class ProductDesignerHolder_ViewBinding<T extends ProductDesignerHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind runs.
   */
  protected T target;
  private View clickView;

  @UiThread
  public ProductDesignerHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // The avatar has to be a RoundImageView; a view of another type fails the cast with a message
    // naming field icDesigner.
    target.icDesigner = Utils.findRequiredViewAsType(source, R.id.ic_designer, "field 'icDesigner'", RoundImageView.class);
    // The follow button is looked up once and used both as btnFollow and as the click source kept
    // in clickView.
    View view = Utils.findRequiredView(source, R.id.btn_follow, "field 'btnFollow' and method 'changeFollowState'");
    target.btnFollow = Utils.castView(view, R.id.btn_follow, "field 'btnFollow'", Button.class);
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is final so the anonymous listener can call the holder captured at construction.
        target.changeFollowState();
      }
    });
    target.tvDesignerLevel = Utils.findRequiredViewAsType(source, R.id.tv_designer_level, "field 'tvDesignerLevel'", TextView.class);
    target.tvDesignerName = Utils.findRequiredViewAsType(source, R.id.tv_designer_name, "field 'tvDesignerName'", TextView.class);
    target.tvCrowdFunding = Utils.findRequiredViewAsType(source, R.id.tv_crowd_funding, "field 'tvCrowdFunding'", TextView.class);
    target.tvDesignNum = Utils.findRequiredViewAsType(source, R.id.tv_design_num, "field 'tvDesignNum'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icDesigner = null;
    target.btnFollow = null;
    target.tvDesignerLevel = null;
    target.tvDesignerName = null;
    target.tvCrowdFunding = null;
    target.tvDesignNum = null;
    target.rlRoot = null;

    // With the listener removed, a later tap on the button no longer reaches the holder, whose
    // fields are now null.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
