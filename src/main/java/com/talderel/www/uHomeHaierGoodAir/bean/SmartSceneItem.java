package com.talderel.www.uHomeHaierGoodAir.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One smart scene of the server's scene list, with the devices it operates.
 */
public class SmartSceneItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sceneId;
    private String sceneName;
    private String sceneDesc;
    private String sceneType;
    private String userId;
    private String classId;
    private String conditions;
    private String createTime;
    private String state;
    private String canDele;
    private List<DevOptItem> devOptList;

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

    public String getSceneType() {
        return sceneType;
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCanDele() {
        return canDele;
    }

    public void setCanDele(String canDele) {
        this.canDele = canDele;
    }

    public List<DevOptItem> getDevOptList() {
        return devOptList;
    }

    public void setDevOptList(List<DevOptItem> devOptList) {
        this.devOptList = devOptList;
    }
}
