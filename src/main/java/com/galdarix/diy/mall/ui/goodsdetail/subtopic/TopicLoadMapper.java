/*
 * flatMap step that turns each JsonPathDocument response into an Observable whose OnSubscribe
 * comes from SubTopicSubscribe with the presenter. A value that is not a JsonPathDocument fails
 * the cast.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import com.galdarix.diy.util.JsonPathDocument;

import rx.Observable;
import rx.functions.Func1;

final class TopicLoadMapper implements Func1 {
  private final SubTopicPresenter presenter;

  private TopicLoadMapper(SubTopicPresenter presenter) {
    this.presenter = presenter;
  }

  public static Func1 create(SubTopicPresenter presenter) {
    return new TopicLoadMapper(presenter);
  }

  @Override
  public Object call(Object p) {
    return Observable.create(SubTopicSubscribe.create(presenter, (JsonPathDocument) p));
  }
}
