package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public abstract interface MessageAnalytics$StartDataOrBuilder extends MessageOrBuilder
{
  public abstract boolean hasCommon();

  public abstract MessageAnalytics.CommonData getCommon();

  public abstract MessageAnalytics$CommonDataOrBuilder
  getCommonOrBuilder();

  public abstract boolean hasTime();

  public abstract java.lang.String getTime();

  public abstract ByteString
  getTimeBytes();

  public abstract boolean hasNet();

  public abstract java.lang.String getNet();

  public abstract ByteString
  getNetBytes();
}
