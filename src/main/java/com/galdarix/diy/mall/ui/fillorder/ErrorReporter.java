/*
 * Packages a handleError call on the fill-order activity, with the error fixed at creation, as a
 * Runnable so the error can be posted and handled later.
 */
package com.galdarix.diy.mall.ui.fillorder;

final class ErrorReporter implements Runnable {

    private final FillOrderActivity activity;
    private final Throwable error;

    private ErrorReporter(FillOrderActivity activity, Throwable error) {
        this.activity = activity;
        this.error = error;
    }

    public static Runnable create(FillOrderActivity activity, Throwable error) {
        return new ErrorReporter(activity, error);
    }

    @Override public void run() {
        activity.handleError(error);
    }
}
