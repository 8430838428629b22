/*
 * Adds four free-text suggestion strings to BaseBResult. Each has a plain getter and setter, and
 * nothing links them, so any one may be null while the others are set.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * 生活建议实体
 */
public class LifeSuggestionResult extends BaseBResult {
	/**
	 * With a fixed value of 1, serialized forms stay readable only as long as changes to the
	 * fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String bootSuggestions;//起居摘要
	private String tripSuggestions;//出行摘要
	private String dressSuggestions;//穿衣摘要
	private String openWinSuggestions;//开关窗摘要
	
	/**
	 * Each getter here returns the stored string unchanged; nothing trims it or replaces null with
	 * an empty string.
	 */
	public String getBootSuggestions() {
		return bootSuggestions;
	}
	public void setBootSuggestions(String bootSuggestions) {
		this.bootSuggestions = bootSuggestions;
	}
	public String getTripSuggestions() {
		return tripSuggestions;
	}
	public void setTripSuggestions(String tripSuggestions) {
		this.tripSuggestions = tripSuggestions;
	}
	public String getDressSuggestions() {
		return dressSuggestions;
	}
	public void setDressSuggestions(String dressSuggestions) {
		this.dressSuggestions = dressSuggestions;
	}
	public String getOpenWinSuggestions() {
		return openWinSuggestions;
	}
	public void setOpenWinSuggestions(String openWinSuggestions) {
		this.openWinSuggestions = openWinSuggestions;
	}
	
}
