/*
 * Applies the same selection and logging as the local/cloud selector but adds a third channel
 * type, NoumenonDevice, which gets the largest type bonus. The weights are 5 for noumenon, 2 for
 * local and 1 for cloud, and the cloud weight rises to 3 only when the selector is cloud-aware and
 * the cloud is connected. The constructor passes false for both the reduction flag and cloudAware.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.control.cloud.connection.CloudDevice;
import com.galdarix.uhome.control.noumenon.device.NoumenonDevice;

import java.util.ArrayList;

public class NoumenonSelector extends ControlSelector {

    public NoumenonSelector() {
        super(false, false);
    }

    @Override
    protected int getWeight(uSDKDevice device, com.galdarix.uhome.control.base.device.Device controlDevice) {
        int weight = 0;

        if (device != null && controlDevice != null) {
            // Status weights step by 10 and these bonuses range from 0 to 5, so a higher status
            // always ranks first and the bonus only orders channels within one status; at READY,
            // noumenon scores 55, local 52 and cloud 51.
            if (controlDevice.getClass().equals(NoumenonDevice.class)) {
                weight = 5;
            } else if (controlDevice.getClass().equals(com.galdarix.uhome.control.local.device.LocalDevice.class)) {
                weight = 2;
            } else if (controlDevice.getClass().equals(CloudDevice.class)) {
                weight = 1;
                // Raising the cloud weight to 3 puts the cloud channel above local's 2, but still
                // below noumenon's 5.
                if (cloudAware && isCloudConnected(device)) {
                    weight = 3;
                }
            }
        }

        return weight;
    }

    @Override
    protected void logBestList(uSDKDevice device, String msg,
        ArrayList<com.galdarix.uhome.control.base.device.Device> best) {

        // Logging runs only at logger level 1 or lower and for a non-null device, so scores are
        // not computed otherwise.
        if (Logger.level <= 1 && device != null) {
            String tag = device.getDeviceId();
            if (tag == null) {
                tag = "noId";
            }

            // A sub-device's tag becomes the device id, a dash and the sub-device id.
            if (device.getParentDevice() != null) {
                tag += "-" + device.getSubDeviceId();
            }

            if (!CollectionUtil.isEmpty(best)) {
                StringBuilder s = new StringBuilder();
                s.append(String.format("logBestList<%s> " + msg, tag));
                for (com.galdarix.uhome.control.base.device.Device d : best) {
                    if (d instanceof CloudDevice) {
                        s.append(" CloudDevice");
                    } else if (d instanceof com.galdarix.uhome.control.local.device.LocalDevice) {
                        s.append(" LocalDevice");
                    } else if (d instanceof NoumenonDevice) {
                        s.append(" NoumenonDevice");
                    } else {
                        Logger.error("logBestList<%s> a can not understand device type", tag);
                        break;
                    }

                    s.append("—")
                     .append(getScore(device, d))
                     .append("—")
                     .append(d.getStatus());
                }

                Logger.debug(s.toString());
            } else {
                Logger.debug("logBestList<%s> " + msg + " null", tag);
            }
        }
    }

}
