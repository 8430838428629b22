package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public abstract interface MessageAnalytics$EventDurationDataOrBuilder extends MessageOrBuilder
{
  public abstract boolean hasCommon();

  public abstract MessageAnalytics.CommonData getCommon();

  public abstract MessageAnalytics$CommonDataOrBuilder
  getCommonOrBuilder();

  public abstract boolean hasStarttime();

  public abstract java.lang.String getStarttime();

  public abstract ByteString
  getStarttimeBytes();

  public abstract boolean hasEndtime();

  public abstract java.lang.String getEndtime();

  public abstract ByteString
  getEndtimeBytes();

  public abstract boolean hasEventid();

  public abstract java.lang.String getEventid();

  public abstract ByteString
  getEventidBytes();

  public abstract boolean hasLabel();

  public abstract java.lang.String getLabel();

  public abstract ByteString
  getLabelBytes();

  public abstract boolean hasNet();

  public abstract java.lang.String getNet();

  public abstract ByteString
  getNetBytes();
}
