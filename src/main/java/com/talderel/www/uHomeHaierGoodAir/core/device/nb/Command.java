package com.talderel.www.uHomeHaierGoodAir.core.device.nb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.talderel.www.uHomeHaierGoodAir.core.nbdevice.NbAirConditioner;

import java.util.Map;

/**
 * 空调命令类
 */
public interface Command {
    /**
     * 转换发送空调命令数据包
     */
    public Map<String, String> parseCommand(@NonNull NbAirConditioner nbAirConditioner, @Nullable Object data);
}
