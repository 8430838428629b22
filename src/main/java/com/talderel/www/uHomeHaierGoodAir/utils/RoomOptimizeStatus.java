/*
 * A mutable value object that pairs a room's id and name with its optimisation outcome: OK, device
 * offline, or no valid device. All fields are public, and the constructor stores its arguments
 * unchecked.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

/**
 * 房间优化状态的类
 */
public class RoomOptimizeStatus {

    public RoomOptimizeStatus(String roomId, String roomName, RoomOptimizeStatusEnum status) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.status = status;
    }

    public String roomId;
    public String roomName;

    public enum RoomOptimizeStatusEnum {
        STATUS_OK, // 达到优化要求
        STATUS_OFFLINE, // 优化房间内的设备离线
        STATUS_INVALID // 优化房间内没有有效设备
    }

    public RoomOptimizeStatusEnum status;
}
