/*
 * Forwards a PopupWindow's dismiss callback to the activity's onPopupDismiss, holding a strong
 * reference to the activity for as long as the popup keeps this listener.
 */
package com.galdarix.diy.mall.ui.goodslist;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final GoodsListActivity activity;

    private PopupDismissListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    public static PopupWindow.OnDismissListener create(GoodsListActivity activity) {
        return new PopupDismissListener(activity);
    }

    @Override
    public void onDismiss() {
        activity.onPopupDismiss();
    }
}
