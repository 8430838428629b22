package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

import java.util.List;

public abstract interface MessageAnalytics$EventDataOrBuilder extends MessageOrBuilder
{
  public abstract boolean hasCommon();

  public abstract MessageAnalytics.CommonData getCommon();

  public abstract MessageAnalytics$CommonDataOrBuilder
  getCommonOrBuilder();

  public abstract boolean hasEid();

  public abstract java.lang.String getEid();

  public abstract ByteString
  getEidBytes();

  public abstract boolean hasTime();

  public abstract java.lang.String getTime();

  public abstract ByteString
  getTimeBytes();

  public abstract boolean hasCount();

  public abstract int getCount();

  List getEventPaList();

  MessageAnalytics.EventData.EventPa getEventPa(int index);

  int getEventPaCount();

  List
  getEventPaOrBuilderList();

  MessageAnalytics$EventData$EventPaOrBuilder getEventPaOrBuilder(
      int index);

  public abstract boolean hasNet();

  public abstract java.lang.String getNet();

  public abstract ByteString
  getNetBytes();
}
