package com.galdarix.uhome.base.json;

import com.galdarix.library.json.annotation.JsonField;

/**
 * A response from native code: the request's serial number and an error number (0 = success).
 */
public class BasicResp {
    @JsonField(name = "sn")
    private int sn;

    @JsonField(name = "errNo")
    private int errNo;

    private transient int to;

    public static BasicResp error(int sn, int errNo) {
        BasicResp resp = new BasicResp();
        resp.sn = sn;
        resp.errNo = errNo;
        return resp;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    @Override
    public String toString() {
        return "sn=" + sn + ", errNo=" + errNo;
    }
}
