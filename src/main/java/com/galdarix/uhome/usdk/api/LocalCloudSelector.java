/*
 * Ranks a device's local and cloud control channels using the base selector's filtering and
 * scoring, with a type bonus of 2 for the local channel and 1 for the cloud channel, so local
 * sorts first when both have the same status. It passes false for both the reduction flag and
 * cloudAware. Its log hook prints each channel's type, score and status at debug level.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.uhome.control.cloud.connection.CloudDevice;

import java.util.ArrayList;

public class LocalCloudSelector extends ControlSelector {

    public LocalCloudSelector() {
        super(false, false);
    }

    @Override
    protected int getWeight(uSDKDevice device, com.galdarix.uhome.control.base.device.Device controlDevice) {
        int weight = 0;

        if (device != null && controlDevice != null) {
            // Matching is by exact class, so a subclass of LocalDevice or CloudDevice gets weight
            // 0 and ranks on status alone.
            if (controlDevice.getClass().equals(com.galdarix.uhome.control.local.device.LocalDevice.class)) {
                weight = 2;
            } else if (controlDevice.getClass().equals(CloudDevice.class)) {
                weight = 1;
            }
        }

        return weight;
    }

    @Override
    protected void logBestList(uSDKDevice device, String msg,
        ArrayList<com.galdarix.uhome.control.base.device.Device> best) {

        // The message is built only when the logger level is at most 1 and the device is non-null,
        // so otherwise no scores are computed for logging.
        if (Logger.level <= 1 && device != null) {
            String tag = device.getDeviceId();
            if (tag == null) {
                tag = "noId";
            }

            // A sub-device has its sub-device id appended to the tag; for example, id "A1" with
            // sub id "2" gives "A1-2".
            if (device.getParentDevice() != null) {
                tag += "-" + device.getSubDeviceId();
            }

            if (!CollectionUtil.isEmpty(best)) {
                StringBuilder s = new StringBuilder();
                s.append(String.format("logBestList<%s> " + msg, tag));
                for (com.galdarix.uhome.control.base.device.Device d : best) {
                    // Any channel that is neither cloud nor local stops the listing with an error
                    // log; the entries appended so far are still printed below.
                    if (d instanceof CloudDevice) {
                        s.append(" CloudDevice");
                    } else if (d instanceof com.galdarix.uhome.control.local.device.LocalDevice) {
                        s.append(" LocalDevice");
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
