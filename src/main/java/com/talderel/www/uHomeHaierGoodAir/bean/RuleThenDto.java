/*
 * Holds the list of actions a scene rule runs. The list is stored and returned as the same
 * reference, and it is null until set.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 场景、如何执行
 */
public class RuleThenDto implements Serializable {

	private static final long serialVersionUID = -1913656362733414979L;
	private List<RuleThenAction> actions;

    public List<RuleThenAction> getActions() {
        return actions;
    }

    public void setActions(List<RuleThenAction> actions) {
        this.actions = actions;
    }
}
