/*
 * Fills the user-info page's five TextView fields from a source through ButterKnife's Finder and
 * returns an unbinder that clears them again. Each id is looked up as a required view, so binding
 * fails if the layout lacks one, and castView converts the found view to TextView.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talderel.www.uHomeHaierGoodAir.R;

public class StateGridUserInfoActivity$$ViewBinder<T extends StateGridUserInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the fields are set and holds the target until unbind() is
    // called.
    StateGridUserInfoActivity$$ViewBinder$InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mNameTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_uhome_haier_state_grid_register_userInfo_name, "field 'mNameTV'"), R.id.et_uhome_haier_state_grid_register_userInfo_name, "field 'mNameTV'");
    target.mPhoneTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_uhome_haier_state_grid_register_userInfo_phone, "field 'mPhoneTV'"), R.id.et_uhome_haier_state_grid_register_userInfo_phone, "field 'mPhoneTV'");
    target.mAddressTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_uhome_haier_state_grid_register_userInfo_address, "field 'mAddressTV'"), R.id.et_uhome_haier_state_grid_register_userInfo_address, "field 'mAddressTV'");
    target.mAddressExtendTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_uhome_haier_state_grid_register_userInfo_secondary_address, "field 'mAddressExtendTV'"), R.id.et_uhome_haier_state_grid_register_userInfo_secondary_address, "field 'mAddressExtendTV'");
    target.mNumberTV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_uhome_haier_state_grid_register_userInfo_number, "field 'mNumberTV'"), R.id.et_uhome_haier_state_grid_register_userInfo_number, "field 'mNumberTV'");
    return unbinder;
  }

  /**
   * Protected and non-final, so a subclass can supply a different unbinder for the same target.
   */
  protected StateGridUserInfoActivity$$ViewBinder$InnerUnbinder<T> createUnbinder(T target) {
    return new StateGridUserInfoActivity$$ViewBinder$InnerUnbinder<>(target);
  }
}
