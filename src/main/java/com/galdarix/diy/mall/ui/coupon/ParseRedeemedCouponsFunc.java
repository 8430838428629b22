/*
 * Mapping step of getCouponList that reads the list under $.data.result of a JsonPathDocument into
 * CouponModel objects, with the TypeRef subclass preserving the List<CouponModel> type. It returns
 * the list unchanged to ShowRedeemedCouponsAction.
 */
package com.galdarix.diy.mall.ui.coupon;

import java.util.List;

import rx.functions.Func1;

import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

final class ParseRedeemedCouponsFunc implements Func1 {
  private final CouponPresenter presenter;

  private ParseRedeemedCouponsFunc(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Func1 create(CouponPresenter presenter) {
    return new ParseRedeemedCouponsFunc(presenter);
  }

  @Override
  public Object call(Object o) {
    return ((JsonPathDocument) o).readList("$.data.result",
        new TypeRef<List<CouponModel>>() {
    });
  }
}
