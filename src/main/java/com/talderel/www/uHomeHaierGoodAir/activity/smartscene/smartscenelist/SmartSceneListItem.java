/*
 * Holds one row of the smart-scene list: the scene's display text, its id and type, the
 * SmartSceneItem it came from, and the flags the list screen sets. The type field can be read and
 * written under two pairs of names, and the selected flag under four, so either name touches the
 * same field.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.smartscenelist;

import com.talderel.www.uHomeHaierGoodAir.bean.SmartSceneItem;

public class SmartSceneListItem {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_BACK = 1; // 回家
    public static final int TYPE_LEAVE = 2; // 离家
    public static final int TYPE_DEVICE = 3; // 设备
    public static final int TYPE_TIMER = 4; // 定时

    private String name;
    private String description;
    /**
     * The presenter uses this as the on/off state of every row's toggle, not only for home and
     * leave scenes, and writes "1" or "0" after each switch.
     */
    private String geoFenceStatus; // 1--开启，非1--关闭
    private String sceneId;
    /**
     * Compared against the TYPE_ constants above, which also define 3 and 4.
     */
    private int sceneType; // 0-普通，1--回家，2--离家
    private SmartSceneItem sceneItem;
    private boolean selected;
    /**
     * Separate from selected: this is the row's checkbox state, which the presenter's
     * toggleSelection flips and mirrors into the adapter's selected states.
     */
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getGeoFenceStatus() {
        return geoFenceStatus;
    }

    public void setGeoFenceStatus(String geoFenceStatus) {
        this.geoFenceStatus = geoFenceStatus;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /** The list screen's name for the scene type (3 is its trailing help row). */
    public int getType() {
        return sceneType;
    }

    public void setType(int type) {
        this.sceneType = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The list screen's name for the edit-mode flag that the adapter keeps in selected. */
    public boolean isEditMode() {
        return selected;
    }

    public SmartSceneItem getSceneItem() {
        return sceneItem;
    }

    public void setSceneItem(SmartSceneItem sceneItem) {
        this.sceneItem = sceneItem;
    }

    public void setSelectedState(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

}
