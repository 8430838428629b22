/*
 * Holds one row of a room list: the room's text fields, image and icon links, a ClassInfo, its
 * devices, a row type and a PositionInfo for its size. The setters and getters only store and
 * return fields. setSize writes into the settings object that getSettings hands out, and a few
 * extra getters read existing fields under second names.
 */
package com.talderel.www.uHomeHaierGoodAir.data.iteminfo;

import com.talderel.www.uHomeHaierGoodAir.bean.ClassInfo;
import com.talderel.www.uHomeHaierGoodAir.utils.PositionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间类
 */
public class RoomItem extends BaseItem {
    private String name; // 名称
    private String roomName;
    private String location;
    private String imageUrl;
    private String code;
    private ClassInfo classInfo;
    private String subtitle;
    private String remark;
    private String extraInfo;
    private String iconUrl;
    /**
     * Starts empty and is never replaced. addDeviceItem appends to it and getDeviceItems returns
     * this same list, so callers can change it directly.
     */
    private List<DeviceItem> deviceItems = new ArrayList<DeviceItem>();
    /**
     * A new item is an ordinary room row unless setType picks the header, add-device, hint or
     * advert kind.
     */
    private RoomItemType type = RoomItemType.ROOM_ITEM_TYPE;

    /**
     * Created with the item and never replaced, so getSettings returns the same object that
     * setSize writes to.
     */
    private PositionInfo settings = new PositionInfo();

    /**
     * x becomes the width and y the height in settings.
     */
    public void setSize(int x, int y) {
        settings.width = x;
        settings.height = y;
    }
    
    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }
    
    public void addDeviceItem(DeviceItem deviceItem){
        deviceItems.add(deviceItem);
    }
    
    public void setType(RoomItemType type) {
        this.type = type;
    }
    
    /**
     * The kinds of row a room list can show; each item holds exactly one in type.
     */
    public enum RoomItemType {
        /**
         * 标头类型
         */
        HEADER_TYPE,
        /**
         * 房间类型
         */
        ROOM_ITEM_TYPE,
        /**
         * 增加设备类型
         */
        ADD_DEVICE_TYPE,
        /**
         * 智能提醒类型
         */
        SMART_HINT_TYPE,
        /**
         * 广告条类型
         */
        AD_ITEM_TYPE;
    }

    @Override
    public PositionInfo getSettings() {
        return settings;
    }
    
    @Override
    public RoomItemType getType() {
        return type;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    
    public String getSubtitle() {
        return subtitle;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
    
    public String getRoomName() {
        return roomName;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getName() {
        return name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLocation() {
        return location;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }
    
    public void setLocation(String location) {
        this.location = location;
    }
    
    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<DeviceItem> getDeviceItems() {
        return deviceItems;
    }

    public void setCode(String code) {
        this.code = code;
    }

    // ---- older names (fragment/DeviceFragment): the row type, the room's city code, an advert's link ----

    private String linkUrl;

    /**
     * Returns the same field as getType.
     */
    public RoomItemType getRoomItemType() {
        return type;
    }

    /**
     * Reads location, so setLocation also sets what this returns.
     */
    public String getCityCode() {
        return location;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    @Override
    public String toString() {
        // Joins the two fields with no separator, and a null field shows as the text null: name
        // "A" with no subtitle gives "Anull".
        return name + subtitle;
    }

}
