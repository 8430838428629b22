package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.protobuf.fl;
import com.galdarix.uhome.protobuf.h;

public abstract interface MessageAnalytics$CommonDataOrBuilder extends fl
{
  public abstract boolean hasAppkey();

  public abstract java.lang.String getAppkey();

  public abstract h
  getAppkeyBytes();

  public abstract boolean hasClientid();

  public abstract java.lang.String getClientid();

  public abstract h
  getClientidBytes();

  public abstract boolean hasSession();

  public abstract java.lang.String getSession();

  public abstract h
  getSessionBytes();

  public abstract boolean hasUserid();

  public abstract java.lang.String getUserid();

  public abstract h
  getUseridBytes();

  public abstract boolean hasAppversion();

  public abstract java.lang.String getAppversion();

  public abstract h
  getAppversionBytes();

  public abstract boolean hasChannel();

  public abstract java.lang.String getChannel();

  public abstract h
  getChannelBytes();

  public abstract boolean hasAgent();

  public abstract java.lang.String getAgent();

  public abstract h
  getAgentBytes();

  public abstract boolean hasExtendid();

  public abstract java.lang.String getExtendid();

  public abstract h
  getExtendidBytes();

  public abstract boolean hasAdid();

  public abstract java.lang.String getAdid();

  public abstract h
  getAdidBytes();

  public abstract boolean hasUanalyticsversion();

  public abstract java.lang.String getUanalyticsversion();

  public abstract h
  getUanalyticsversionBytes();
}
