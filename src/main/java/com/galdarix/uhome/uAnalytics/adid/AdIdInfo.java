/*
 * Immutable pair of an advertising ID string and the boolean from the service's limit-tracking
 * query; only same-package code can construct one.
 */
package com.galdarix.uhome.uAnalytics.adid;

public final class AdIdInfo
{
    private final String adId;
    private final boolean limitAdTracking;

    AdIdInfo(String adId, boolean limitAdTracking)
    {
        this.adId = adId;
        this.limitAdTracking = limitAdTracking;
    }

    /**
     * Gets the advertising ID.
     */
    public String getAdId()
    {
        return this.adId;
    }

    public boolean getLimitAdTracking()
    {
        return this.limitAdTracking;
    }
}
