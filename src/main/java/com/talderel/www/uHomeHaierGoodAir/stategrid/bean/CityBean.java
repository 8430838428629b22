/*
 * City-level region entry; all its fields and checks come from StateGridBaseBean.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid.bean;

/**
 * 国网
 * 市级
 */
public class CityBean extends StateGridBaseBean {
    public CityBean(String name, String code, String parentCode) {
        super(name, code, parentCode);
    }
}
