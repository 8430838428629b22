/*
 * Adapts no-password rx-ack requests to this class's own ConfigNative instance, whose incoming
 * packages are routed to MessageDispatcher. send is the NativeSender entry point: it accepts only
 * a NoPasswordRxAckReq and turns its sn, devId and timeout into startRxAck. stopRxAck is called
 * directly by the manager rather than through send. Both native calls are logged before and after,
 * with the return code.
 */
package com.galdarix.uhome.config.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.service.NativeSender;
import com.galdarix.uhome.base.dispatch.MessageDispatcher;
import com.galdarix.uhome.config.exception.ConfigException;
import com.galdarix.uhome.config.json.req.NoPasswordRxAckReq;

public class NoPasswordNativeService implements NativeSender {

    public static NoPasswordNativeService getInstance() {
        return SingletonHolder.instance;
    }

    private ConfigNative configNative = new ConfigNative();

    private NoPasswordNativeService() {
        // Set once in the private constructor, before the singleton can be handed out or any
        // request sent.
        configNative.setUserPackageReceive(MessageDispatcher.getInstance());
    }

    public int startRxAck(int sn,String devId,int timeout) {
        Logger.debug("NoPasswordNativeService startRxAck(%d,%s,%d).", sn, devId, timeout);
        int ret = configNative.startRxAck(sn,devId,timeout);
        Logger.debug("NoPasswordNativeService startRxAck(%d,%s,%d) ret %d" , sn, devId, timeout,ret);
        return ret;
    }

    public int stopRxAck() {
        Logger.debug("NoPasswordNativeService stopRxAck().");
        int ret = configNative.stopRxAck();
        Logger.debug("NoPasswordNativeService stopRxAck() ret %d", ret);
        return ret;
    }

    @Override
    public int send(BasicReq req) {
        int ret = 0;
        try {
            // A null or foreign request becomes a ConfigException with code 2, which send returns
            // as its result instead of throwing.
            if (req == null) {
                throw new ConfigException(2, "null request type");
            }

            if (!(req instanceof NoPasswordRxAckReq)) {
                throw new ConfigException(2, "wrong request type");
            }

            NoPasswordRxAckReq rxAckReq = (NoPasswordRxAckReq)req;
            ret = startRxAck(rxAckReq.getSn(), rxAckReq.getDevId(),rxAckReq.getTimeout());

        } catch (ConfigException ex) {
            ex.logError();
            ret = ex.getErrorCode();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any other exception is printed and reported as 0.
            ret = 0;
        }

        return ret;
    }

    private static class SingletonHolder {
        private static NoPasswordNativeService instance = new NoPasswordNativeService();
    }
}
