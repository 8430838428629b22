/*
 * Callbacks reporting a bottom menu's visibility value and when it starts showing or hiding.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener;

public interface MyHomeFrameLayoutChangeListener {
	void onShowBottomMenu(int visibility);
	void onStartShowBottomMenu();
	void onStartHideBottomMenu();
}
