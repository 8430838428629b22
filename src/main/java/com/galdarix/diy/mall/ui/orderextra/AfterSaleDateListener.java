/*
 * Adapts the DatePickerDialog date callback to AfterSaleActivity, forwarding the picker, date
 * fields and request code with the captured activity to its static handleDateSet.
 */
package com.galdarix.diy.mall.ui.orderextra;

import android.widget.DatePicker;

import com.galdarix.diy.mall.view.DatePickerDialog;

final class AfterSaleDateListener implements DatePickerDialog.OnDateSetListener {
  private final AfterSaleActivity activity;

  private AfterSaleDateListener(AfterSaleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day, int requestCode) {
    AfterSaleActivity.handleDateSet(activity, view, year, month, day, requestCode);
  }

  /**
   * Each call returns a new listener bound to the given activity.
   */
  public static DatePickerDialog.OnDateSetListener create(AfterSaleActivity activity) {
    return new AfterSaleDateListener(activity);
  }
}
