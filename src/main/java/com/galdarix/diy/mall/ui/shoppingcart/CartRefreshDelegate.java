/*
 * Adapter that lets the pull-to-refresh layout trigger a reload. Each doRefresh forwards the
 * captured activity and the triggering PtrFrameLayout to ShoppingCartActivity.onRefresh.
 */
package com.galdarix.diy.mall.ui.shoppingcart;

import com.galdarix.diy.view.DiyPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class CartRefreshDelegate
    implements
        DiyPtrFrameLayout.RefreshDelegate {
  private final ShoppingCartActivity activity;

  private CartRefreshDelegate(ShoppingCartActivity instance) {
    activity = instance;
  }

  @Override
  public void doRefresh(PtrFrameLayout layout) {
    com.galdarix.diy.mall.ui.shoppingcart.ShoppingCartActivity.onRefresh(activity, layout);
  }

  public static DiyPtrFrameLayout.RefreshDelegate create(ShoppingCartActivity instance) {
    return new CartRefreshDelegate(instance);
  }
}
