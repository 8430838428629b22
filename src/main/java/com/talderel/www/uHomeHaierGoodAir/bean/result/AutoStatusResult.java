/*
 * Result adding one openStatus text value, stored and returned unchanged.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

public class AutoStatusResult extends BaseBResult {
    private String openStatus;

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }
}
