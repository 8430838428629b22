/*
 * Lists the two app payment channels, each pairing the code sent to the pay server with a display
 * description.
 */
package io.terminus.laplata.enums;

public enum PayChannel {
    ALIPAY_APP("alipay-app", "支付宝app支付"),
    WECHATPAY_APP("wechatpay-app", "微信app支付");


    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    PayChannel(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Matches codes in declaration order; an unknown or null code throws, e.g. "alipay" fails
     * because only "alipay-app" matches.
     */
    public static PayChannel from(String code) {
        for (PayChannel channel : PayChannel.values()) {
            if (channel.code.equals(code)) {
                return channel;
            }
        }
        throw new IllegalArgumentException("Illegal pay channel:[" + code + "]");
    }
}
