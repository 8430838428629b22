package com.galdarix.diy.mall.ui.coupon;

import com.galdarix.diy.mall.base.BaseMVPPresenter;
import com.galdarix.diy.mall.base.BaseMVPView;

import java.util.List;

/**
 * Coupons: the user's own, those a shop or a product offers, and redeeming a code.
 */
public interface CouponContract {

    interface Presenter extends BaseMVPPresenter {
        void getCoupon(int position, long couponId);

        void getMineAvailableEcouponList(String settleNo);

        void getCouponByShopAndUser(long shopId);

        void getCouponMineList(String shopId);

        void exchangeCoupon(String settleNo, long shopId, String code);

        void getCouponList(long shopId);
    }

    interface ContainerView extends BaseMVPView<BaseMVPPresenter> {
        void showCouponList(List coupons);

        void getCoupon(int position);

        void exchangeCoupon();
    }
}
