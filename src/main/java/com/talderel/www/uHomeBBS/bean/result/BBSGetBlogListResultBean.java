/*
 * Post-list result: one batch of subjects, each possibly carrying some of its replies, plus the
 * inherited return fields.
 */
package com.talderel.www.uHomeBBS.bean.result;

import com.talderel.www.uHomeBBS.base.BBSBaseBean;
import com.talderel.www.uHomeBBS.bean.BBSSubject;

import java.util.ArrayList;

/**
 * 帖子列表返回数据
 * 
 * 
 */
public class BBSGetBlogListResultBean extends BBSBaseBean {

	private static final long serialVersionUID = 1L;

	public ArrayList<BBSSubject> subjects;

}
