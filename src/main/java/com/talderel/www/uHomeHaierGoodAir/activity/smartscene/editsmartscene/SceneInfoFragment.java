package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.CreateSmartSceneEditNameActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.RefreshableFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.SceneTextUtil;
import com.talderel.www.uHomeHaierGoodAir.bean.DevOptItem;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;

/**
 * The scene's basic information: its name (typed on the name screen), its condition and its
 * devices; the last two open their editing pages.
 */
public class SceneInfoFragment extends Fragment implements RefreshableFragment, View.OnClickListener {

    private static final int EDIT_NAME = 1;

    private TextView nameView;
    private TextView conditionView;
    private TextView devicesView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_scene_summary, container, false);
        nameView = (TextView) view.findViewById(R.id.scene_name);
        conditionView = (TextView) view.findViewById(R.id.scene_condition);
        devicesView = (TextView) view.findViewById(R.id.scene_devices);
        nameView.setOnClickListener(this);
        conditionView.setOnClickListener(this);
        devicesView.setOnClickListener(this);
        refresh();
        return view;
    }

    @Override
    public void onClick(View v) {
        SceneEditor activity = (SceneEditor) getActivity();
        switch (v.getId()) {
            case R.id.scene_name:
                Intent intent = new Intent(getActivity(), CreateSmartSceneEditNameActivity.class);
                intent.putExtra("name", activity.getSceneItem().getSceneName());
                startActivityForResult(intent, EDIT_NAME);
                break;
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
    public void refresh() {
        if (nameView == null) {
            return;
        }
        SmartSceneItem scene = ((SceneEditor) getActivity()).getSceneItem();
        nameView.setText(scene.getSceneName());
        conditionView.setText(SceneTextUtil.getSceneDesc(scene.getSceneType()));
        StringBuilder macs = new StringBuilder();
        if (scene.getDevOptList() != null) {
            for (DevOptItem device : scene.getDevOptList()) {
                macs.append(macs.length() > 0 ? ", " : "").append(device.getMac());
            }
        }
        devicesView.setText(macs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDIT_NAME && resultCode == Activity.RESULT_OK && data != null) {
            ((SceneEditor) getActivity()).getSceneItem().setSceneName(data.getStringExtra("name"));
            refresh();
        }
    }
}
