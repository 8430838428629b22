/*
 * Registers the four Noumenon response classes with ProtocolProcessor under their JSON type names,
 * and pairs each request class with the response class expected for it. NoumenonControlService
 * calls registerProtocols from its constructor. Registration therefore happens when that singleton
 * is first created, before its sender builds any request.
 */
package com.galdarix.uhome.control.noumenon.protocol;

import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.control.noumenon.protocol.request.NoumenonDeviceAttrReadReq;
import com.galdarix.uhome.control.noumenon.protocol.request.NoumenonDeviceAttrWriteReq;
import com.galdarix.uhome.control.noumenon.protocol.request.NoumenonDeviceOperReq;
import com.galdarix.uhome.control.noumenon.protocol.request.NoumenonDeviceReq;
import com.galdarix.uhome.control.noumenon.protocol.response.NoumenonDeviceAttrReadResp;
import com.galdarix.uhome.control.noumenon.protocol.response.NoumenonDeviceAttrWriteResp;
import com.galdarix.uhome.control.noumenon.protocol.response.NoumenonDeviceOperResp;
import com.galdarix.uhome.control.noumenon.protocol.response.NoumenonDeviceResp;

public class ProtocolRegistry {

    public static void registerProtocols() {
        // The names follow the top-level keys written by the request classes' buildJson methods,
        // with _resp in place of _req.
        ProtocolProcessor.registerProtocol("noumenon_device_resp", NoumenonDeviceResp.class);
        ProtocolProcessor.registerProtocol("noumenon_device_attr_read_resp", NoumenonDeviceAttrReadResp.class);
        ProtocolProcessor.registerProtocol("noumenon_device_attr_write_resp", NoumenonDeviceAttrWriteResp.class);
        ProtocolProcessor.registerProtocol("noumenon_device_oper_resp", NoumenonDeviceOperResp.class);

        // Checkers link a request to its response by class. Connect/disconnect, attribute read,
        // attribute write and operation each get their own pair.
        ProtocolProcessor.registerProtocolChecker(NoumenonDeviceReq.class, NoumenonDeviceResp.class);
        ProtocolProcessor.registerProtocolChecker(NoumenonDeviceAttrReadReq.class, NoumenonDeviceAttrReadResp.class);
        ProtocolProcessor.registerProtocolChecker(NoumenonDeviceAttrWriteReq.class, NoumenonDeviceAttrWriteResp.class);
        ProtocolProcessor.registerProtocolChecker(NoumenonDeviceOperReq.class, NoumenonDeviceOperResp.class);
    }
}
