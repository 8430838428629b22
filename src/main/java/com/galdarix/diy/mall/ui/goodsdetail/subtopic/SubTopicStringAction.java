package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import rx.functions.Action1;

/**
 * Success callback of a posted reply; forwards the server's message to onTopicSubmitted.
 */
final class SubTopicStringAction implements Action1 {
  private final SubTopicPresenter presenter;

  private SubTopicStringAction(SubTopicPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SubTopicPresenter presenter) {
    return new SubTopicStringAction(presenter);
  }

  @Override public void call(Object message) {
    SubTopicPresenter.onTopicSubmitted(presenter, (String) message);
  }
}
