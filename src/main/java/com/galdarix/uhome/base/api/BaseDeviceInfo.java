/*
 * Mutable record for one discovered device: an id, a second id whose setter also derives protocol
 * details, address and ports, a security version, and ready and busy flags. The constructor routes
 * id, ip and port through their setters, so the id is upper-cased from the start.
 */
package com.galdarix.uhome.base.api;

import android.text.TextUtils;

import com.galdarix.uhome.base.protocol.ProtocolParser;
import com.galdarix.uhome.base.protocol.ProtocolParser.ProtocolDescriptor;

public class BaseDeviceInfo {

    protected String deviceId;
    protected String uplusId;
    protected String ip;
    protected int port;
    protected int sharedPort;
    /**
     * Set only by setUplusId through ProtocolParser.parse and null until then; getProtocol,
     * getProtocolVersion and getProtocolName dereference it, so calling them first throws
     * NullPointerException.
     */
    private ProtocolDescriptor typeInfo;
    private int securityVersion;
    private boolean readyToBind;
    private boolean busy;

    public BaseDeviceInfo(String devId, String ip, int port) {
        setDeviceId(devId);
        setIp(ip);
        setPort(port);
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setUplusId(String mUplusId) {
        this.uplusId = mUplusId;
        // Recomputed on every call, so the descriptor always reflects the latest uplusId; what
        // parse gives for null or unrecognised input is up to ProtocolParser.
        this.typeInfo = ProtocolParser.parse(mUplusId);
    }

    public void setDeviceId(String mDeviceId) {
        // Null and empty ids are kept as they are, since toUpperCase would throw on null; any
        // other id is upper-cased, e.g. "0007a8" becomes "0007A8", so stored ids compare alike
        // whatever case came in.
        this.deviceId = TextUtils.isEmpty(mDeviceId) ? mDeviceId : mDeviceId.toUpperCase();
    }

    public String getDeviceId()
    {
        return this.deviceId;
    }

    public void setIp(String mIp) {
        this.ip = mIp;
    }

    public String getIp() {
        return ip;
    }

    public void setPort(int mPort) {
        this.port = mPort;
    }

    public int getPort() {
        return port;
    }

    public void setSharedPort(int shared) {
        this.sharedPort = shared;
    }

    public int getSharedPort() {
        return sharedPort;
    }

    public int getSecurityVersion() {
        return securityVersion;
    }

    public void setSecurityVersion(int mSecurityVer) {
        this.securityVersion = mSecurityVer;
    }

    public boolean isReadyToBind() {
        return readyToBind;
    }

    public void setReadyToBind(boolean readyToBind) {
        this.readyToBind = readyToBind;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public DeviceProtocol getProtocol() {
        return typeInfo.protocol;
    }

    public int getProtocolVersion() {
        return typeInfo.version;
    }

    public String getProtocolName() {
        return this.typeInfo.name;
    }

    @Override
    public String toString() {
        return "BaseDeviceInfo{" +
                "mDevId=" + deviceId +
                ", mUplusId=" + uplusId +
                ", mIp=" + ip +
                ", mPort=" + port +
                ", mSharedPort=" + sharedPort +
                ", mTypeInfo=" + typeInfo +
                ", mSecurityVer=" + securityVersion +
                ", mReadyToBind=" + readyToBind +
                ", mBusy=" + busy +
                '}';
    }
}
