/*
 * Binds the date-picker dialog's title, picker and two buttons from a source view, and sends the
 * button clicks back to the target. It follows the same pattern as the DatePickerDialog binding,
 * without the hour row. The constructor must run on the UI thread after the layout exists, because
 * each lookup fails when its id is absent. unbind undoes all of it, once.
 */
package com.galdarix.diy.mall.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdarix.diy.mall.R;
import com.galdarix.diy.view.CustomDatePicker;

public class BirthdayPickerDialog_ViewBinding<T extends BirthdayPickerDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can clear the click listener set here after the target's own fields have
   * been nulled.
   */
  private View pickerCancelView;

  private View pickerConfirmView;

  @UiThread
  public BirthdayPickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.dateTitle = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'dateTitle'", TextView.class);
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", CustomDatePicker.class);
    view = Utils.findRequiredView(source, R.id.picker_cancel, "field 'pickerCancel' and method 'pickerCancelClicked'");
    target.pickerCancel = Utils.castView(view, R.id.picker_cancel, "field 'pickerCancel'", Button.class);
    pickerCancelView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap calls pickerCancelClicked once.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call ends here with an exception instead of a null dereference on the saved
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateTitle = null;
    target.datePicker = null;
    target.pickerCancel = null;
    target.pickerConfirm = null;

    pickerCancelView.setOnClickListener(null);
    pickerCancelView = null;
    pickerConfirmView.setOnClickListener(null);
    pickerConfirmView = null;

    this.target = null;
  }
}
