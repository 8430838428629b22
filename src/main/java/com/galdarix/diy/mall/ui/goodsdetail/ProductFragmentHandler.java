/*
 * Routes each EmptyEvent in an RxJava stream to the product fragment's onEmptyEvent; an item of
 * another type fails the cast with ClassCastException.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.event.EmptyEvent;

import rx.functions.Action1;

final class ProductFragmentHandler implements Action1 {
  private final GoodsDetailProductFragment fragment;

  private ProductFragmentHandler(GoodsDetailProductFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(GoodsDetailProductFragment fragment) {
    return new ProductFragmentHandler(fragment);
  }

  @Override public void call(Object o) {
    fragment.onEmptyEvent(((EmptyEvent) o));
  }
}
