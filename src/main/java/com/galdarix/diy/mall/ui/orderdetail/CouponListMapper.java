/*
 * Rx mapping step for the coupon request that reads the coupon list under $.data.result and
 * adjusts two fields on each coupon before CouponListAction delivers the list to the view.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.util.JsonPathDocument;
import com.jayway.jsonpath.TypeRef;

import java.util.List;

import rx.functions.Func1;

final class CouponListMapper implements Func1 {
    private final OrderDetailPresenter presenter;

    private CouponListMapper(OrderDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(OrderDetailPresenter presenter) {
        return new CouponListMapper(presenter);
    }

    @Override
    public Object call(Object object) {
        List<CouponModel> result = ((JsonPathDocument) object).readList(
                "$.data.result",
                new TypeRef<List<CouponModel>>() {});
        // Each coupon is changed in place and the same list is returned, so the caller sees the
        // adjusted objects.
        for (CouponModel couponModel : result) {
            if (couponModel.getGetFlg() == 0) {
                couponModel.setGetFlg(1);
            }
            // A missing use status becomes "normal", so code reading it later gets a non-null
            // string.
            if (couponModel.getUseStatus() == null) {
                couponModel.setUseStatus("normal");
            }
        }
        return result;
    }
}
