package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;

/**
 * 场景: one scene of the user (its id, name, description, type, on/off state, engine type and place in the list).
 */
public class SceneData implements Serializable {

    private String sceneId;
    private String sceneName;
    private String sceneDesc;
    private String scaType;
    private String state;
    private String sceneEngineType;
    private String displayOrder;

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneDesc() {
        return sceneDesc;
    }

    public void setSceneDesc(String sceneDesc) {
        this.sceneDesc = sceneDesc;
    }

    public String getScaType() {
        return scaType;
    }

    public void setScaType(String scaType) {
        this.scaType = scaType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSceneEngineType() {
        return sceneEngineType;
    }

    public void setSceneEngineType(String sceneEngineType) {
        this.sceneEngineType = sceneEngineType;
    }

    public String getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }
}
