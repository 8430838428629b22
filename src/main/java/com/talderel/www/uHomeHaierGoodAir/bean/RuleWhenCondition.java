/*
 * One trigger condition of a scene rule. It carries an id, a description, operation and logical
 * signs, a raw conditions string, a component id, and a key and a value as SceneUwsKeyValue
 * objects. Every field is set and read through plain accessors with no parsing or checks. The
 * conditions text therefore stays in the raw JSON form shown in its comment, and the sign codes
 * stay strings rather than numbers.
 */
package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 如何触发
 */
public class RuleWhenCondition implements Serializable {

	private static final long serialVersionUID = -815204968153881456L;
	private String id;
    private String desc;

    private String operationSign;//0,1,2,3,4
    private String logicalSign;//0,1:关联顺序
    private String conditions;//"{\"key\":\"command\", \"value\":\"0\"}"
    private String componentId;
    /**
     * The key and value objects sit beside the raw conditions string. Nothing in this class keeps
     * the two forms in step, so a caller that changes one must update the other itself.
     */
    private SceneUwsKeyValue key;
    private SceneUwsKeyValue value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getOperationSign() {
        return operationSign;
    }

    public void setOperationSign(String operationSign) {
        this.operationSign = operationSign;
    }

    public String getLogicalSign() {
        return logicalSign;
    }

    public void setLogicalSign(String logicalSign) {
        this.logicalSign = logicalSign;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public SceneUwsKeyValue getKey() {
        return key;
    }

    public void setKey(SceneUwsKeyValue key) {
        this.key = key;
    }

    public SceneUwsKeyValue getValue() {
        return value;
    }

    public void setValue(SceneUwsKeyValue value) {
        this.value = value;
    }
}
