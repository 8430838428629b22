package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.protobuf.fl;
import com.galdarix.uhome.protobuf.h;

public abstract interface MessageAnalytics$FirstStartDataOrBuilder extends fl
{
  public abstract boolean hasCommon();

  public abstract MessageAnalytics$CommonData getCommon();

  public abstract MessageAnalytics$CommonDataOrBuilder
  getCommonOrBuilder();

  public abstract boolean hasOs();

  public abstract java.lang.String getOs();

  public abstract h
  getOsBytes();

  public abstract boolean hasScreen();

  public abstract java.lang.String getScreen();

  public abstract h
  getScreenBytes();

  public abstract boolean hasSim();

  public abstract java.lang.String getSim();

  public abstract h
  getSimBytes();

  public abstract boolean hasScreensize();

  public abstract java.lang.String getScreensize();

  public abstract h
  getScreensizeBytes();

  public abstract boolean hasTime();

  public abstract java.lang.String getTime();

  public abstract h
  getTimeBytes();

  public abstract boolean hasNet();

  public abstract java.lang.String getNet();

  public abstract h
  getNetBytes();
}
