/*
 * Captures an activity and an error so that OrderDetailActivity.showError can be deferred to
 * whatever later executes this Runnable.
 */
package com.galdarix.diy.mall.ui.orderdetail;

final class ErrorRunnable implements Runnable {

    private final OrderDetailActivity activity;
    private final Throwable error;

    private ErrorRunnable(OrderDetailActivity activity, Throwable error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        // The error is fixed at creation, so each run() shows the same one.
        OrderDetailActivity.showError(activity, error);
    }

    public static Runnable create(OrderDetailActivity activity, Throwable error) {
        return new ErrorRunnable(activity, error);
    }
}
