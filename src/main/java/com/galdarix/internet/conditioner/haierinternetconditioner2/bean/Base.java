/*
 * Serializable root type for beans; it only adds a shared constant naming the UTF-8 charset.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import java.io.Serializable;

public abstract class Base implements Serializable{
	public final static String UTF8 = "UTF-8";
}
