package com.galdarix.uhome.smart.core;

/** The answer to an attribute read: result and value. */
public class ReadResponse extends FunctionItem {
    private String value;

    public ReadResponse(int reqSn) {
        super(reqSn);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
