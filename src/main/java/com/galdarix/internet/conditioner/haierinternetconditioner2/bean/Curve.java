/*
 * Describes one curve by id, name, value string and description, and treats two curves as equal
 * when this curve's id is non-empty and matches the other's.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 曲线
 * 
 */
public class Curve implements Serializable{
	private static final long serialVersionUID = -3357569564285345311L;
	//曲线id
	public String id;
	//曲线名称
	public String name;
	//曲线值
	public String data;
	//曲线说明
	public String week;
	
	public Curve(String id, String name, String data, String week) {
		super();
		this.id = id;
		this.name = name;
		this.data = data;
		this.week = week;
	}
	public Curve() {
		super();
	}
	@Override
	public boolean equals(Object o) {
		// For null or a non-Curve argument this falls back to Object identity, which gives false.
		if (o == null || !(o instanceof Curve)) {
			return super.equals(o);
		}
		if (!TextUtils.isEmpty(id)) {
			return id.equals(((Curve) o).id);
		}
		// With a null or empty id, equality is identity, so two distinct curves without ids never
		// match.
		return super.equals(o);
	}
	@Override
	public int hashCode() {
		return super.hashCode();
	}
}
