package com.galdarix.uhome.config.json;

import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.config.json.req.NoPasswordRxAckReq;
import com.galdarix.uhome.config.json.req.SmartLinkConfigReq;
import com.galdarix.uhome.config.json.req.SmartLinkErrInfoGetReq;
import com.galdarix.uhome.config.json.req.SoftapAplistGetReq;
import com.galdarix.uhome.config.json.req.SoftapConfigReq;
import com.galdarix.uhome.config.json.resp.NoPasswordRxAckResp;
import com.galdarix.uhome.config.json.resp.SmartLinkConfigResp;
import com.galdarix.uhome.config.json.resp.SmartLinkErrInfoGetResp;
import com.galdarix.uhome.config.json.resp.SoftapAplistGetResp;
import com.galdarix.uhome.base.json.BasicResp;

/** The configuration packages: each engine registers the answers it waits for. */
public final class ConfigProtocol {
    private ConfigProtocol() {
    }

    public static void registerSmartlink() {
        ProtocolProcessor.registerProtocol("smartlink_config_resp", SmartLinkConfigResp.class);
        ProtocolProcessor.registerProtocolChecker(SmartLinkConfigReq.class, SmartLinkConfigResp.class);
    }

    public static void registerSoftAP() {
        ProtocolProcessor.registerProtocol("softap_aplist_get_resp", SoftapAplistGetResp.class);
        ProtocolProcessor.registerProtocol("softap_config_resp", BasicResp.class);
        ProtocolProcessor.registerProtocol("smartlink_errinfo_get_resp", SmartLinkErrInfoGetResp.class);
        ProtocolProcessor.registerProtocolChecker(SoftapAplistGetReq.class, SoftapAplistGetResp.class);
        ProtocolProcessor.registerProtocolChecker(SoftapConfigReq.class, BasicResp.class);
        ProtocolProcessor.registerProtocolChecker(SmartLinkErrInfoGetReq.class, SmartLinkErrInfoGetResp.class);
    }

    public static void registerNoPassword() {
        ProtocolProcessor.registerProtocol("nopassword_rxack_resp", NoPasswordRxAckResp.class);
        ProtocolProcessor.registerProtocolChecker(NoPasswordRxAckReq.class, NoPasswordRxAckResp.class);
    }
}
