package com.galdarix.diy.mall.ui.goodslist;

/**
 * Captures triggerInfo and state at creation time, so the later call sees these values even if the
 * caller's state has changed since.
 */
final class DeferredCallRunnable implements Runnable {
    private final GoodsListActivity activity;
    private final String triggerInfo;
    private final boolean state;

    private DeferredCallRunnable(GoodsListActivity activity, String triggerInfo, boolean state) {
        this.activity = activity;
        this.triggerInfo = triggerInfo;
        this.state = state;
    }

    public static Runnable create(GoodsListActivity activity, String triggerInfo, boolean state) {
        return new DeferredCallRunnable(activity, triggerInfo, state);
    }

    @Override
    public void run() {
        activity.runDeferredCall(triggerInfo, state);
    }
}
