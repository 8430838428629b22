/*
 * District-level region entry; all its fields and checks come from StateGridBaseBean.
 */
package com.talderel.www.uHomeHaierGoodAir.stategrid.bean;

/**
 * 国网
 * 区级
 */
public class DistrictBean extends StateGridBaseBean {
    public DistrictBean(String name, String code, String parentCode) {
        super(name, code, parentCode);
    }
}
