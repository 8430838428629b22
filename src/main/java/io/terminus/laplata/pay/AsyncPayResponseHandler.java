package io.terminus.laplata.pay;

/**
 * Told how a payment attempt ended.
 */
public interface AsyncPayResponseHandler<T> {
    /**
     * @param success whether the order is paid
     * @param data    what the channel gave back, if anything
     * @param message a message for the user
     */
    void response(boolean success, T data, String message);
}
