/*
 * Supplies the one GoodsDetailActivity it holds from construction under three types: an
 * @ActivityContext Context, the contract's ContainerView and a plain Activity.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import android.app.Activity;
import android.content.Context;

import com.galdarix.diy.mall.base.ActivityContext;
import com.galdarix.diy.mall.base.PerActivity;

import dagger.Module;
import dagger.Provides;

@Module
public class GoodsDetailModule {
  private final static String TAG = GoodsDetailModule.class.getSimpleName();
  private GoodsDetailActivity activity;

  public GoodsDetailModule(GoodsDetailActivity activity) {
    this.activity = activity;
  }

  @ActivityContext
  @PerActivity
  @Provides
  Context provideContext() {
    // Only this binding carries @PerActivity; the other two return the same field, so all three
    // resolve to one object anyway.
    return activity;
  }

  @Provides
  GoodsDetailContract.ContainerView provideContainerView() {
    return activity;
  }

  @Provides
  Activity provideActivity() {
    return activity;
  }
}
