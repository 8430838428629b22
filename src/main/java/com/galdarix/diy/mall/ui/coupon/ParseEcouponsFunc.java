/*
 * Reads $.data.result into a List<CouponModel>, then normalizes each model in place before
 * getMineAvailableEcouponList shows it.
 */
package com.galdarix.diy.mall.ui.coupon;

import java.util.List;

import rx.functions.Func1;

import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

final class ParseEcouponsFunc implements Func1 {
  private final CouponPresenter presenter;

  private ParseEcouponsFunc(CouponPresenter presenter) {
    this.presenter = presenter;
  }

  public static Func1 create(CouponPresenter presenter) {
    return new ParseEcouponsFunc(presenter);
  }

  @Override
  public Object call(Object o) {
    List<CouponModel> models = ((JsonPathDocument) o).readList("$.data.result",
        new TypeRef<List<CouponModel>>() {
    });

    // Each flag of 0 becomes 1 and each null use status becomes "normal". A model with flag 0 and
    // a null status turns into 1 and "normal", while one with flag 2 and status "used" is left
    // alone.
    for(CouponModel model : models) {
        if(model.getGetFlg() == 0) {
            model.setGetFlg(1);
        }

        if(model.getUseStatus() == null) {
            model.setUseStatus("normal");
        }
    }

    return models;
  }
}
