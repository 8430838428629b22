/*
 * Stateless singleton Func1 that changes every CouponModel flag reading 0 to 1 in place and
 * returns the same list. Flags 0, 1 and 2 become 1, 1 and 2.
 */
package com.galdarix.diy.mall.ui.coupon;

import java.util.List;

import rx.functions.Func1;

import com.galdarix.diy.mall.data.model.CouponModel;

final class MarkGotCouponFunc implements Func1 {
  private static final MarkGotCouponFunc INSTANCE = new MarkGotCouponFunc();

  private MarkGotCouponFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object o) {
    List<CouponModel> models = (List<CouponModel>)o;

    for(CouponModel model : models) {
        if(model.getGetFlg() == 0) {
            model.setGetFlg(1);
        }
    }

      return models;
  }
}
