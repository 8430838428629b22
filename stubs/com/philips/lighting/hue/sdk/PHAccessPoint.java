// Stand-in for com.philips.lighting.hue.sdk.PHAccessPoint (Philips Hue SDK; no registry serves
// it). A bridge's address and the user name it knows this app by. Two access points are the same
// when their IP addresses are. Only the members the code calls.
package com.philips.lighting.hue.sdk;

public class PHAccessPoint {
    private String ipAddress;
    private String username;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PHAccessPoint)) {
            return false;
        }
        String other = ((PHAccessPoint) o).ipAddress;
        return ipAddress == null ? other == null : ipAddress.equals(other);
    }

    @Override
    public int hashCode() {
        return ipAddress == null ? 0 : ipAddress.hashCode();
    }
}
