package com.talderel.www.uHomeHaierGoodAir.bean.request;

import com.talderel.www.uHomeHaierGoodAir.bean.Curve;

import java.io.Serializable;

/**
 * The sleep curve as AirBusinessService posts it under "curve" when a sleep line is added or
 * updated.
 */
public class CurveRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private Curve curve;

    public CurveRequest(Curve curve) {
        this.curve = curve;
    }
}
