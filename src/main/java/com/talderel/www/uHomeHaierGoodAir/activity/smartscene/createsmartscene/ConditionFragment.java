package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Step one of the wizard: the room the scene is for and the condition it starts on. The scene
 * editor's page (ConditionEditFragment) is this one over the scene being edited.
 */
public class ConditionFragment extends Fragment {

    private List<RoomItem> rooms;
    private RoomGridAdapter roomAdapter;
    private final List<HashMap<String, Object>> conditions = new ArrayList<>();
    private SceneSelectAdapter conditionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_scene_condition, container, false);
        final RecyclerView roomGrid = (RecyclerView) view.findViewById(R.id.rooms);
        roomGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        roomAdapter = new RoomGridAdapter(getActivity());
        rooms = SceneTextUtil.getSceneClassList(getActivity());
        for (RoomItem room : rooms) {
            room.setSelected(isChosenRoom(room.getClassInfo()));
        }
        roomAdapter.setItems(rooms);
        roomGrid.setAdapter(roomAdapter);
        roomGrid.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View child) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectRoom(roomGrid.getChildAdapterPosition(child));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
            }
        });

        for (String[] condition : SceneTextUtil.CONDITIONS) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("title", condition[1]);
            row.put("status", isChosenCondition(condition[0]));
            conditions.add(row);
        }
        conditionAdapter = new SceneSelectAdapter(getActivity(), conditions, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCondition(Integer.parseInt((String) v.getTag()));
            }
        });
        ((ListView) view.findViewById(R.id.conditions)).setAdapter(conditionAdapter);
        return view;
    }

    private void selectRoom(int position) {
        if (position < 0) {
            return;
        }
        for (int i = 0; i < rooms.size(); i++) {
            rooms.get(i).setSelected(i == position);
        }
        roomAdapter.notifyDataSetChanged();
        onRoomChosen(rooms.get(position).getClassInfo());
    }

    private void selectCondition(int position) {
        for (int i = 0; i < conditions.size(); i++) {
            conditions.get(i).put("status", i == position);
        }
        conditionAdapter.notifyDataSetChanged();
        onConditionChosen(SceneTextUtil.CONDITIONS[position][0]);
    }

    /** Whether the room is shown chosen when the page opens (none in the wizard). */
    protected boolean isChosenRoom(ClassInfo room) {
        return false;
    }

    /** Whether the condition is shown chosen when the page opens (none in the wizard). */
    protected boolean isChosenCondition(String sceneType) {
        return false;
    }

    protected void onRoomChosen(ClassInfo room) {
        ((SceneWizard) getActivity()).setClassInfo(room);
    }

    protected void onConditionChosen(String sceneType) {
        ((SceneWizard) getActivity()).setSceneType(sceneType);
    }
}
