/*
 * Declares one callback that a layout calls while it is scrolling.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.wheel.listener;

public interface OnLayoutScrollListener {
	/**
	 * 滚动中
	 */
	public void onScrolling();
}
