/*
 * Captures a throwable when created and hands it to the activity's showError when run, so it can
 * be posted for later execution with the error fixed at creation.
 */
package com.galdarix.diy.mall.ui.goodslist;

final class ShowErrorRunnable implements Runnable {
    private final GoodsListActivity activity;
    private final Throwable throwable;

    private ShowErrorRunnable(GoodsListActivity activity, Throwable throwable) {
        this.activity = activity;
        this.throwable = throwable;
    }

    public static Runnable create(GoodsListActivity activity, Throwable throwable) {
        return new ShowErrorRunnable(activity, throwable);
    }

    @Override
    public void run() {
        activity.showError(throwable);
    }
}
