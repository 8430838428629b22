/*
 * Presenter for the fill-order screen: each request method takes an RxJava observable from
 * DataManager, attaches one success and one error callback object, and hands the resulting
 * subscription to the view. Most requests go through view.observableOnScheduler; the invoice
 * lookup instead maps the document itself and observes on the Android main thread. The callback
 * classes reach the view through the package-visible view field.
 */
package com.galdarix.diy.mall.ui.fillorder;

import com.galdarix.diy.mall.data.DataManager;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 填写订单Presenter业务逻辑
 */

public class FillOrderPresenter implements FillOrderContract.Presenter {


  private DataManager repository;
  /**
   * Package-private so the callback classes in this package can call the view directly through the
   * presenter.
   */
  FillOrderContract.ContainerView view;

  @Inject public FillOrderPresenter(DataManager repository, FillOrderContract.ContainerView view) {
    this.repository = repository;
    this.view = view;

  }

  @Inject void registerWithView() {
    view.setPresenter(this);
  }

  @Override public void start() {
  }

  @Override public void stop() {
  }

  @Override public void getOrderDetail(long packageId, int quantity, String imageUrl) {
    // The package path and the cart path both end in view.showOrderDetail; they differ only in the
    // repository call and in which callback classes receive the result.
    Subscription subscription = view.observableOnScheduler(
        repository.prebuildOrderByPackageUnitIds(packageId, quantity, imageUrl))
        .subscribe(OrderDetailAction.create(this), ErrorHandleAction.create(this));
    view.manageSubscription(subscription);
  }

  @Override public void getOrderDetailFromShoppingCart() {
    Subscription subscription = view.observableOnScheduler(repository.prebuildOrderByCart())
        .subscribe(ShoppingCartOrderDetailAction.create(this), ShoppingCartErrorAction.create(this));
    view.manageSubscription(subscription);
  }

  @Override
  public void submitOrder(float amount, String settleNo, long couponId, long addressId, long invoiceId) {
    // On success, SubmitOrderAction hands the amount and settleNo captured here to gotoPay, along
    // with the orderId from the response.
    Subscription subscription = view.observableOnScheduler(
        repository.createOrder(settleNo, couponId, addressId, invoiceId))
        .subscribe(SubmitOrderAction.create(this, settleNo, amount),
            SubmitOrderErrorAction.create(this));
    view.manageSubscription(subscription);
  }

  @Override public void gotoPay(String orderId, String settleNo, float amount) {
    view.gotoPay(orderId, settleNo, amount);
  }

  @Override public void getMineAvailableEcouponList(String settleNo) {
    // The map runs after observableOnScheduler, so CouponListAction receives the list already
    // normalised by CouponListFunc rather than the raw document.
    Subscription subscription = view.observableOnScheduler(repository.getMineAvailableEcouponList(settleNo))
        .map(CouponListFunc.create(this))
        .subscribe(CouponListAction.create(this), CouponErrorAction.create(this));
    view.manageSubscription(subscription);
  }

  @Override public void getDefaultInvoiceData() {
    // This request skips observableOnScheduler and passes a fixed 1 to getInvoiceByUserId;
    // observeOn moves delivery to the main thread. A response without eInvoice maps to null, which
    // InvoiceDataAction ignores, and errors are only logged.
    Subscription subscription = repository.getInvoiceByUserId(1)
        .map(InvoiceDataFunc.getInstance())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(InvoiceDataAction.create(this), ErrorLogAction.getInstance());
    view.manageSubscription(subscription);
  }

}
