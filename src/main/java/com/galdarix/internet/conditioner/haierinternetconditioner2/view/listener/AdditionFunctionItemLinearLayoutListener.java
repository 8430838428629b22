package com.galdarix.internet.conditioner.haierinternetconditioner2.view.listener;

/**
 * 附加功能选项监听器
 */
public interface AdditionFunctionItemLinearLayoutListener {

    //switchButton状态变更回调，参数为ID和改变后状态
    public void onToggleButtonChanged(int id, boolean state);
}
