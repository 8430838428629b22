/*
 * Maps the coupon response document to the CouponModel list read from $.data.result, then
 * normalises each entry in place before the list moves on to CouponListAction.
 */
package com.galdarix.diy.mall.ui.fillorder;

import com.galdarix.diy.mall.data.model.CouponModel;
import com.galdarix.diy.util.JsonPathDocument;

import java.util.List;

import rx.functions.Func1;

final class CouponListFunc implements Func1 {

    private final FillOrderPresenter presenter;

    private CouponListFunc(FillOrderPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(FillOrderPresenter presenter) {
        return new CouponListFunc(presenter);
    }

    @Override public Object call(Object o) {
        List<CouponModel> list = ((JsonPathDocument) o).readList("$.data.result",
                new com.jayway.jsonpath.TypeRef<List<CouponModel>>() {
                });
        for (CouponModel model : list) {
            // Only a flag of exactly 0 is rewritten to 1, so afterwards no coupon in the list has
            // flag 0; other values are left unchanged.
            if (model.getGetFlg() == 0) {
                model.setGetFlg(1);
            }
            // A coupon with no use status gets "normal", so the view never receives a null status
            // for any entry in this list.
            if (model.getUseStatus() == null) {
                model.setUseStatus("normal");
            }
        }
        return list;
    }
}
