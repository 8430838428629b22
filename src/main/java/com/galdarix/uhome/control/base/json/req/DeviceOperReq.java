package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.control.base.json.OperArgs;

import java.util.ArrayList;

/** Runs an operation: {"device_oper_req": {sn, devId, op, args, len, subDev}}. */
public class DeviceOperReq extends BasicDeviceReq {
    @JsonField(name = "op")
    private String op;

    @JsonField(name = "args")
    private ArrayList<OperArgs> args = new ArrayList<>();

    @JsonField(name = "len")
    private int len;

    public String getOp() {
        return op;
    }

    /** An operation needs a name. */
    public void setOp(String op) {
        if (op == null || op.isEmpty()) {
            throw new IllegalArgumentException("operation name is empty");
        }
        this.op = op;
    }

    public ArrayList<OperArgs> getArgs() {
        return args;
    }

    public void setArgs(ArrayList<OperArgs> args) {
        this.args = args == null ? new ArrayList<OperArgs>() : args;
        this.len = this.args.size();
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    @Override
    protected String protocolKey() {
        return "device_oper_req";
    }

    @Override
    public String toString() {
        return super.toString() + ", op=" + op + ", args=" + args;
    }
}
