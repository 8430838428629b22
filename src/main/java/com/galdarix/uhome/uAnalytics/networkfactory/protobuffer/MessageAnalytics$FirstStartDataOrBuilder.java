package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public abstract interface MessageAnalytics$FirstStartDataOrBuilder extends MessageOrBuilder
{
  public abstract boolean hasCommon();

  public abstract MessageAnalytics.CommonData getCommon();

  public abstract MessageAnalytics$CommonDataOrBuilder
  getCommonOrBuilder();

  public abstract boolean hasOs();

  public abstract java.lang.String getOs();

  public abstract ByteString
  getOsBytes();

  public abstract boolean hasScreen();

  public abstract java.lang.String getScreen();

  public abstract ByteString
  getScreenBytes();

  public abstract boolean hasSim();

  public abstract java.lang.String getSim();

  public abstract ByteString
  getSimBytes();

  public abstract boolean hasScreensize();

  public abstract java.lang.String getScreensize();

  public abstract ByteString
  getScreensizeBytes();

  public abstract boolean hasTime();

  public abstract java.lang.String getTime();

  public abstract ByteString
  getTimeBytes();

  public abstract boolean hasNet();

  public abstract java.lang.String getNet();

  public abstract ByteString
  getNetBytes();
}
