/*
 * Top-level region entry whose parent code is always the fixed ROOT_CODE.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid.bean;

/**
 * 省级
 * 省级Code特殊处理
 */
public class ProvinceBean extends StateGridBaseBean {
    public static final String ROOT_CODE = "000000";
    public ProvinceBean(String name, String code) {
        super(name, code, ROOT_CODE);
    }
}
