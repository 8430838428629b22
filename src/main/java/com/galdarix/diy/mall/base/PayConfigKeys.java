package com.galdarix.diy.mall.base;

/**
 * The mall's server addresses. MallAPI.initTest points them at the test servers.
 */
public class PayConfigKeys {
    /** The mall server: its services live under BASE_URL + "/services/app/". */
    public static String BASE_URL = "http://shop.example";
    /** Where the apps ask for a payment order. */
    public static String MOBILE_PAY_URL = "http://pay.mall.example/api/order/mobile-pay";

    private PayConfigKeys() {
    }
}
