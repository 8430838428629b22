package com.talderel.www.uHomeHaierGoodAir.utils;

/**
 * 条目的尺寸信息
 */
public class PositionInfo {
    public int width;
    public int height;
}
