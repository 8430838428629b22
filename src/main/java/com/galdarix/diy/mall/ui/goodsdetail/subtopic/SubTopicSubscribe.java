package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import com.galdarix.diy.util.JsonPathDocument;

import rx.Observable;
import rx.Subscriber;

/**
 * OnSubscribe that hands one loaded response to SubTopicPresenter.emitTopics.
 */
final class SubTopicSubscribe implements Observable.OnSubscribe {
  private final SubTopicPresenter presenter;
  private final JsonPathDocument document;

  private SubTopicSubscribe(SubTopicPresenter presenter, JsonPathDocument document) {
    this.presenter = presenter;
    this.document = document;
  }

  public static Observable.OnSubscribe create(SubTopicPresenter presenter, JsonPathDocument document) {
    return new SubTopicSubscribe(presenter, document);
  }

  @Override public void call(Object subscriber) {
    SubTopicPresenter.emitTopics(presenter, document, (Subscriber) subscriber);
  }
}
