package com.galdarix.uhome.usdk.api;

import java.util.ArrayList;

/**
 * The sub-devices (by sub id) that a command on a main device is addressed to.
 */
public class uSDKSubDevInfo {
    private ArrayList<Integer> ids = new ArrayList<>();

    public uSDKSubDevInfo() {
    }

    public uSDKSubDevInfo(ArrayList<Integer> ids) {
        this.ids = ids == null ? new ArrayList<Integer>() : ids;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }
}
