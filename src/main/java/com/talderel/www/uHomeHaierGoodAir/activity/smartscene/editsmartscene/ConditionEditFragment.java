package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.editsmartscene;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.RoomGridAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.RoomItem;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.SceneSelectAdapter;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.SceneTextUtil;
import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Edits the room and the condition of the scene; choices go straight into the scene being edited.
 */
public class ConditionEditFragment extends Fragment {

    private List<RoomItem> rooms;
    private RoomGridAdapter roomAdapter;
    private final List<HashMap<String, Object>> conditions = new ArrayList<>();
    private SceneSelectAdapter conditionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_smart_scene_condition, container, false);
        final SmartSceneItem scene = ((SceneEditor) getActivity()).getSceneItem();
        final RecyclerView roomGrid = (RecyclerView) view.findViewById(R.id.rooms);
        roomGrid.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        roomAdapter = new RoomGridAdapter(getActivity());
        rooms = SceneTextUtil.getSceneClassList(getActivity());
        for (RoomItem room : rooms) {
            room.setSelected(room.getClassInfo().getId().equals(scene.getClassId()));
        }
        roomAdapter.setItems(rooms);
        roomGrid.setAdapter(roomAdapter);
        roomGrid.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View child) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = roomGrid.getChildAdapterPosition(child);
                        for (int i = 0; i < rooms.size(); i++) {
                            rooms.get(i).setSelected(i == position);
                        }
                        roomAdapter.notifyDataSetChanged();
                        scene.setClassId(rooms.get(position).getClassInfo().getId());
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
            row.put("status", condition[0].equals(scene.getSceneType()));
            conditions.add(row);
        }
        conditionAdapter = new SceneSelectAdapter(getActivity(), conditions, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = Integer.parseInt((String) v.getTag());
                for (int i = 0; i < conditions.size(); i++) {
                    conditions.get(i).put("status", i == position);
                }
                conditionAdapter.notifyDataSetChanged();
                scene.setSceneType(SceneTextUtil.CONDITIONS[position][0]);
            }
        });
        ((ListView) view.findViewById(R.id.conditions)).setAdapter(conditionAdapter);
        return view;
    }
}
