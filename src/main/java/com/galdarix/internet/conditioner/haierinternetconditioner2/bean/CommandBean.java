/*
 * Holds the list of value entries that make up one control command; the list is set through the
 * constructor or the public field.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import org.json.JSONObject;

//拼接受控指令
public class CommandBean  extends HaierBaseBean<CommandBean>{

	private static final long serialVersionUID = 8086709192544547590L;

	/**
	 *[{"t":"24"},{"m":"5"},{"w":"4"},{"hvst":"241001":0},{"hvst":"000170":3},{"hvst":"000118":0},{"hvst":"000101":1},{"snst":"240101":200}]
	 */
	public CommandBean(List<ValueBean> value) {
		// The list reference is stored as given, so later changes to the caller's list show up in
		// this command.
		this.value = value;
	}

	public List<ValueBean> value ;

	/**
	 * This constructor leaves value null.
	 */
	public CommandBean() {}
	
	
	@Override
	public CommandBean parseJSON(JSONObject jsonObj) {
		return null;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public CommandBean cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}
}
