/*
 * Connects a DiyPtrFrameLayout pull-to-refresh to the comment fragment: each doRefresh call hands
 * the PtrFrameLayout that triggered it to the fragment's refreshData.
 */
package com.galdarix.diy.mall.ui.goodsdetail;

import com.galdarix.diy.view.DiyPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class GoodsDetailCommentRefreshDelegate implements DiyPtrFrameLayout.RefreshDelegate {
  private final GoodsDetailCommentFragment fragment;

  private GoodsDetailCommentRefreshDelegate(GoodsDetailCommentFragment fragment) {
    this.fragment = fragment;
  }

  public static DiyPtrFrameLayout.RefreshDelegate create(GoodsDetailCommentFragment fragment) {
    return new GoodsDetailCommentRefreshDelegate(fragment);
  }

  @Override public void doRefresh(PtrFrameLayout frame) {
    fragment.refreshData(frame);
  }
}
