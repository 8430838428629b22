package com.talderel.www.uHomeHaierGoodAir.core.device;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * Function:把每一种指令的参数的组织全部都放在这个类的方法中，调用者只需要通过 execCommand 或 observeCommand
 * 这两个方法发送命令即可。
 *
 * @see AirDevice#execCommand(Command, UpExecOperationResultCallBack)
 * @see AirDevice#observeCommand(Command)
 * @see AirDevice#execCommandWithParam(Command, Object, UpExecOperationResultCallBack)
 * @see AirDevice#observeCommandWithParam(Command, Object)
 */

public interface Command {

    /**
     * 解析命令的入口
     *
     * @param device AirDevice
     * @param param  命令参数
     * @return param result map
     */
    Map<String, String> parseCommand(@NonNull AirDevice device, @Nullable Object param);
}
