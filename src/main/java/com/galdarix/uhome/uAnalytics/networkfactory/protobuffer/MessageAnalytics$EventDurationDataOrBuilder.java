package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.protobuf.fl;
import com.galdarix.uhome.protobuf.h;

public abstract interface MessageAnalytics$EventDurationDataOrBuilder extends fl
{
  public abstract boolean hasCommon();

  public abstract MessageAnalytics$CommonData getCommon();

  public abstract MessageAnalytics$CommonDataOrBuilder
  getCommonOrBuilder();

  public abstract boolean hasStarttime();

  public abstract java.lang.String getStarttime();

  public abstract h
  getStarttimeBytes();

  public abstract boolean hasEndtime();

  public abstract java.lang.String getEndtime();

  public abstract h
  getEndtimeBytes();

  public abstract boolean hasEventid();

  public abstract java.lang.String getEventid();

  public abstract h
  getEventidBytes();

  public abstract boolean hasLabel();

  public abstract java.lang.String getLabel();

  public abstract h
  getLabelBytes();

  public abstract boolean hasNet();

  public abstract java.lang.String getNet();

  public abstract h
  getNetBytes();
}
