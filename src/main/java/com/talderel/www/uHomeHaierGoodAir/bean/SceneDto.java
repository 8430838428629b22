package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;
import java.util.List;

/** A scene of the scene engine (IFTTT): its id, the store scene it came from, whether it is on, and its rules. */
public class SceneDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String sourceId;
    private int isOpen;
    private List<RuleTemplateDto> rules;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public List<RuleTemplateDto> getRules() {
        return rules;
    }
}
