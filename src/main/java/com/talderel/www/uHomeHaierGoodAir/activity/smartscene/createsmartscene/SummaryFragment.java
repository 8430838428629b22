package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * Step three of the wizard: the scene's name (typed on CreateSmartSceneEditNameActivity), its
 * condition and its devices, before saving. The scene editor's page (SceneInfoFragment) is this
 * one over the scene being edited.
 */
public class SummaryFragment extends Fragment implements RefreshableFragment {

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
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CreateSmartSceneEditNameActivity.class);
                intent.putExtra("name", getSceneName());
                startActivityForResult(intent, EDIT_NAME);
            }
        });
        refresh();
        return view;
    }

    @Override
    public void refresh() {
        if (nameView == null) {
            return;
        }
        nameView.setText(getSceneName());
        conditionView.setText(conditionText());
        devicesView.setText(devicesText());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == EDIT_NAME && resultCode == Activity.RESULT_OK && data != null) {
            setSceneName(data.getStringExtra("name"));
            refresh();
        }
    }

    protected String getSceneName() {
        return scene().getSceneName();
    }

    protected void setSceneName(String name) {
        scene().setSceneName(name);
    }

    protected CharSequence conditionText() {
        return scene().getClassInfo().getName() + " " + SceneTextUtil.getSceneDesc(scene().getSceneType());
    }

    protected CharSequence devicesText() {
        StringBuilder names = new StringBuilder();
        for (DeviceItem2 device : scene().getSelectedDevices()) {
            names.append(names.length() > 0 ? ", " : "").append(device.getTitle());
        }
        return names;
    }

    private SceneWizard scene() {
        return (SceneWizard) getActivity();
    }
}
