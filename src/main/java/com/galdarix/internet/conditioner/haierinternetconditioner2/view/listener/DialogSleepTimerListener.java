package com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener;

import android.view.View;

/**
 * 睡眠定时器Dialog监听器
 */
public interface DialogSleepTimerListener {

    //开启/关闭按钮状态改变回调 参数为按钮View，切换后的状态
    public void onToggleButtonChanged(View view, boolean state);
}
