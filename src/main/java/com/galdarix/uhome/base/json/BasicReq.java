package com.galdarix.uhome.base.json;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.sequence.SequenceGenerator;
import com.galdarix.uhome.base.service.NativeSender;

/**
 * A request to native code: its serial number (echoed by the response), the bridge that sends it,
 * and its JSON form ({"<protocol key>": {fields}}).
 */
public abstract class BasicReq {
    @JsonField(name = "sn")
    private int sn = SequenceGenerator.getInstance().nextSn();

    private transient NativeSender nativeSender;
    private transient int timeout;

    public abstract String buildJson();

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public NativeSender getNativeSender() {
        return nativeSender;
    }

    public void setNativeSender(NativeSender nativeSender) {
        this.nativeSender = nativeSender;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        return "sn=" + sn + ", timeout=" + timeout;
    }
}
