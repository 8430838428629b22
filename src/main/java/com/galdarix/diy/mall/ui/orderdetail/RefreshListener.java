/*
 * Adapts DiyPtrFrameLayout's RefreshDelegate to the activity: each doRefresh call passes the
 * captured activity and the triggering PtrFrameLayout to OrderDetailActivity.onPullRefresh.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import com.galdarix.diy.view.DiyPtrFrameLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

final class RefreshListener implements DiyPtrFrameLayout.RefreshDelegate {

    private final OrderDetailActivity activity;

    private RefreshListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doRefresh(PtrFrameLayout frame) {
        // The frame passed in is forwarded unchanged.
        OrderDetailActivity.onPullRefresh(activity, frame);
    }

    public static DiyPtrFrameLayout.RefreshDelegate create(OrderDetailActivity activity) {
        return new RefreshListener(activity);
    }
}
