/*
 * Routes NumberPicker value changes to DatePickerDialog.valueChange with the picker and both
 * values unchanged, so the dialog can tell which of its pickers moved.
 */
package com.galdarix.diy.mall.view;

import android.widget.NumberPicker;

final class DatePickerValueListener implements NumberPicker.OnValueChangeListener {
  private final DatePickerDialog dialog;

  private DatePickerValueListener(DatePickerDialog dialog) {
    this.dialog = dialog;
  }

  public static NumberPicker.OnValueChangeListener create(DatePickerDialog dialog) {
    return new DatePickerValueListener(dialog);
  }

  @Override
  public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
    dialog.valueChange(picker, oldVal, newVal);
  }
}
