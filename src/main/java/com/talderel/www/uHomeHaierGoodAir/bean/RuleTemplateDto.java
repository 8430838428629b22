package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * A scene rule template: when it triggers and what it then does.
 */
public class RuleTemplateDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private RuleWhenDto when;
    private RuleThenDto then;

    public RuleWhenDto getWhen() {
        return when;
    }

    public void setWhen(RuleWhenDto when) {
        this.when = when;
    }

    public RuleThenDto getThen() {
        return then;
    }

    public void setThen(RuleThenDto then) {
        this.then = then;
    }
}
