/*
 * Callback for a timer list row's toggle, passing the button, its new checked state and the row
 * position.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter.listener;

import android.widget.ToggleButton;

/**
 * @Description:定时列表Item开关切换事件接口
 */
public interface SleepTimerListAdapterListener {

	public void onItemToggleButtonChanged(ToggleButton view, boolean b, int position);
}
