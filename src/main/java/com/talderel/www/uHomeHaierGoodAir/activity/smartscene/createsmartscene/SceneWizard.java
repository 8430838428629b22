package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;

import java.util.List;

/**
 * The create-scene screen as its wizard pages see it (the pages serve both generations of that
 * screen): the room, the condition, the devices and the name chosen so far.
 */
public interface SceneWizard {

    ClassInfo getClassInfo();

    void setClassInfo(ClassInfo classInfo);

    String getSceneType();

    void setSceneType(String sceneType);

    List<DeviceItem2> getSelectedDevices();

    String getSceneName();

    void setSceneName(String sceneName);
}
