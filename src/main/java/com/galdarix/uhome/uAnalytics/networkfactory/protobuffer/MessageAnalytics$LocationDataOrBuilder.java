package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public abstract interface MessageAnalytics$LocationDataOrBuilder extends MessageOrBuilder
{
  public abstract boolean hasCommon();

  public abstract MessageAnalytics.CommonData getCommon();

  public abstract MessageAnalytics$CommonDataOrBuilder
  getCommonOrBuilder();

  public abstract boolean hasLocation();

  public abstract java.lang.String getLocation();

  public abstract ByteString
  getLocationBytes();

  public abstract boolean hasSource();

  public abstract java.lang.String getSource();

  public abstract ByteString
  getSourceBytes();

  public abstract boolean hasTime();

  public abstract java.lang.String getTime();

  public abstract ByteString
  getTimeBytes();

  public abstract boolean hasNet();

  public abstract java.lang.String getNet();

  public abstract ByteString
  getNetBytes();
}
