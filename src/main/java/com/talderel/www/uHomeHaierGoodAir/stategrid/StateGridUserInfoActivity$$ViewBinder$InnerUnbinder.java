/*
 * Clears the five display fields that the user-info binder set on a StateGridUserInfoActivity;
 * unbind() works once, nulling them through the protected hook, then dropping the target so a
 * repeat call throws.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid;

import butterknife.Unbinder;

public class StateGridUserInfoActivity$$ViewBinder$InnerUnbinder<T extends StateGridUserInfoActivity> implements Unbinder {
  private T target;

  protected StateGridUserInfoActivity$$ViewBinder$InnerUnbinder(T target) {
    this.target = target;
  }

  @Override public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    unbind(target);
    target = null;
  }

  protected void unbind(T target) {
    target.mNameTV = null;
    target.mPhoneTV = null;
    target.mAddressTV = null;
    target.mAddressExtendTV = null;
    target.mNumberTV = null;
  }
}
