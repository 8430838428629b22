/*
 * View side of the MVP contract: it receives its presenter, chooses the observation scheduler,
 * reports errors or messages and keeps track of subscriptions.
 */
package com.galdarix.diy.mall.base;

import rx.Observable;
import rx.Subscription;

public interface BaseMVPView<E extends BaseMVPPresenter> {

  void setPresenter(E presenter);

  <T> Observable<T> observableOnScheduler(Observable<T> observable);

  void handleMessage(Throwable throwable);

  void handleMessage(String message, boolean success);

  void manageSubscription(Subscription subscription);
}
