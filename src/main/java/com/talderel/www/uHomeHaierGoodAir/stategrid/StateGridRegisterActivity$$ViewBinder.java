/*
 * Fills the register page's six view fields from a source through ButterKnife's Finder and returns
 * an unbinder that later clears the same fields. Each id is looked up as a required view, so a
 * layout without one of them fails at bind time instead of leaving a null field. castView then
 * converts the found view to the field's widget type. The quoted field names only describe the
 * field in those errors.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talderel.www.uHomeHaierGoodAir.R;

public class StateGridRegisterActivity$$ViewBinder<T extends StateGridRegisterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any field is set and holds the target until unbind() is
    // called.
    StateGridRegisterActivity$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mNameTV = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_uhome_haier_state_grid_register_userInfo_name, "field 'mNameTV'"), R.id.et_uhome_haier_state_grid_register_userInfo_name, "field 'mNameTV'");
    target.mPhoneTV = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_uhome_haier_state_grid_register_userInfo_phone, "field 'mPhoneTV'"), R.id.et_uhome_haier_state_grid_register_userInfo_phone, "field 'mPhoneTV'");
    target.mAddressTV = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_uhome_haier_state_grid_register_userInfo_address, "field 'mAddressTV'"), R.id.et_uhome_haier_state_grid_register_userInfo_address, "field 'mAddressTV'");
    target.mAddressExtendTV = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_uhome_haier_state_grid_register_userInfo_secondary_address, "field 'mAddressExtendTV'"), R.id.et_uhome_haier_state_grid_register_userInfo_secondary_address, "field 'mAddressExtendTV'");
    target.mNumberTV = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_uhome_haier_state_grid_register_userInfo_number, "field 'mNumberTV'"), R.id.et_uhome_haier_state_grid_register_userInfo_number, "field 'mNumberTV'");
    target.mRegisterButton = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_uhome_haier_state_grid_register_userInfo_save, "field 'mRegisterButton'"), R.id.btn_uhome_haier_state_grid_register_userInfo_save, "field 'mRegisterButton'");
    return unbinder;
  }

  /**
   * Protected and non-final, so a subclass can supply a different unbinder for the same target.
   */
  protected StateGridRegisterActivity$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new StateGridRegisterActivity$$ViewBinder$InnerUnbinder<>(target);
  }
}
