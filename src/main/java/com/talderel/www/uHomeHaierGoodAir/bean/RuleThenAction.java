package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * One action of a scene rule's then part.
 */
public class RuleThenAction implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
