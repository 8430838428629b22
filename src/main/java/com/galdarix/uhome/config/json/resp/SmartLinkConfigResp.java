package com.galdarix.uhome.config.json.resp;

public class SmartLinkConfigResp {
}
