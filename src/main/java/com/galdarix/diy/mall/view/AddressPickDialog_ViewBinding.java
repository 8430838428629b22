/*
 * Binds AddressPickDialog to its inflated layout: it looks up each required view by id and stores
 * it in the dialog's fields. It routes debounced clicks on the close button and on the top area to
 * closeDialog. unbind clears every field, detaches those two listeners, and throws if called a
 * second time.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;

public class AddressPickDialog_ViewBinding<T extends AddressPickDialog> implements Unbinder {
  protected T target;

  /**
   * Only the two clickable views are kept, so that unbind can remove their listeners.
   */
  private View viewTopView;
  private View ibtnCloseView;

  @UiThread
  public AddressPickDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // viewTop is typed as a plain View, so no cast is needed, unlike ibtnClose below.
    view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'closeDialog'");
    target.viewTop = view;
    viewTopView = view;
    // The debounced listener stops a double tap from calling closeDialog twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });

    view = Utils.findRequiredView(source, R.id.ibtn_close, "field 'ibtnClose' and method 'closeDialog'");
    target.ibtnClose = Utils.castView(view, R.id.ibtn_close, "field 'ibtnClose'", ImageButton.class);
    ibtnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });

    // Each of these lookups raises an error naming the field if its id is missing from the layout
    // or the view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    target.tvSelectedProvince = Utils.findRequiredViewAsType(source, R.id.tv_selected_province, "field 'tvSelectedProvince'", RadioButton.class);

    target.tvSelectedCity = Utils.findRequiredViewAsType(source, R.id.tv_selected_city, "field 'tvSelectedCity'", RadioButton.class);

    target.tvSelectedRegion = Utils.findRequiredViewAsType(source, R.id.tv_selected_region, "field 'tvSelectedRegion'", RadioButton.class);

    target.rgSelected = Utils.findRequiredViewAsType(source, R.id.rg_selected, "field 'rgSelected'", RadioGroup.class);

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  /**
   * Nulls out the fields so the dialog no longer holds the views. A second call finds target null
   * and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.viewTop = null;
    target.ibtnClose = null;
    target.tvTitle = null;
    target.tvSelectedProvince = null;
    target.tvSelectedCity = null;
    target.tvSelectedRegion = null;

    target.rgSelected = null;

    target.recyclerView = null;

    // Only these views had listeners set by this class, so only they need clearing.
    viewTopView.setOnClickListener(null);
    viewTopView = null;
    ibtnCloseView.setOnClickListener(null);
    ibtnCloseView = null;

    this.target = null;
  }
}
