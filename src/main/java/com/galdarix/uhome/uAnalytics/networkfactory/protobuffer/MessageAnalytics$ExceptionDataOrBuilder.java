package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public abstract interface MessageAnalytics$ExceptionDataOrBuilder extends MessageOrBuilder
{
  public abstract boolean hasCommon();

  public abstract MessageAnalytics.CommonData getCommon();

  public abstract MessageAnalytics$CommonDataOrBuilder
  getCommonOrBuilder();

  public abstract boolean hasErrorinfo();

  public abstract java.lang.String getErrorinfo();

  public abstract ByteString
  getErrorinfoBytes();

  public abstract boolean hasErrortype();

  public abstract java.lang.String getErrortype();

  public abstract ByteString
  getErrortypeBytes();

  public abstract boolean hasUsdkversion();

  public abstract java.lang.String getUsdkversion();

  public abstract ByteString
  getUsdkversionBytes();

  public abstract boolean hasTime();

  public abstract java.lang.String getTime();

  public abstract ByteString
  getTimeBytes();

  public abstract boolean hasNet();

  public abstract java.lang.String getNet();

  public abstract ByteString
  getNetBytes();
}
