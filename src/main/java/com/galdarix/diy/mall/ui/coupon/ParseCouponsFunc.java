/*
 * Used by getCouponMineList to read $.data.result of the JsonPathDocument into a
 * List<CouponModel>, with the anonymous TypeRef subclass carrying the generic element type. It
 * changes no flags; MarkGotCouponFunc does that next.
 */
package com.galdarix.diy.mall.ui.coupon;

import java.util.List;

import rx.functions.Func1;

import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

final class ParseCouponsFunc implements Func1 {
  private final CouponPresenter presenter;

  private ParseCouponsFunc(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Func1 create(CouponPresenter presenter) {
    return new ParseCouponsFunc(presenter);
  }

  @Override
  public Object call(Object o) {
    return ((JsonPathDocument) o).readList("$.data.result",
        new TypeRef<List<CouponModel>>() {
    });
  }
}
