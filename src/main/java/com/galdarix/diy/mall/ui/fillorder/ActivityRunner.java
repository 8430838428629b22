/*
 * Packages a toggleLoading call on the fill-order activity, with its message and show flag fixed
 * at creation, as a Runnable that can be posted and run later; run passes both values on
 * unchanged.
 */
package com.galdarix.diy.mall.ui.fillorder;

final class ActivityRunner implements Runnable {

    private final FillOrderActivity activity;
    private final String message;
    private final boolean show;

    private ActivityRunner(FillOrderActivity activity, String message, boolean show) {
        this.activity = activity;
        this.message = message;
        this.show = show;
    }

    public static Runnable create(FillOrderActivity activity, String message, boolean show) {
        return new ActivityRunner(activity, message, show);
    }

    @Override public void run() {
        activity.toggleLoading(message, show);
    }
}
