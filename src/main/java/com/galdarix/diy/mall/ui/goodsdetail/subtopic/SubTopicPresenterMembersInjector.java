package com.galdarix.diy.mall.ui.goodsdetail.subtopic;

import dagger.MembersInjector;

/**
 * The presenter has no injected fields; injection calls attachToView after construction.
 */
public final class SubTopicPresenterMembersInjector implements MembersInjector<SubTopicPresenter> {
  @Override public void injectMembers(SubTopicPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachToView();
  }

  public static MembersInjector<SubTopicPresenter> create() {
    return new SubTopicPresenterMembersInjector();
  }
}
