/*
 * Wraps the list of TopPicInfo entries for the header pictures, on top of the BaseBResult fields;
 * the list is stored and returned as is.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.TopPicInfo;

import java.util.List;

/**
 * 头部图返回的对象
 * 
 * 
 */
public class TopPicResult extends BaseBResult{

	/**
	 * 头部图列表
	 */
	private List<TopPicInfo> topPicList;

	
	public List<TopPicInfo> getTopPicList() {
		return topPicList;
	}

	public void setTopPicList(List<TopPicInfo> topPicList) {
		this.topPicList = topPicList;
	}

}
