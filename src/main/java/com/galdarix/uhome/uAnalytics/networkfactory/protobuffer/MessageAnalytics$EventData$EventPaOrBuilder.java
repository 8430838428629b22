package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.protobuf.fl;
import com.galdarix.uhome.protobuf.h;

public abstract interface MessageAnalytics$EventData$EventPaOrBuilder extends fl
{
  public abstract boolean hasEventKey();

  public abstract java.lang.String getEventKey();

  public abstract h
  getEventKeyBytes();

  public abstract boolean hasEventValue();

  public abstract java.lang.String getEventValue();

  public abstract h
  getEventValueBytes();
}
