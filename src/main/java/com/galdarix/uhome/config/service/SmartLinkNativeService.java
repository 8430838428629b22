/*
 * Adapts smart-link requests to this class's own ConfigNative instance, whose incoming packages go
 * to MessageDispatcher. send dispatches by request type. A SmartLinkConfigReq starts configuration
 * with its sn, ssid, password, devId, security and timeout, and an empty reserve ssid. A
 * SmartLinkConfigStopReq stops configuration. Anything else, or null, yields error code 2. Both
 * native calls are logged before and after, with the password masked.
 */
package com.galdarix.uhome.config.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.service.NativeSender;
import com.galdarix.uhome.base.dispatch.MessageDispatcher;
import com.galdarix.uhome.config.exception.ConfigException;
import com.galdarix.uhome.config.json.req.SmartLinkConfigReq;
import com.galdarix.uhome.config.json.req.SmartLinkConfigStopReq;

public class SmartLinkNativeService implements NativeSender {

    public static SmartLinkNativeService getInstance() {
        return SingletonHolder.instance;
    }

    private ConfigNative configNative = new ConfigNative();

    private SmartLinkNativeService() {
        // Set once in the private constructor, before any request can reach send.
        configNative.setUserPackageReceive(MessageDispatcher.getInstance());
    }

    public int startConfig(int sn, String ssid, String password, String devId, String reserved, int security, int timeout) {
        // the password is masked so it never reaches the log
        Logger.debug("SmartLinkNativeService startConfig(%d,%s,%s,%s,%s,%d,%d).", sn, ssid, "******", devId, reserved, security, timeout);
        int ret = configNative.startConfig(sn, ssid, password, devId, reserved, security, timeout);
        // Logs the same masked arguments again, this time with the native return code.
        Logger.debug("SmartLinkNativeService startConfig(%d,%s,%s,%s,%s,%d,%d) ret %d", sn, ssid, "******", devId, reserved, security, timeout, ret);
        return ret;
    }

    public int stopConfig() {
        Logger.debug("SmartLinkNativeService stopConfig().");
        int ret = configNative.stopConfig();
        Logger.debug("SmartLinkNativeService stopConfig() ret %d", ret);
        return ret;
    }

    @Override
    public int send(BasicReq req) {
        int ret = 0;
        try {
            if (req == null) {
                throw new ConfigException(2, "null request type");
            }
            if (req instanceof SmartLinkConfigReq) {
                SmartLinkConfigReq smartLinkConfigReq = (SmartLinkConfigReq)req;
                // The reserve ssid is always passed as an empty string.
                ret = startConfig(smartLinkConfigReq.getSn(), smartLinkConfigReq.getApSsid(), smartLinkConfigReq.getApPassword(), smartLinkConfigReq.getDevId(), "", smartLinkConfigReq.getSecurity(), smartLinkConfigReq.getTimeout());
            } else if (req instanceof SmartLinkConfigStopReq) {
                // The stop request's fields are not read; only its type selects this branch.
                SmartLinkConfigStopReq smartLinkConfigStopReq = (SmartLinkConfigStopReq) req;
                ret  = stopConfig();
            } else {
                throw new ConfigException(2, "wrong request type");
            }

        } catch (ConfigException ex) {
            ex.logError();
            // The exception's code becomes the return value, so callers see 2 for a null or
            // unknown request.
            ret = ex.getErrorCode();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any other exception is printed and reported as 0.
            ret = 0;
        }

        return ret;
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, when the holder class is initialized.
         */
        private static SmartLinkNativeService instance = new SmartLinkNativeService();
    }
}
