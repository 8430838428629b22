package com.galdarix.internet.conditioner.haierinternetconditioner2.net;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.Device;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.GetUserDeviceResult;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;
import com.google.gson.Gson;
import com.iss.httpclient.NormalHttpClient;
import com.iss.httpclient.core.HttpResponse;

import java.util.ArrayList;

/**
 * Reads a user's device list (the JSON of the device list request) from a URL and turns each device
 * into a remote uSDK device for the remote login.
 */
public class USDKHttpParser {

    public ArrayList<uSDKDevice> parseFetchAllDevResult(String url) throws Exception {
        ArrayList<uSDKDevice> devices = new ArrayList<uSDKDevice>();
        HttpResponse response = new NormalHttpClient().get(url, null);
        String body = response == null ? null : response.getBodyAsString();
        if (body == null || body.length() == 0) {
            return devices;
        }
        GetUserDeviceResult result = new Gson().fromJson(body, GetUserDeviceResult.class);
        if (result == null || result.get_devlist_result == null || result.get_devlist_result.class_dev_list == null
                || result.get_devlist_result.class_dev_list.class_dev_info == null) {
            return devices;
        }
        for (GetUserDeviceResult.GetUserDeviceResultClassDevInfo info : result.get_devlist_result.class_dev_list.class_dev_info) {
            if (info == null || info.device_list == null || info.device_list.device_info == null) {
                continue;
            }
            for (Device device : info.device_list.device_info) {
                if (device == null) {
                    continue;
                }
                String type = device.type == null ? "" : device.type.typeIdentifier;
                String soft = device.version != null && device.version.smartlink != null ? device.version.smartlink.smartLinkSoftwareVersion : "";
                String hard = device.version != null && device.version.smartlink != null ? device.version.smartlink.smartLinkPlatform : "";
                devices.add(uSDKDevice.newRemoteDeviceInstance(device.mac, type, uSDKDeviceStatusConst.STATUS_ONLINE, soft, hard));
            }
        }
        return devices;
    }
}
