/*
 * Adapts MallFragment to the pull-to-refresh layout's RefreshDelegate, forwarding each refresh
 * gesture to the fragment.
 */
package com.galdarix.diy.mall.ui.mall;

import com.galdarix.diy.view.DiyPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class MallRefreshDelegate implements DiyPtrFrameLayout.RefreshDelegate {
  private final MallFragment fragment;

  private MallRefreshDelegate(MallFragment fragment) {    
    this.fragment = fragment;
  }

  @Override
  public void doRefresh(PtrFrameLayout ptrFrameLayout) {    
    // Passes the triggering layout along so the fragment can end that layout's refresh when it is
    // done.
    MallFragment.onPullRefresh(fragment, ptrFrameLayout);
  }

  public static DiyPtrFrameLayout.RefreshDelegate create(MallFragment fragment) {
    return new MallRefreshDelegate(fragment);
  }
}
