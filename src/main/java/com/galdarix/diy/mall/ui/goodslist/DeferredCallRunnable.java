package com.galdarix.diy.mall.ui.goodslist;

/**
 * Captures message and success at creation time, so the later call sees these values even if the
 * caller's state has changed since.
 */
final class DeferredCallRunnable implements Runnable {
    private final GoodsListActivity activity;
    private final String message;
    private final boolean success;

    private DeferredCallRunnable(GoodsListActivity activity, String message, boolean success) {
        this.activity = activity;
        this.message = message;
        this.success = success;
    }

    public static Runnable create(GoodsListActivity activity, String message, boolean success) {
        return new DeferredCallRunnable(activity, message, success);
    }

    @Override
    public void run() {
        activity.showMessage(message, success);
    }
}
