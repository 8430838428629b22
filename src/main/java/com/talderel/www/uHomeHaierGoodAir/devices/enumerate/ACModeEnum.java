package com.talderel.www.uHomeHaierGoodAir.devices.enumerate;

//空气调节器模式枚举类
public enum ACModeEnum {
    /**
     * Only these five modes exist here; any other mode needs a new constant.
     */
    REFRIGERATE, HEATING, DEHUMIDIFY, BLOWING, SMART, // 制冷,制热,除湿, 送风, 智慧模式
}
