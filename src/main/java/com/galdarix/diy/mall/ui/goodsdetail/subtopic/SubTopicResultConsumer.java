/*
 * Handles a filtered RxBus event. When the payload is a ProductTopic, it becomes the activity's
 * reply target, and the input is filled with the reply prefix for that topic's nickname, with the
 * cursor at the end and the keyboard shown. replyTopic later strips the same prefix to choose the
 * parent id, so both must build it from the same format and empty second argument.
 */
package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.mall.R;
import com.galdarix.diy.mall.data.model.ProductTopic;
import com.galdarix.diy.util.AppUtils;

import rx.functions.Action1;

final class SubTopicResultConsumer implements Action1 {
  private final SubTopicActivity activity;

  private SubTopicResultConsumer(SubTopicActivity activity) {
      this.activity = activity;
    }

  public static Action1 create(SubTopicActivity activity) {
      return new SubTopicResultConsumer(activity);
    }

  @Override
  public void call(Object e) {
    PayloadEvent payloadEvent = (PayloadEvent) e;
    if (payloadEvent.getPayload() instanceof ProductTopic) {
      activity.replyTarget = (ProductTopic) payloadEvent.getPayload();
      activity.etTopic.setText(activity.getString(R.string.reply_topic_format, activity.replyTarget.getNickname(), ""));
      activity.etTopic.requestFocus();
      activity.etTopic.setSelection(activity.etTopic.getText().length());
      AppUtils.showSoftInput(activity.etTopic);
    }
  }
}
