/*
 * Clears the six view fields that the register binder set on a StateGridRegisterActivity. unbind()
 * works once: it nulls the fields through the protected unbind(T) hook, then drops its target.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid;

import butterknife.Unbinder;

public class StateGridRegisterActivity$$ViewBinder$InnerUnbinder<T extends StateGridRegisterActivity> implements Unbinder {
  private T target;

  protected StateGridRegisterActivity$$ViewBinder$InnerUnbinder(T target) {
    this.target = target;
  }

  @Override public final void unbind() {
    // A second call finds target already null and throws.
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
    target.mRegisterButton = null;
  }
}
