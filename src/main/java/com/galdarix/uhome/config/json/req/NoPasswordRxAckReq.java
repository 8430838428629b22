package com.galdarix.uhome.config.json.req;

public class NoPasswordRxAckReq {
}
