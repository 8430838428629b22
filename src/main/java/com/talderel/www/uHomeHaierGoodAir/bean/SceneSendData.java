package com.talderel.www.uHomeHaierGoodAir.bean;

import java.util.List;
import java.io.Serializable;

/**
 * 新建场景的请求: the name, description and devices of a scene to create.
 */
public class SceneSendData implements Serializable {

    private String userId;
    private String sceneName;
    private String sceneDesc;
    private List<DevOptInfo> devOptList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public List<DevOptInfo> getDevOptList() {
        return devOptList;
    }

    public void setDevOptList(List<DevOptInfo> devOptList) {
        this.devOptList = devOptList;
    }
}
