package com.talderel.www.uHomeHaierGoodAir.data.iteminfo;

import com.talderel.www.uHomeHaierGoodAir.utils.PositionInfo;

/**
 * 列表条目的基类: 位置尺寸与条目类型
 */
public abstract class BaseItem extends Item {

    public abstract PositionInfo getSettings();

    public abstract Object getType();
}
