/*
 * Binds the view fields of one comment row in OrderCommentActivity to views inside the row's
 * source view by id, and sends the post button's clicks to postComment. The button view is kept so
 * unbind can drop its listener. unbind then nulls the eight fields and the target, and a second
 * call throws IllegalStateException.
 */
package com.galdarix.diy.mall.ui.orderextra;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.RoundImageView;

public class OrderCommentActivity$ProductCommentHolder_ViewBinding<T extends OrderCommentActivity.ProductCommentHolder> implements Unbinder {
  protected T target;

  private View btnPostView;

  @UiThread
  public OrderCommentActivity$ProductCommentHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.rivProduct = Utils.findRequiredViewAsType(source, R.id.riv_product, "field 'rivProduct'", RoundImageView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvSpec = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'tvSpec'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // The recyclerView field is looked up under the grid_view id, which is the row's picture grid.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the btnPost field and the postComment click, so a missing button
    // reports both bindings.
    View view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'postComment'");
    target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", Button.class);
    btnPostView = view;
    // Clicks pass through ButterKnife's debouncing listener before postComment runs on the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postComment();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rivProduct = null;
    target.tvProductName = null;
    target.tvSpec = null;
    target.tvMoney = null;
    target.tvComment = null;
    target.etComment = null;
    target.recyclerView = null;
    target.btnPost = null;

    // The listener is removed through the stored view, not the target's field, which is already
    // null at this point.
    btnPostView.setOnClickListener(null);
    btnPostView = null;
    this.target = null;
  }
}
