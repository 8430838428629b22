package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.SceneTextUtil;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.SummaryFragment;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptItem;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;

/**
 * The scene's basic information: its name (typed on the name screen), its condition and its
 * devices; the last two open their editing pages.
 */
public class SceneInfoFragment extends SummaryFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.scene_condition).setOnClickListener(this);
        view.findViewById(R.id.scene_devices).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        SceneEditor activity = (SceneEditor) getActivity();
        switch (v.getId()) {
            case R.id.scene_condition:
                activity.showConditionFragment();
                break;
            case R.id.scene_devices:
                activity.showOperationFragment();
                break;
            default:
                break;
        }
    }

    @Override
    protected String getSceneName() {
        return scene().getSceneName();
    }

    @Override
    protected void setSceneName(String name) {
        scene().setSceneName(name);
    }

    @Override
    protected CharSequence conditionText() {
        return SceneTextUtil.getSceneDesc(scene().getSceneType());
    }

    @Override
    protected CharSequence devicesText() {
        StringBuilder macs = new StringBuilder();
        if (scene().getDevOptList() != null) {
            for (DevOptItem device : scene().getDevOptList()) {
                macs.append(macs.length() > 0 ? ", " : "").append(device.getMac());
            }
        }
        return macs;
    }

    private SmartSceneItem scene() {
        return ((SceneEditor) getActivity()).getSceneItem();
    }
}
