package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene;

import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.ConditionFragment;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;

/**
 * Edits the room and the condition of the scene; choices go straight into the scene being edited.
 */
public class ConditionEditFragment extends ConditionFragment {

    @Override
    protected boolean isChosenRoom(ClassInfo room) {
        return room.getId().equals(scene().getClassId());
    }

    @Override
    protected boolean isChosenCondition(String sceneType) {
        return sceneType.equals(scene().getSceneType());
    }

    @Override
    protected void onRoomChosen(ClassInfo room) {
        scene().setClassId(room.getId());
    }

    @Override
    protected void onConditionChosen(String sceneType) {
        scene().setSceneType(sceneType);
    }

    private SmartSceneItem scene() {
        return ((SceneEditor) getActivity()).getSceneItem();
    }
}
