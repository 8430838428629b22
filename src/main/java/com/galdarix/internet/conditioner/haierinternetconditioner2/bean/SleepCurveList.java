/*
 * Serializable holder for a list of Curve objects, which is null until a caller assigns it.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SleepCurveList implements Serializable {

	private static final long serialVersionUID = -5449881550128085742L;
	public ArrayList<Curve> curve;
}
