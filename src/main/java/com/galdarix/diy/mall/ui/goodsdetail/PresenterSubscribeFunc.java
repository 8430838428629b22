/*
 * Hands topic emission to the presenter: when an Observable built on this OnSubscribe is
 * subscribed, the incoming subscriber is cast to Subscriber and given, together with the stored
 * document, to emitTopicItems, which then does the emitting.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.util.JsonPathDocument;

import rx.Observable;
import rx.Subscriber;

/**
 * OnSubscribe that binds one document; every subscription reruns emitTopicItems with that same
 * event.
 */
final class PresenterSubscribeFunc implements Observable.OnSubscribe {
  private final GoodsDetailPresenter presenter;
  private final JsonPathDocument event;

  private PresenterSubscribeFunc(GoodsDetailPresenter presenter, JsonPathDocument event) {
    this.presenter = presenter;
    this.event = event;
  }

  public static Observable.OnSubscribe create(GoodsDetailPresenter presenter, JsonPathDocument event) {
    return new PresenterSubscribeFunc(presenter, event);
  }

  @Override public void call(Object o) {
    presenter.emitTopicItems(event, ((Subscriber) o));
  }
}
