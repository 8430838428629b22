package com.galdarix.uhome.config.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.TimeUtil;
import com.galdarix.uhome.base.service.BaseNative;
import com.galdarix.uhome.config.exception.ConfigException;

/**
 * Wraps the native config entry points; the soft AP handle returned by sAInit is kept per instance
 * and passed to every later soft AP call.
 */
public class ConfigNative extends BaseNative {

    private long sAHandler;

    public static int jniSleep(int ms) {
        return TimeUtil.sleep(ms);
    }

    @Override
    protected int getTo() {
        return 5;
    }

    public native int startConfig(int sn, String ssid, String password, String devId, String reserveSsid, int security, int timeout);
    public native int stopConfig();

    public native int startRxAck(int sn,String devId,int timeout);
    public native int stopRxAck();

    public native long sAInit();
    public native int sAUninit(long handle);
    public native int sAConfig(long handle, String cfgJson);

    public ConfigNative() {

    }

    public void softAPInit() throws ConfigException {
        sAHandler = sAInit();
        // A zero handle means native init failed, so it is rejected here rather than passed to
        // sAUninit or sAConfig.
        if (sAHandler == 0) {
            throw new ConfigException(ConfigException.INIT_FAILED, "soft ap init fail!");
        }
    }

    public int softAPUninit() {
        return sAUninit(sAHandler);
    }

    /**
     * Any nonzero native result is turned into a ConfigException, so a normal return always yields
     * 0.
     */
    public int softAPConfig(String cfgJson) throws ConfigException {
        Logger.debug("softAPConfig sAConfig <%d> <%s>", sAHandler, cfgJson);
        int ret = sAConfig(sAHandler, cfgJson);
        Logger.debug("softAPConfig sAConfig <%d> <%s> ret %d.", sAHandler, cfgJson, ret);
        if (ret != 0) {
            throw new ConfigException(3, "softap config fail!");
        }
        return ret;
    }

}
