/*
 * Completes an OrderDetailPresenter after construction by calling its registerView(); it holds no
 * providers, so create() takes no arguments.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import dagger.MembersInjector;

/**
 * Compile time generated dependency injection (DI) entities.
 */
public final class PresenterMembersInjector implements MembersInjector<OrderDetailPresenter> {
  @Override 
  public void injectMembers(OrderDetailPresenter instance) {
    injectPresenter(instance);
  }

  public static MembersInjector<OrderDetailPresenter> create() {
    return new PresenterMembersInjector();
  }

  /**
   * Null is rejected with a NullPointerException before registerView() is called.
   */
  public void injectPresenter(OrderDetailPresenter instance){
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.registerView();
  }

  /**
   * Static form without the explicit null check.
   */
  public static void initPresenter(OrderDetailPresenter instance){
      instance.registerView();
  }

}
