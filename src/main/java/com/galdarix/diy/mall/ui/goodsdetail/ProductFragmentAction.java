/*
 * Routes each PayloadEvent in an RxJava stream to the product fragment's onPayloadEvent; an item
 * of another type fails the cast with ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Action1;

final class ProductFragmentAction implements Action1 {
  private final GoodsDetailProductFragment fragment;

  private ProductFragmentAction(GoodsDetailProductFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(GoodsDetailProductFragment fragment) {
    return new ProductFragmentAction(fragment);
  }

  @Override public void call(Object o) {
    fragment.onPayloadEvent(((PayloadEvent) o));
  }
}
