/*
 * Runnable that shows a fixed message on the captured activity through
 * OrderDetailActivity.showMessage, passing the refresh flag chosen at creation.
 */
package com.galdarix.diy.mall.ui.orderdetail;

final class MessageAction implements Runnable {

    private final OrderDetailActivity activity;
    private final String message;
    /**
     * Passed through unchanged to showMessage; this class does not interpret it.
     */
    private final boolean refresh;

    private MessageAction(OrderDetailActivity activity, String message, boolean refresh) {
        this.activity = activity;
        this.message = message;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        OrderDetailActivity.showMessage(activity, message, refresh);
    }

    public static Runnable create(OrderDetailActivity activity, String message, boolean refresh) {
        return new MessageAction(activity, message, refresh);
    }
}
