/*
 * Injecting a presenter sets no fields; it calls registerPresenter once per injection. The
 * instance path rejects null with NullPointerException, while static injectPresenter has no check.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import dagger.MembersInjector;

public final class GoodsDetailPresenterMembersInjector implements MembersInjector<GoodsDetailPresenter> {
  @Override public void injectMembers(GoodsDetailPresenter instance) {
    injectPresenterMembers(instance);
  }

  public static MembersInjector<GoodsDetailPresenter> create() {
    return new GoodsDetailPresenterMembersInjector();
  }

  public void injectPresenterMembers(GoodsDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.registerPresenter();
  }

  public static void injectPresenter(GoodsDetailPresenter instance) {
    instance.registerPresenter();
  }
}
