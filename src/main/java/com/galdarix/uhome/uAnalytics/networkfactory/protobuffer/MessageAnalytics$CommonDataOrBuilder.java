package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public abstract interface MessageAnalytics$CommonDataOrBuilder extends MessageOrBuilder
{
  public abstract boolean hasAppkey();

  public abstract java.lang.String getAppkey();

  public abstract ByteString
  getAppkeyBytes();

  public abstract boolean hasClientid();

  public abstract java.lang.String getClientid();

  public abstract ByteString
  getClientidBytes();

  public abstract boolean hasSession();

  public abstract java.lang.String getSession();

  public abstract ByteString
  getSessionBytes();

  public abstract boolean hasUserid();

  public abstract java.lang.String getUserid();

  public abstract ByteString
  getUseridBytes();

  public abstract boolean hasAppversion();

  public abstract java.lang.String getAppversion();

  public abstract ByteString
  getAppversionBytes();

  public abstract boolean hasChannel();

  public abstract java.lang.String getChannel();

  public abstract ByteString
  getChannelBytes();

  public abstract boolean hasAgent();

  public abstract java.lang.String getAgent();

  public abstract ByteString
  getAgentBytes();

  public abstract boolean hasExtendid();

  public abstract java.lang.String getExtendid();

  public abstract ByteString
  getExtendidBytes();

  public abstract boolean hasAdid();

  public abstract java.lang.String getAdid();

  public abstract ByteString
  getAdidBytes();

  public abstract boolean hasUanalyticsversion();

  public abstract java.lang.String getUanalyticsversion();

  public abstract ByteString
  getUanalyticsversionBytes();
}
