package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.protobuf.fl;
import com.galdarix.uhome.protobuf.h;

public abstract interface MessageAnalytics$ExceptionDataOrBuilder extends fl
{
  public abstract boolean hasCommon();

  public abstract MessageAnalytics$CommonData getCommon();

  public abstract MessageAnalytics$CommonDataOrBuilder
  getCommonOrBuilder();

  public abstract boolean hasErrorinfo();

  public abstract java.lang.String getErrorinfo();

  public abstract h
  getErrorinfoBytes();

  public abstract boolean hasErrortype();

  public abstract java.lang.String getErrortype();

  public abstract h
  getErrortypeBytes();

  public abstract boolean hasUsdkversion();

  public abstract java.lang.String getUsdkversion();

  public abstract h
  getUsdkversionBytes();

  public abstract boolean hasTime();

  public abstract java.lang.String getTime();

  public abstract h
  getTimeBytes();

  public abstract boolean hasNet();

  public abstract java.lang.String getNet();

  public abstract h
  getNetBytes();
}
