/*
 * Wraps the list of trigger conditions for a scene rule. The setter keeps the given list reference
 * instead of a copy, so changes made through either side are shared, and the list is null until
 * set.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 立即执行，并非定时执行
 */
public class RuleWhenDto implements Serializable{

	private static final long serialVersionUID = -1164822071576791791L;
	private List<RuleWhenCondition> conditions;

    public List<RuleWhenCondition> getConditions() {
        return conditions;
    }

    public void setConditions(List<RuleWhenCondition> conditions) {
        this.conditions = conditions;
    }
}
