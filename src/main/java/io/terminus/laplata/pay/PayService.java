package io.terminus.laplata.pay;

import android.content.Context;

import io.terminus.laplata.enums.PayChannel;

import java.util.List;

/**
 * Pays orders through a payment channel (Alipay or WeChat app).
 */
public interface PayService {
    void pay(Context context, String orderIds, PayChannel channel, AsyncPayResponseHandler<List> handler);

    void pay(Context context, String orderIds, PayChannel channel, String stageInfo, AsyncPayResponseHandler handler);

    /** Answers whether the channel's app is there. */
    void checkSupport(Context context, PayChannel channel, AsyncPayResponseHandler handler);
}
