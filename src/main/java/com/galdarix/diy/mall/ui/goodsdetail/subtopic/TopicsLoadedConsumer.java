/*
 * Success callback for page loads: it passes each emitted topic list to showTopic with update
 * false. The activity then advances its page counter and the adapter appends the list.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import com.galdarix.diy.mall.data.model.ProductTopic;

import java.util.List;

import rx.functions.Action1;

final class TopicsLoadedConsumer implements Action1 {
  private final SubTopicPresenter presenter;

  private TopicsLoadedConsumer(SubTopicPresenter presenter) {
    this.presenter = presenter;
  }

  public static Action1 create(SubTopicPresenter presenter) {
    return new TopicsLoadedConsumer(presenter);
  }

  @Override
  public void call(Object p) {
          presenter.containerView.showTopic((List<ProductTopic>)p, false);
        }

  

}
