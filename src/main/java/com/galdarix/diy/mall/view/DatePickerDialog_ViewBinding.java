/*
 * Wires DatePickerDialog's six bound views from its content view and routes the cancel and confirm
 * clicks through debounced listeners to the dialog's handlers. Each lookup throws if the layout
 * lacks its id, so the layout must contain all six. unbind nulls every field, detaches both
 * listeners and may run only once.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.CustomDatePicker;

public class DatePickerDialog_ViewBinding<T extends DatePickerDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the listener; the target's button field is nulled first
   * and is not used for that.
   */
  private View pickerCancelView;

  private View pickerConfirmView;

  @UiThread
  public DatePickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dateTitle = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'dateTitle'", TextView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", CustomDatePicker.class);
    view = Utils.findRequiredView(source, R.id.picker_cancel, "field 'pickerCancel' and method 'pickerCancelClicked'");
    target.pickerCancel = Utils.castView(view, R.id.picker_cancel, "field 'pickerCancel'", Button.class);
    pickerCancelView = view;
    // A repeated tap that comes before the first click is processed is dropped, so dismiss and the
    // date callback fire once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickerCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.picker_confirm, "field 'pickerConfirm' and method 'pickerConfirmClicked'");
    target.pickerConfirm = Utils.castView(view, R.id.picker_confirm, "field 'pickerConfirm'", Button.class);
    pickerConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickerConfirmClicked();
      }
    });
    // The hour picker and its row are bound after the buttons; the order does not matter here,
    // because no lookup depends on another.
    target.pickerHour = Utils.findRequiredViewAsType(source, R.id.picker_hour, "field 'pickerHour'", NumberPicker.class);
    target.llHour = Utils.findRequiredViewAsType(source, R.id.ll_hour, "field 'llHour'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateTitle = null;
    target.datePicker = null;
    target.pickerCancel = null;
    target.pickerConfirm = null;
    target.pickerHour = null;
    target.llHour = null;

    pickerCancelView.setOnClickListener(null);
    pickerCancelView = null;
    pickerConfirmView.setOnClickListener(null);
    pickerConfirmView = null;

    this.target = null;
  }
}
