/*
 * Butter Knife binding for RefuseActivity. The constructor finds each required view in the source
 * view, assigns it to the activity's field, and attaches debounced click listeners: the back
 * button calls backClicked() and the post button calls postRequest(). unbind() nulls every field,
 * detaches both listeners and clears target, so a second unbind() throws IllegalStateException.
 */
package com.galdarix.diy.mall.ui.orderextra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class RefuseActivity_ViewBinding<T extends RefuseActivity> implements Unbinder {
  protected T target;

  private View ibtnLeftView;
  private View btnPostView;

  @UiThread
  public RefuseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views with click handlers are fetched first as a plain View and kept in a field for
    // unbind(), then cast to their declared type. A missing id or a wrong type throws with the
    // quoted field description.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'backClicked'");
    target.ibtnLeft = Utils.castView(view, R.id.ibtn_left, "field 'ibtnLeft'", ImageButton.class);
    ibtnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'postRequest'");
    target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", Button.class);
    btnPostView = view;
    // Debouncing suppresses rapid repeat taps, which limits duplicate postRequest() calls from a
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.postRequest();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibtnLeft = null;
    target.tvTitle = null;
    target.tvOrderId = null;
    target.tvOrderTime = null;
    target.tvOrderStatus = null;
    target.tvAmount = null;
    target.etReason = null;
    target.btnPost = null;

    // Removing the listeners drops their captured reference to target, so the views no longer
    // reach the activity.
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    btnPostView.setOnClickListener(null);
    btnPostView = null;

    this.target = null;
  }
}
