package com.galdarix.uhome.smart.core;

import java.util.ArrayList;

/** The answer to an operation: result and the values it returns. */
public class OpResponse extends FunctionItem {
    private ArrayList<TypeValuePair> pairs = new ArrayList<>();

    public OpResponse(int reqSn) {
        super(reqSn);
    }

    public ArrayList<TypeValuePair> getPairs() {
        return pairs;
    }

    public void setPairs(ArrayList<TypeValuePair> pairs) {
        this.pairs = pairs == null ? new ArrayList<TypeValuePair>() : pairs;
    }
}
