/*
 * Declares paired callbacks that a wheel view fires when its scrolling starts and when it stops,
 * passing itself.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.wheel.listener;

import com.galdarix.internet.conditioner.haierinternetconditioner2.view.wheel.WheelViewItotem;

public interface OnWheelScrollListener {
    /**
     * 滚动开始时的回调方法
     * @param wheel
     */
    void onScrollingStarted(WheelViewItotem wheel);
    /**
     * 滚动停止时的回调方法
     * @param wheel
     */
    void onScrollingFinished(WheelViewItotem wheel);
}
