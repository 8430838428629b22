package com.talderel.www.uHomeHaierGoodAir.utils;

/**
 * 图片缓存判断类型--分类
 */

public class TopImageType {
    /**
     * 空气圈标题栏上方图片
     */
    public static final String AIR_CIRCLE_TOP = "1";

    /**
     * 话题栏上方图片
     */
    public static final String BBS_TOP = "2";

    /**
     * 文章栏上方图片
     */
    public static final String ARTICLE_TOP = "3";
}
