/*
 * Board-list result: one batch of BBSCategory records, plus the inherited retCode and retInfo.
 */
package com.talderel.www.uHomeBBS.bean.result;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;
import com.talderel.www.uHomeBBS.bean.BBSCategory;

import java.util.ArrayList;

/**
 * 板块列表返回数据
 * 
 * 
 */
public class BBSGetCategoryListResultBean extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	/**
	 * 板块序列化
	 */
	public ArrayList<BBSCategory> categories;

}
