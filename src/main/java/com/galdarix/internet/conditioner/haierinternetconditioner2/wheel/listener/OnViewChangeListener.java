/*
 * Declares callbacks for the start of a position change, for the change itself with a scrolling
 * flag, and for its end.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.wheel.listener;

public interface OnViewChangeListener {
	/**
	 * 当前Item变化时的回调方法
	 * 
	 * @param position
	 *            当前位置
	 */
	public void onViewChangeStart(long position, int offivalue);

	public void OnViewChange(int positive, boolean isScrolling);

	public void onViewChangeEnd(long position);
}
