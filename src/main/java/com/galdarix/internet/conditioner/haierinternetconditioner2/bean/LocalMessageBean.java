/*
 * A serializable title and content pair for a locally held message, set either through the
 * two-argument constructor or directly through the public fields.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.bean;

import java.io.Serializable;

/**
 * 本地数据
 */
public class LocalMessageBean implements Serializable{

    private static final long serialVersionUID = -5692940947138740080L;

    public LocalMessageBean(){}
    public LocalMessageBean(String title, String content) {
        this.title = title;
        this.content = content;
    }
    public String title;
    public String content;
}
