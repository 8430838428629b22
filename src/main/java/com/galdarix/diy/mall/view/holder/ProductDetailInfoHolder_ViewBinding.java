/*
 * Connects the views of an inflated product-detail info layout to the holder's fields and later
 * releases them. The constructor looks up each id in the source view and casts it to the field's
 * type, failing with an exception that names the field when a view is missing or of another type.
 * unbind nulls every field and then its own target, so a second call throws.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class ProductDetailInfoHolder_ViewBinding<T extends ProductDetailInfoHolder> implements Unbinder {
  /**
   * The holder whose fields are filled; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public ProductDetailInfoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvRealPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'tvRealPrice'", TextView.class);
    target.tvOrigPrice = Utils.findRequiredViewAsType(source, R.id.tv_orig_price, "field 'tvOrigPrice'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvAlreadyNumber = Utils.findRequiredViewAsType(source, R.id.tv_already_number, "field 'tvAlreadyNumber'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_dead_line, "field 'tvDeadLine'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rlPreStatus = Utils.findRequiredViewAsType(source, R.id.rl_pre_status, "field 'rlPreStatus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvContent = null;
    target.tvRealPrice = null;
    target.tvOrigPrice = null;
    target.progressBar = null;
    target.tvAlreadyNumber = null;
    target.tvProgress = null;
    target.tvDeadLine = null;
    target.tvPrice = null;
    target.tvDeposit = null;
    target.tvStatus = null;
    target.rlPreStatus = null;

    // Clearing target last lets the guard above reject any later call.
    this.target = null;
  }
}
