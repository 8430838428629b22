package com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene;

import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;

/**
 * The room item of the rooms grid.
 */
public class RoomItem {

    /**
     * Displayed as-is in the room grid cell; a null name shows an empty cell.
     */
    private String name;  // Room name
    /**
     * Chooses the selected or unselected background when the grid cell is bound.
     */
    private boolean selected; // Selected state
    private ClassInfo classInfo; // The classInfo of the room item


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

}
