/*
 * Lists the SDK lifecycle states, each with a readable description; getInstance maps a constant
 * name back to its state.
 */
package com.galdarix.uhome.usdk.api;

/**
 * @描述: uSDK当前状态
 */
public enum uSDKState {
	// 未启动
	STATE_UNSTART("uSDK未启动"),

	// 启动中
	STATE_STARTING("uSDK启动中"),

	// 已启动
	STATE_STARTED("uSDK已启动");

	private String description;

	uSDKState(String description) {
		this.description = description;
	};

	/**
	 * 获取状态码相关描述信息
	 * 
	 * @return 状态码描述信息
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Any name that is not an exact constant, including null, falls back to STATE_UNSTART.
	 */
	public static uSDKState getInstance(String value) {
		uSDKState instance;
		try {
			instance = valueOf(value);
		} catch (Exception e) {
			instance = STATE_UNSTART;
		}
		return instance;
	}
}
