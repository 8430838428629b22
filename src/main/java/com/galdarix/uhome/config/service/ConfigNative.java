/*
 * Bridges configuration calls to a pluggable Backend, which is held in a static volatile field, so
 * every ConfigNative instance shares whichever backend setBackend last installed. Each public call
 * reads that field once into a local. It then either forwards the call with this instance as the
 * bridge, or returns the not-supported error id (0 for sAInit). The soft-AP wrappers keep one
 * handle per instance: softAPInit must succeed before softAPUninit or softAPConfig, which pass
 * that stored handle on.
 */
package com.galdarix.uhome.config.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.TimeUtil;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.service.BaseNative;
import com.galdarix.uhome.config.exception.ConfigException;

public class ConfigNative extends BaseNative {

    /**
     * Handle from the last softAPInit; it stays 0 until then, and 0 also marks a failed init.
     */
    private long sAHandler;

    public static int jniSleep(int ms) {
        return TimeUtil.sleep(ms);
    }

    @Override
    protected int getTo() {
        return 5;
    }

    /**
     * What the native configuration library does. That library is not part of this build: without
     * an installed backend (the appliance stand-in installs one) each call answers
     * ERR_USDK_NOT_SUPPORT. Answers come back through callback() as JSON packages.
     */
    public interface Backend {
        int startConfig(ConfigNative bridge, int sn, String ssid, String password, String devId, String reserveSsid,
                        int security, int timeout);

        int stopConfig(ConfigNative bridge);

        int startRxAck(ConfigNative bridge, int sn, String devId, int timeout);

        int stopRxAck(ConfigNative bridge);

        long sAInit(ConfigNative bridge);

        int sAUninit(ConfigNative bridge, long handle);

        int sAConfig(ConfigNative bridge, long handle, String cfgJson);
    }

    /**
     * Shared by all instances; volatile so that a backend installed on one thread is seen by calls
     * made on another.
     */
    private static volatile Backend backend;

    /**
     * Resolved once when the class loads and reused by every int-returning call made while no
     * backend is set.
     */
    private static final int NOT_AVAILABLE = ErrorConst.ERR_USDK_NOT_SUPPORT.getErrorId();

    public static void setBackend(Backend b) {
        backend = b;
    }

    public int startConfig(int sn, String ssid, String password, String devId, String reserveSsid, int security, int timeout) {
        // The field is read once so that a concurrent setBackend cannot clear or swap it between
        // the null check and the forwarded call.
        Backend b = backend;
        return b == null ? NOT_AVAILABLE : b.startConfig(this, sn, ssid, password, devId, reserveSsid, security, timeout);
    }

    public int stopConfig() {
        Backend b = backend;
        return b == null ? NOT_AVAILABLE : b.stopConfig(this);
    }

    public int startRxAck(int sn, String devId, int timeout) {
        Backend b = backend;
        return b == null ? NOT_AVAILABLE : b.startRxAck(this, sn, devId, timeout);
    }

    public int stopRxAck() {
        Backend b = backend;
        return b == null ? NOT_AVAILABLE : b.stopRxAck(this);
    }

    /** A soft-AP handle, or 0 when no native configuration is there. */
    public long sAInit() {
        Backend b = backend;
        return b == null ? 0 : b.sAInit(this);
    }

    public int sAUninit(long handle) {
        Backend b = backend;
        return b == null ? NOT_AVAILABLE : b.sAUninit(this, handle);
    }

    public int sAConfig(long handle, String cfgJson) {
        Backend b = backend;
        return b == null ? NOT_AVAILABLE : b.sAConfig(this, handle, cfgJson);
    }

    public ConfigNative() {

    }

    public void softAPInit() throws ConfigException {
        sAHandler = sAInit();
        // Zero is the failure value, whether a backend returns it or sAInit has no backend to
        // call.
        if (sAHandler == 0) {
            throw new ConfigException(ConfigException.INIT_FAILED, "soft ap init fail!");
        }
    }

    public int softAPUninit() {
        // Passes whatever handle the field holds; the field is not changed here.
        return sAUninit(sAHandler);
    }

    public int softAPConfig(String cfgJson) throws ConfigException {
        Logger.debug("softAPConfig sAConfig <%d> <%s>", sAHandler, cfgJson);
        int ret = sAConfig(sAHandler, cfgJson);
        Logger.debug("softAPConfig sAConfig <%d> <%s> ret %d.", sAHandler, cfgJson, ret);
        // Any nonzero return, including the not-supported id, becomes a ConfigException with code
        // 3.
        if (ret != 0) {
            throw new ConfigException(3, "softap config fail!");
        }
        return ret;
    }

}
