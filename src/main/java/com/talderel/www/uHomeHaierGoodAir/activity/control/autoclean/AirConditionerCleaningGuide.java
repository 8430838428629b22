package com.talderel.www.uHomeHaierGoodAir.activity.control.autoclean;

/**
 * 空调自清洁说明文字
 */
public class AirConditionerCleaningGuide {

    public static final String cleaningGuide =
            "空调运行一段时间后, 换热器上会积聚灰尘和细菌, 使出风有异味、制冷制热效果变差。\n"
            + "自清洁时, 空调先让室内换热器结霜, 再快速化霜, 用化霜水冲走换热器表面的灰尘, 最后吹干。\n"
            + "自清洁过程中请不要关机, 完成后空调会回到清洁前的状态。";
}
