/*
 * Forwards an RxJava callback result, with the area id captured at creation, to
 * AddressPickDialog.addressPick, so one dialog can take lists for different areas.
 */
package com.galdarix.diy.mall.view;

import java.util.List;

import rx.functions.Action1;

final class AddressListAction implements Action1 {
  private final AddressPickDialog dialog;

  private final long areaId;

  private AddressListAction(AddressPickDialog dialog, long areaId) {
    this.dialog = dialog;
    this.areaId = areaId;
  }

  public static Action1 create(AddressPickDialog dialog, long areaId) {
    return new AddressListAction(dialog, areaId);
  }

  @Override
  public void call(Object result) {
    // A result that is not a List fails here with ClassCastException.
    dialog.addressPick(areaId, (List) result);
  }
}
