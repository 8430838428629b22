// Stand-in for com.baidu.location.BDLocationListener (Baidu location SDK; no registry serves it).
// Told each fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
