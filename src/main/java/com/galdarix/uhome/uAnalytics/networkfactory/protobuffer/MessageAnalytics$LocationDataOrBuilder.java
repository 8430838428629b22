package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.protobuf.fl;
import com.galdarix.uhome.protobuf.h;

public abstract interface MessageAnalytics$LocationDataOrBuilder extends fl
{
  public abstract boolean hasCommon();

  public abstract MessageAnalytics$CommonData getCommon();

  public abstract MessageAnalytics$CommonDataOrBuilder
  getCommonOrBuilder();

  public abstract boolean hasLocation();

  public abstract java.lang.String getLocation();

  public abstract h
  getLocationBytes();

  public abstract boolean hasSource();

  public abstract java.lang.String getSource();

  public abstract h
  getSourceBytes();

  public abstract boolean hasTime();

  public abstract java.lang.String getTime();

  public abstract h
  getTimeBytes();

  public abstract boolean hasNet();

  public abstract java.lang.String getNet();

  public abstract h
  getNetBytes();
}
