/*
 * Feeds an animated expandable list of scene device settings. Each SceneDeviceGroup is a header
 * that shows its title and current value, and its SceneDeviceItem entries are child rows that show
 * their text. The AnimatedExpandableListView base asks for children through getRealChildView and
 * getRealChildrenCount. The value of group 1 is colored from the selected index of group 0, and
 * which indices count depends on the layoutMode given at construction.
 */
package com.talderel.www.uHomeHaierGoodAir.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.SceneDeviceSetActivity;
import com.talderel.www.uHomeHaierGoodAir.ui.view.AnimatedExpandableListView;

import java.util.List;

public class SwitchMachineExpandableAdapter extends AnimatedExpandableListView.ExpandableListBaseAdapter {
    private LayoutInflater inflater;

    private Context context;

    private List<SceneDeviceSetActivity.SceneDeviceGroup> groups;

    /**
     * Decides which indices of group 0 recolor group 1's value: mode 0 checks index 4, mode 1
     * checks 1, 2 and 7, and any other mode never recolors.
     */
    private int layoutMode = 0;

    public SwitchMachineExpandableAdapter(Context context, List<SceneDeviceSetActivity.SceneDeviceGroup> groups,int layoutMode) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.layoutMode = layoutMode;
    }

    /**
     * This only swaps the list reference; the caller must make the list redraw for the new groups
     * to appear.
     */
    public void setGroups(List<SceneDeviceSetActivity.SceneDeviceGroup> groups) {
        this.groups = groups;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getSceneChild(groupPosition, childPosition);
    }

    public SceneDeviceSetActivity.SceneDeviceItem getSceneChild(int groupPosition, int childPosition) {
        // Both positions index the lists directly, so each must be in range.
        return groups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cvh;

        SceneDeviceSetActivity.SceneDeviceItem child = getSceneChild(groupPosition, childPosition);
        // A view is inflated only once and is then reused together with the holder kept in its
        // tag.
        if (convertView == null) {
            cvh = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_scene_child_swith_machine, parent, false);
            cvh.titleView = (TextView)convertView.findViewById(R.id.child_sceneswith_title);

            convertView.setTag(cvh);
        } else {
            cvh = (ChildViewHolder) convertView.getTag();
        }
        cvh.titleView.setText(child.getText());


        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getSceneGroup(groupPosition);
    }

    public SceneDeviceSetActivity.SceneDeviceGroup getSceneGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder gvh;
        SceneDeviceSetActivity.SceneDeviceGroup group = getSceneGroup(groupPosition);
        if (convertView == null) {
            gvh = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_scene_group_swith_machine, parent, false);
            gvh.titleView = (TextView) convertView.findViewById(R.id.group_sceneswith_title);
            gvh.contentView = (TextView) convertView.findViewById(R.id.group_sceneswith_content);
            gvh.arrowView = (ImageView) convertView.findViewById(R.id.group_sceneswith_arrow);

            convertView.setTag(gvh);
        } else {
            gvh = (GroupViewHolder) convertView.getTag();
        }
        gvh.titleView.setText(group.getTitle());
        gvh.contentView.setText(group.getValue());
        // Group 1's color depends on group 0, so group 1 must be re-bound after group 0's
        // selection changes for its color to follow. In mode 0, selected index 4 gives the
        // air_pk_other_count color.
        if(layoutMode==0&&groupPosition==1){
            if(getSceneGroup(0).getSelectedIndex()==4){
                gvh.contentView.setTextColor(context.getResources().getColor(R.color.air_pk_other_count));
            }else {
                gvh.contentView.setTextColor(context.getResources().getColor(R.color.home_automation_textcolor));
            }
        }else if(layoutMode==1&&groupPosition==1){
            SceneDeviceSetActivity.SceneDeviceGroup group1 = getSceneGroup(0);
            // In mode 1, selected index 1, 2 or 7 gives that color, and any other index gives the
            // normal text color.
            if(group1.getSelectedIndex()==1||group1.getSelectedIndex()==2||group1.getSelectedIndex()==7){
                gvh.contentView.setTextColor(context.getResources().getColor(R.color.air_pk_other_count));
            }else {
                gvh.contentView.setTextColor(context.getResources().getColor(R.color.home_automation_textcolor));
            }
        }else {
            // Every other group and mode gets the normal color, which also resets a recycled
            // header that had been recolored.
            gvh.contentView.setTextColor(context.getResources().getColor(R.color.home_automation_textcolor));
        }


        // The arrow's direction comes from rotation alone: 270 degrees when the group is open and
        // 90 when it is closed.
        if(isExpanded){
            gvh.arrowView.setRotation(270);
        }else{
            gvh.arrowView.setRotation(90);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static class ChildViewHolder {
        TextView titleView;
    }

    /**
     * Caches a header's title, value and arrow views so recycled headers skip the lookups.
     */
    private static class GroupViewHolder {
        TextView titleView;
        TextView contentView;
        ImageView arrowView;
    }
}
