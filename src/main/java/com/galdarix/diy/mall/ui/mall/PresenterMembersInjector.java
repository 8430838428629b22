/*
 * Injecting a MallPresenter means rejecting a null instance with NullPointerException and
 * otherwise calling its bindView. DaggerMallFragmentComponent gives this injector to
 * PresenterFactory.
 */
package com.galdarix.diy.mall.ui.mall;

import dagger.MembersInjector;

public final class PresenterMembersInjector implements MembersInjector<MallPresenter> {
  @Override
  public void injectMembers(MallPresenter instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<MallPresenter> create() {
    return new PresenterMembersInjector();
  }

  public void injectPresenter(MallPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    initPresenter(instance);
  }

  public static void initPresenter(MallPresenter instance) {
    instance.bindView();
  }
}
