package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public abstract interface MessageAnalytics$BatchData$BatchPaOrBuilder extends MessageOrBuilder
{
  public abstract boolean hasCmd();

  public abstract java.lang.String getCmd();

  public abstract ByteString
  getCmdBytes();

  public abstract boolean hasSession();

  public abstract java.lang.String getSession();

  public abstract ByteString
  getSessionBytes();

  public abstract boolean hasFirstStartData();

  public abstract MessageAnalytics.FirstStartData getFirstStartData();

  public abstract MessageAnalytics$FirstStartDataOrBuilder
  getFirstStartDataOrBuilder();

  public abstract boolean hasStartData();

  public abstract MessageAnalytics.StartData getStartData();

  public abstract MessageAnalytics$StartDataOrBuilder
  getStartDataOrBuilder();

  public abstract boolean hasEventDurationData();

  public abstract MessageAnalytics.EventDurationData getEventDurationData();

  public abstract MessageAnalytics$EventDurationDataOrBuilder
  getEventDurationDataOrBuilder();

  public abstract boolean hasEventData();

  public abstract MessageAnalytics.EventData getEventData();

  public abstract MessageAnalytics$EventDataOrBuilder
  getEventDataOrBuilder();

  public abstract boolean hasExceptionData();

  public abstract MessageAnalytics.ExceptionData getExceptionData();

  public abstract MessageAnalytics$ExceptionDataOrBuilder
  getExceptionDataOrBuilder();

  public abstract boolean hasLocationData();

  public abstract MessageAnalytics.LocationData getLocationData();

  public abstract MessageAnalytics$LocationDataOrBuilder
  getLocationDataOrBuilder();
}
