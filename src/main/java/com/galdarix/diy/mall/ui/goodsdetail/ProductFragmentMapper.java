/*
 * Makes the product fragment's mapPayloadEvent an RxJava Func1: each PayloadEvent is cast and
 * replaced downstream by that method's return value.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.event.PayloadEvent;

import rx.functions.Func1;

final class ProductFragmentMapper implements Func1 {
  private final GoodsDetailProductFragment fragment;

  private ProductFragmentMapper(GoodsDetailProductFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(GoodsDetailProductFragment fragment) {
    return new ProductFragmentMapper(fragment);
  }

  @Override public Object call(Object o) {
    return fragment.mapPayloadEvent(((PayloadEvent) o));
  }
}
