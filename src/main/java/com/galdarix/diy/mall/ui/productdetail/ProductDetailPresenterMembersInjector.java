/*
 * Dagger members injector for ProductDetailPresenter whose only member step is calling bindView on
 * the instance.
 */
package com.galdarix.diy.mall.ui.productdetail;

import dagger.MembersInjector;

public final class ProductDetailPresenterMembersInjector implements MembersInjector<ProductDetailPresenter> {
  @Override
  public void injectMembers(ProductDetailPresenter instance) {
    injectPresenterMembers(instance);
  }

  public static MembersInjector<ProductDetailPresenter> create() {  
    return new ProductDetailPresenterMembersInjector();
  }

  /**
   * Rejects a null instance with an explicit NullPointerException before bindView is called.
   */
  public void injectPresenterMembers(ProductDetailPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  

    instance.bindView();
  }

  /**
   * This static form skips the null check, so a null instance fails at the bindView call instead.
   */
  public static void injectPresenter(ProductDetailPresenter instance) {
    instance.bindView();
  }
}
