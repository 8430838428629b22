/*
 * Turns each user request on the coupon screen into one DataManager call. The resulting observable
 * passes through the view's observableOnScheduler, is optionally mapped from JSON into CouponModel
 * lists, and gets a success and an error action that call back into view. Each subscription is
 * handed to view.manageSubscription. The presenter registers itself with the view only when
 * attachPresenter runs, which happens after construction.
 */
package com.galdarix.diy.mall.ui.coupon;

import com.galdarix.diy.mall.data.DataManager;

import javax.inject.Inject;

import rx.Subscription;

/**
 * Listens to user actions from the UI ({@link CouponActivity}), retrieves the data and updates the
 * UI as required.
 */
public class CouponPresenter implements CouponContract.Presenter {

    /**
     * Package-private so the success and error actions in this package can reach the view through
     * the presenter.
     */
    CouponContract.ContainerView view;

    private DataManager dataManager;

    @Inject
    public CouponPresenter(DataManager dataManager, CouponContract.ContainerView view) {
        this.dataManager = dataManager;
        this.view = view;
    }

    /**
     * Members injection calls this right after the constructor, so setPresenter always sees a
     * presenter whose view is already set.
     */
    @Inject
    void attachPresenter() {
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void getCoupon(int position, long couponId) {
        // position is captured in GetCouponAction, so the success callback reports back the same
        // position the request was made for.
        Subscription subscription = view.observableOnScheduler(
                dataManager.getCoupon(couponId))
                .subscribe(
                        GetCouponAction.create(this, position),
                        ShowPresenterErrorAction.create(this)
                );
        view.manageSubscription(subscription);
    }

    @Override
    public void getMineAvailableEcouponList(String settleNo) {
        Subscription subscription = view.observableOnScheduler(
                dataManager.getMineAvailableEcouponList(settleNo))
                .map(ParseEcouponsFunc.create(this))
                .subscribe(ShowEcouponsAction.create(this),
                        ShowEcouponErrorAction.create(this)
                );
        view.manageSubscription(subscription);
    }

    @Override
    public void getCouponByShopAndUser(long shopId) {
        // Parses the response into a list of the shop's coupons.
        Subscription subscription = view.observableOnScheduler(
                dataManager.getCouponByShopAndUser(shopId))
                .map(ParseCouponFunc.create(this))
                .subscribe(ShowMineCouponsAction.create(this),
                HandleMineCouponsErrorAction.create(this)
        );
        view.manageSubscription(subscription);
    }

    @Override
    public void getCouponMineList(String shopId) {
        // Long.parseLong runs before any subscription exists, so a non-numeric shopId such as
        // "12a" throws NumberFormatException from this method instead of reaching the error
        // action.
        Subscription subscription = view.observableOnScheduler(
                dataManager.getCouponByShopAndProduct(Long.parseLong(shopId)))
                .map(ParseCouponsFunc.create(this))
                .map(MarkGotCouponFunc.getInstance())
                .subscribe(ShowCouponListAction.create(this),
                HandleCouponListErrorAction.create(this)
        );
        view.manageSubscription(subscription);
    }

    @Override
    public void exchangeCoupon(String settleNo, long shopId, String code) {
        Subscription subscription = view.observableOnScheduler(dataManager.exchangeCoupon(
                settleNo, shopId, code))
                .subscribe(ExchangeCouponAction.create(this),
                HandleExchangeErrorAction.create(this)
        );
        view.manageSubscription(subscription);
    }

    @Override
    public void getCouponList(long shopId) {
        // The numeric shop id is sent as text, so 42 becomes "42".
        Subscription subscription = view.observableOnScheduler(
                dataManager.getCouponList(String.valueOf(shopId)))
                .map(ParseRedeemedCouponsFunc.create(this))
                .subscribe(ShowRedeemedCouponsAction.create(this),
                HandleRedeemedErrorAction.create(this)
        );
        view.manageSubscription(subscription);
    }

}
