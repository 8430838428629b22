/*
 * Declares one accessor, getAlpha, that lets any implementing type expose a single string.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

/**
 * 该接口用于提供索引字母
 */
public interface AlphaWrapper {
    String getAlpha();
}
