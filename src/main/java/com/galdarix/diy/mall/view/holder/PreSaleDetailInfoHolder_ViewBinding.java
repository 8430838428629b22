/*
 * Connects a PreSaleDetailInfoHolder to its row layout. The constructor resolves thirteen required
 * views by id into the holder's fields. It also gives the share button a debounced listener that
 * calls doShare. unbind clears each of those fields, removes the listener and forgets the target;
 * calling it again throws.
 */
package com.galdarix.diy.mall.view.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class PreSaleDetailInfoHolder_ViewBinding<T extends PreSaleDetailInfoHolder> implements Unbinder {
  /**
   * Holder whose fields are filled here; it becomes null after unbind, which is how a repeat call
   * is detected.
   */
  protected T target;

  /**
   * Share button, kept only so unbind can detach its listener.
   */
  private View clickView;

  @UiThread
  public PreSaleDetailInfoHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // The share button is found once as a plain View and then cast, because it serves both the
    // field and the click wiring.
    View view = Utils.findRequiredView(source, R.id.ibtn_share, "field 'ibtnShare' and method 'doShare'");
    target.ibtnShare = Utils.castView(view, R.id.ibtn_share, "field 'ibtnShare'", ImageButton.class);
    clickView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs doShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doShare();
      }
    });
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    // The field tvValidity takes the view whose id is pre_validity; the quoted text names the
    // field in the failure message if that view is missing.
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.pre_validity, "field 'tvValidity'", TextView.class);
    target.tvDesigner = Utils.findRequiredViewAsType(source, R.id.tv_designer, "field 'tvDesigner'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvDesignerType = Utils.findRequiredViewAsType(source, R.id.tv_designer_type, "field 'tvDesignerType'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvAlreadyNum = Utils.findRequiredViewAsType(source, R.id.tv_already_number, "field 'tvAlreadyNum'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.tvDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_dead_line, "field 'tvDeadLine'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibtnShare = null;
    target.tvProductName = null;
    target.tvValidity = null;
    target.tvDesigner = null;
    target.tvCategory = null;
    target.tvDesignerType = null;
    target.progressBar = null;
    target.tvAlreadyNum = null;
    target.tvProgress = null;
    target.tvDeadLine = null;
    target.tvPrice = null;
    target.tvDeposit = null;
    target.tvStatus = null;

    // Clearing the listener releases the button's reference to the anonymous listener, which holds
    // target.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
