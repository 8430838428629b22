// Stand-in for com.amap.api.location.LocationProviderProxy (AMap location SDK 1.x; no registry
// serves this API). The provider name the code asks for.
package com.amap.api.location;

public final class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";

    private LocationProviderProxy() {
    }
}
