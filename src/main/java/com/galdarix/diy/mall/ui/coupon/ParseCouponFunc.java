/*
 * Maps a JsonPathDocument response to the List<CouponModel> found at $.data.result. The anonymous
 * TypeRef keeps the element type at runtime, so entries are read as CouponModel. For example, a
 * result array of two objects gives a two-item list.
 */
package com.galdarix.diy.mall.ui.coupon;

import java.util.List;

import rx.functions.Func1;

import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

final class ParseCouponFunc implements Func1 {
  private final CouponPresenter presenter;

  private ParseCouponFunc(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Func1 create(CouponPresenter presenter) {
    return new ParseCouponFunc(presenter);
  }

  @Override
  public Object call(Object o) {
    return ((JsonPathDocument) o).readList("$.data.result",
        new TypeRef<List<CouponModel>>() {
    });
  }
}
