/*
 * Keeps a network-only location request running every 2000 ms while the service exists and writes
 * each successful fix into a static ValueBuilder cache shared by the process. Callers bind through
 * LocationBinder to reach the service, then read getLocationCache or call startLocation,
 * stopLocation or refreshLastKnownLocation. The cache's enabled flag is false from each start or
 * stop until a fix or a last known location is written.
 */
package com.talderel.www.uHomeHaierGoodAir.service2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.talderel.www.uHomeHaierGoodAir.utils.LogUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.ValueBuilder;

public class LocationService extends Service implements AMapLocationListener {

  public static final String TAG = "LocationService";

  private static final int LOCATION_INTERVAL = 2000;

  private LocationBinder binder = new LocationBinder();
  private LocationManagerProxy locationManager;
  /**
   * Static, so one cache is shared by every instance and outlives a single service instance within
   * the process.
   */
  private static volatile ValueBuilder locationCache = ValueBuilder.getInstance();
  private volatile boolean locationRequesting;

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    if (aMapLocation != null) {
      if(aMapLocation.getAMapException().getErrorCode() == 0) {
        String city = aMapLocation.getCity();
        String district = aMapLocation.getDistrict();
        // The city goes into setAddress and the district into setCity.
        locationCache
                .setEnabled(true)
                .setLatitude(aMapLocation.getLatitude())
                .setLongitude(aMapLocation.getLongitude())
                .setAddress(city)
                .setCity(district);
        LogUtil.logVerbose(TAG, "District is " + district
                + " Latitude " + aMapLocation.getLatitude()
                + " Longitude " + aMapLocation.getLongitude());
      }else{
        LogUtil.logVerbose(TAG, "aMapLocation error is " + aMapLocation.getAMapException().getErrorCode());
      }
    }else{
      LogUtil.logVerbose(TAG, "aMapLocation is null");
    }
  }

  @Override
  public void onLocationChanged(Location location) {

  }

  @Override
  public void onStatusChanged(String s, int i, Bundle bundle) {

  }

  @Override
  public void onProviderEnabled(String s) {

  }

  @Override
  public void onProviderDisabled(String s) {

  }

  private void initLocationManager(Context context) {
    locationManager = LocationManagerProxy.getInstance(this);
    startLocation();
  }

  // 第一次启动服务时
  @Override
  public void onCreate() {
    super.onCreate();
    initLocationManager(this);
  }

  @Override
  public void onDestroy() {
    stopLocation();
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // No intent data is used; the location request already started in onCreate.
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  public ValueBuilder getLocationCache() {
    return locationCache;
  }

  public void stopLocation() {
    // Acts only while requesting; it also destroys the proxy and marks the cache disabled.
    if (isLocating()) {
      locationManager.removeUpdates(this);
      locationManager.destroy();
      locationCache.setEnabled(false);
      locationRequesting = false;
    }
  }

  public void startLocation() {
    if (!isLocating()) {
      // Network provider with a 10f minimum distance, and GPS switched off, so fixes come only
      // from the network.
      locationManager.requestLocationData(LocationProviderProxy.AMapNetwork
              , LOCATION_INTERVAL
              , 10f
              , this);
      locationManager.setGpsEnable(false);
      locationCache.setEnabled(false);
      locationRequesting = true;
    }
  }

  public boolean isLocating() {
    return locationRequesting;
  }

  public class LocationBinder extends Binder {
    public LocationService getService() {
      return LocationService.this;
    }
  }

   // 读取最近一次定位，没有时重新开始定位
  public void refreshLastKnownLocation() {
    if (locationManager != null) {
      AMapLocation aMapLocation =  locationManager.getLastKnownLocation(LocationProviderProxy.AMapNetwork);
      // A last known fix is copied into the cache and reported through MobEvent.setLocation.
      if (aMapLocation != null) {
        locationCache
                .setEnabled(true)
                .setAddress(aMapLocation.getCity())
                .setCity(aMapLocation.getDistrict())
                .setLongitude(aMapLocation.getLongitude())
                .setLatitude(aMapLocation.getLatitude());
        //上报位置信息
        MobEvent.setLocation(LocationService.this,aMapLocation.getLatitude(),aMapLocation.getLongitude());

      }else{
        // Clearing the flag first makes startLocation issue a new request even if it believed one
        // was running.
        locationRequesting = false;
        startLocation();
      }
    }
  }

}
