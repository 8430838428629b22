/*
 * Finishes a CartPresenter after construction by calling its attachToView, which hands the
 * presenter to its view. It keeps no state, so one instance can serve any number of presenters.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import dagger.MembersInjector;

/**
 * A {@link MembersInjector} implementation for {@link CartPresenter}.
 */
public final class CartPresenterMembersInjector
    implements
        MembersInjector<CartPresenter> {

  @Override
  public void injectMembers(CartPresenter instance) {
    injectPresenter(instance);
  }

  /** Creates a members injector for {@link CartPresenter} instances. */
  public static MembersInjector<CartPresenter> create() {
    return new CartPresenterMembersInjector();
  }

  public void injectPresenter(CartPresenter instance) {
    // Rejects a null presenter with a clear message instead of failing inside attachToView.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.attachToView();
  }

  /**
   * The same attach call, without the null check.
   */
  public static void attachPresenter(CartPresenter instance) {
    instance.attachToView();
  }
}
