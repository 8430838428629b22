package com.galdarix.diy.mall.ui.orderdetail;

import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;

import dagger.Module;
import dagger.Provides;

/**
 * This is a Dagger module. We use this to pass in the View dependency to
 * the {@link OrderDetailPresenter}.
 */
@Module
public class OrderDetailModule {
  private static final String TAG = OrderDetailModule.class.getSimpleName();
  /**
   * The same activity instance serves both as the Context and as the container view.
   */
  private OrderDetailActivity activity;

  public OrderDetailModule(OrderDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Annotated per-activity, so within one activity scope this Context is bound once.
   */
  @Provides @ActivityContext @PerActivity Context provideContext() {
    return activity;
  }

  /**
   * No scope annotation, so every request calls this method again, although it always returns the
   * same activity.
   */
  @Provides OrderDetailContract.ContainerView provideContainerView() {
    return activity;
  }
}
