/*
 * Holds an ArrayList of Curve entries. The list is stored and returned as the same reference and
 * is null until set.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SleepCurveList implements Serializable {

	private static final long serialVersionUID = 1835440374663807958L;
	private ArrayList<Curve> curve;

    public ArrayList<Curve> getCurve() {
        return curve;
    }

    public void setCurve(ArrayList<Curve> curve) {
        this.curve = curve;
    }
}
