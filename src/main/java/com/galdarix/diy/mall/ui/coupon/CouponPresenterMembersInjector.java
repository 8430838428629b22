package com.galdarix.diy.mall.ui.coupon;

import dagger.MembersInjector;

public final class CouponPresenterMembersInjector implements MembersInjector<CouponPresenter> {
  @Override
  public void injectMembers(CouponPresenter instance) {  
    injectPresenter(instance);
  }

  public static MembersInjector<CouponPresenter> create() {  
    return new CouponPresenterMembersInjector();
  }

  /**
   * Invokes the {@code @Inject} annotated method of the given instance.
   */
  public void injectPresenter(CouponPresenter instance) {  
    // The static variant below skips this null check and fails inside attachPresenter instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Without this call the view never receives its presenter.
    instance.attachPresenter();
  }

  /**
   * Invokes the {@code @Inject} annotated method of the given instance.
   */
  public static void injectPresenterStatic(CouponPresenter instance) {  
    instance.attachPresenter();
  }
}
