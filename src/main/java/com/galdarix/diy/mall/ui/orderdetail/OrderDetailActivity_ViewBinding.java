/*
 * Binds the order detail layout to fields of an OrderDetailActivity and routes clicks to its
 * methods. The constructor looks up each view by id in the source view, casts it, and stores it on
 * the target. It attaches debounced click listeners for back, confirm and the four order buttons,
 * which also go into target.buttons as an array. unbind reverses this by nulling the target's
 * fields, removing each listener and dropping its own references, and it may run only once per
 * binding.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.DiyPtrFrameLayout;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Views that carry listeners are kept here so unbind can detach them after the target's fields
   * are cleared.
   */
  private View ibtnLeftView;

  private View btnConfirmView;

  private View btn1View;

  private View btn2View;

  private View btn3View;

  private View btn4View;

  /**
   * Must run on the UI thread, since it reads and changes views.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Required lookups throw if the id is absent from the layout; the quoted text names the field
    // or method in that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    // ibtn_left is both a field and the back button. The same View is kept in ibtnLeftView so its
    // listener can be removed later.
    view = Utils.findRequiredView(source, R.id.ibtn_left, "field 'ibtnLeft' and method 'backClicked'");
    target.ibtnLeft = Utils.castView(view, R.id.ibtn_left, "field 'ibtnLeft'", ImageButton.class);
    ibtnLeftView = view;
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a quick double tap calls backClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llOrderButtons = Utils.findRequiredViewAsType(source, R.id.ll_order_buttons, "field 'llOrderButtons'", LinearLayout.class);
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_root, "field 'ptrFrameLayout'", DiyPtrFrameLayout.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'confirmDesign'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmDesign();
      }
    });
    target.llConfirmDesign = Utils.findRequiredViewAsType(source, R.id.ll_confirm_design, "field 'llConfirmDesign'", LinearLayout.class);
    target.tvLeaveTime = Utils.findRequiredViewAsType(source, R.id.tv_leave_time, "field 'tvLeaveTime'", TextView.class);
    target.llLeavePayTime = Utils.findRequiredViewAsType(source, R.id.ll_leave_pay_time, "field 'llLeavePayTime'", LinearLayout.class);
    // The four order buttons share buttonClicked and pass the clicked View, so the activity tells
    // them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_1, "method 'buttonClicked'");
    btn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_2, "method 'buttonClicked'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_3, "method 'buttonClicked'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4, "method 'buttonClicked'");
    btn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClicked(p0);
      }
    });
    // Array order is btn_1 to btn_4, so index 0 is btn_1; these are the same views that carry the
    // listeners above.
    target.buttons = Utils.arrayOf(Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'buttons'", Button.class), Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'buttons'", Button.class), Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'buttons'", Button.class), Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'buttons'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.ibtnLeft = null;
    target.tvTitle = null;
    target.llOrderButtons = null;
    target.ptrFrameLayout = null;
    target.tvPayment = null;
    target.btnConfirm = null;
    target.llConfirmDesign = null;
    target.tvLeaveTime = null;
    target.llLeavePayTime = null;
    target.buttons = null;

    // The anonymous listeners hold the activity, so removing them keeps the views from keeping it
    // reachable.
    ibtnLeftView.setOnClickListener(null);
    ibtnLeftView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
    btn4View.setOnClickListener(null);
    btn4View = null;

    // Setting target to null last marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
