package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * The gateway answer of the PMS service: the address of the access gateway to log in to.
 */
public class GatewayResult extends BaseBResult {

    private static final long serialVersionUID = 1L;

    private String agAddr;

    public String getAgAddr() {
        return agAddr;
    }

    public void setAgAddr(String agAddr) {
        this.agAddr = agAddr;
    }
}
