/*
 * Error callback for page loads: it casts the value to Throwable and passes it to the view's
 * handleMessage.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import rx.functions.Action1;

final class TopicsErrorConsumer implements Action1 {
  private final SubTopicPresenter presenter;

  private TopicsErrorConsumer(SubTopicPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SubTopicPresenter presenter) {
    return new TopicsErrorConsumer(presenter);
  }

  @Override
  public void call(Object p) {
          presenter.containerView.handleMessage((Throwable)p);
        }

  

}
