/*
 * Carries the inputs for the send tasks: name and value for one attribute, parallel nameList and
 * valueList for several, and groupName for groups. onTaskFinish receives the device result.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.usdklib.task;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

import java.util.ArrayList;

public abstract class CommandCallBack {

	public ArrayList<String> nameList;

	public ArrayList<String> valueList;
	public String name;
	public String value;

	public String groupName;

	public abstract void onTaskFinish(uSDKErrorConst result);

}
