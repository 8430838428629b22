/*
 * Adds a list of DevYZNOpenStaus entries to BaseBResult; the element type comes from the bean
 * package under that name.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.DevYZNOpenStaus;

import java.util.List;

public class PersonAutoStatusResult extends BaseBResult {

	private List<DevYZNOpenStaus> list;

	public List<DevYZNOpenStaus> getList() {
		return list;
	}

	public void setList(List<DevYZNOpenStaus> list) {
		this.list = list;
	}
}
