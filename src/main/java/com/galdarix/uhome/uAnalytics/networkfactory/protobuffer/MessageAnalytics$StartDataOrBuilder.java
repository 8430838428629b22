package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.protobuf.fl;
import com.galdarix.uhome.protobuf.h;

public abstract interface MessageAnalytics$StartDataOrBuilder extends fl
{
  public abstract boolean hasCommon();

  public abstract MessageAnalytics$CommonData getCommon();

  public abstract MessageAnalytics$CommonDataOrBuilder
  getCommonOrBuilder();

  public abstract boolean hasTime();

  public abstract java.lang.String getTime();

  public abstract h
  getTimeBytes();

  public abstract boolean hasNet();

  public abstract java.lang.String getNet();

  public abstract h
  getNetBytes();
}
