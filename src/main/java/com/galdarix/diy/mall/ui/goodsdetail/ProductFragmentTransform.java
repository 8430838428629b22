/*
 * Makes the product fragment's mapEmptyEvent an RxJava Func1: each EmptyEvent is cast and replaced
 * downstream by that method's return value.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.event.EmptyEvent;

import rx.functions.Func1;

final class ProductFragmentTransform implements Func1 {
  private final GoodsDetailProductFragment fragment;

  private ProductFragmentTransform(GoodsDetailProductFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(GoodsDetailProductFragment fragment) {
    return new ProductFragmentTransform(fragment);
  }

  @Override public Object call(Object o) {
    return fragment.mapEmptyEvent(((EmptyEvent) o));
  }
}
