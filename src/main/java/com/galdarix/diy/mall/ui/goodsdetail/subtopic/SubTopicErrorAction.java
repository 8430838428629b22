package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import rx.functions.Action1;

/**
 * Error callback of a posted reply; forwards the Throwable to onTopicSubmitFailed.
 */
final class SubTopicErrorAction implements Action1 {
  private final SubTopicPresenter presenter;

  private SubTopicErrorAction(SubTopicPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SubTopicPresenter presenter) {
    return new SubTopicErrorAction(presenter);
  }

  @Override public void call(Object throwable) {
    SubTopicPresenter.onTopicSubmitFailed(presenter, (Throwable) throwable);
  }
}
