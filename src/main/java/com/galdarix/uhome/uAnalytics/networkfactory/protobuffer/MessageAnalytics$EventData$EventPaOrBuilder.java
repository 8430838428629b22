package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.ByteString;

public abstract interface MessageAnalytics$EventData$EventPaOrBuilder extends MessageOrBuilder
{
  public abstract boolean hasEventKey();

  public abstract java.lang.String getEventKey();

  public abstract ByteString
  getEventKeyBytes();

  public abstract boolean hasEventValue();

  public abstract java.lang.String getEventValue();

  public abstract ByteString
  getEventValueBytes();
}
