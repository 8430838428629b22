package com.talderel.www.uHomeHaierGoodAir.bean.result;

/**
 * Answer of sending a verification code; only retCode and retInfo are read.
 */
public class UVCSResult extends BaseBResult {

    private static final long serialVersionUID = 1L;
}
