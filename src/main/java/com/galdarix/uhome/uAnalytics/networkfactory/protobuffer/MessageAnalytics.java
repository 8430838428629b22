package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.protobuf.cy;
import com.galdarix.uhome.protobuf.dj;
import com.galdarix.uhome.protobuf.ei;

public final class MessageAnalytics
{
  public static dj getDescriptor()
  {
    return descriptor;
  }

  static final cy internal_static_uhome_analytics_message_common_CommonData_descriptor;
  static ei internal_static_uhome_analytics_message_common_CommonData_fieldAccessorTable;
  static final cy internal_static_uhome_analytics_message_common_FirstStartData_descriptor;
  static ei internal_static_uhome_analytics_message_common_FirstStartData_fieldAccessorTable;
  static final cy internal_static_uhome_analytics_message_common_StartData_descriptor;
  static ei internal_static_uhome_analytics_message_common_StartData_fieldAccessorTable;
  static final cy internal_static_uhome_analytics_message_common_EventDurationData_descriptor;
  static ei internal_static_uhome_analytics_message_common_EventDurationData_fieldAccessorTable;
  static final cy internal_static_uhome_analytics_message_common_EventData_descriptor;
  static ei internal_static_uhome_analytics_message_common_EventData_fieldAccessorTable;
  static final cy internal_static_uhome_analytics_message_common_EventData_EventPa_descriptor;
  static ei internal_static_uhome_analytics_message_common_EventData_EventPa_fieldAccessorTable;
  static final cy internal_static_uhome_analytics_message_common_ExceptionData_descriptor;
  static ei internal_static_uhome_analytics_message_common_ExceptionData_fieldAccessorTable;
  static final cy internal_static_uhome_analytics_message_common_LocationData_descriptor;
  static ei internal_static_uhome_analytics_message_common_LocationData_fieldAccessorTable;
  static final cy internal_static_uhome_analytics_message_common_BatchData_descriptor;
  static ei internal_static_uhome_analytics_message_common_BatchData_fieldAccessorTable;
  static final cy internal_static_uhome_analytics_message_common_BatchData_BatchPa_descriptor;
  static ei internal_static_uhome_analytics_message_common_BatchData_BatchPa_fieldAccessorTable;
  static dj descriptor;

  static
  {

    String[] descriptorData = { "", "", "", "" };

    // The initializer callback stores the built file descriptor in descriptor
    DescriptorInitializer initializer = new DescriptorInitializer();
    dj.a(descriptorData, new dj[0], initializer);
    internal_static_uhome_analytics_message_common_CommonData_descriptor = (cy)getDescriptor().d().get(0);
    internal_static_uhome_analytics_message_common_CommonData_fieldAccessorTable = new ei(internal_static_uhome_analytics_message_common_CommonData_descriptor, new String[] { "Appkey", "Clientid", "Session", "Userid", "Appversion", "Channel", "Agent", "Extendid", "Adid", "Uanalyticsversion" });

    internal_static_uhome_analytics_message_common_FirstStartData_descriptor = (cy)getDescriptor().d().get(1);
    internal_static_uhome_analytics_message_common_FirstStartData_fieldAccessorTable = new ei(internal_static_uhome_analytics_message_common_FirstStartData_descriptor, new String[] { "Common", "", "Screen", "Sim", "Screensize", "Time", "Net" });

    internal_static_uhome_analytics_message_common_StartData_descriptor = (cy)getDescriptor().d().get(2);
    internal_static_uhome_analytics_message_common_StartData_fieldAccessorTable = new ei(internal_static_uhome_analytics_message_common_StartData_descriptor, new String[] { "Common", "Time", "Net" });

    internal_static_uhome_analytics_message_common_EventDurationData_descriptor = (cy)getDescriptor().d().get(3);
    internal_static_uhome_analytics_message_common_EventDurationData_fieldAccessorTable = new ei(internal_static_uhome_analytics_message_common_EventDurationData_descriptor, new String[] { "Common", "Starttime", "Endtime", "Eventid", "Label", "Net" });

    internal_static_uhome_analytics_message_common_EventData_descriptor = (cy)getDescriptor().d().get(4);
    internal_static_uhome_analytics_message_common_EventData_fieldAccessorTable = new ei(internal_static_uhome_analytics_message_common_EventData_descriptor, new String[] { "Common", "", "Time", "Count", "EventPa", "Net" });

    internal_static_uhome_analytics_message_common_EventData_EventPa_descriptor = (cy)internal_static_uhome_analytics_message_common_EventData_descriptor.g().get(0);
    internal_static_uhome_analytics_message_common_EventData_EventPa_fieldAccessorTable = new ei(internal_static_uhome_analytics_message_common_EventData_EventPa_descriptor, new String[] { "EventKey", "EventValue" });

    internal_static_uhome_analytics_message_common_ExceptionData_descriptor = (cy)getDescriptor().d().get(5);
    internal_static_uhome_analytics_message_common_ExceptionData_fieldAccessorTable = new ei(internal_static_uhome_analytics_message_common_ExceptionData_descriptor, new String[] { "Common", "Errorinfo", "Errortype", "Usdkversion", "Time", "Net" });

    internal_static_uhome_analytics_message_common_LocationData_descriptor = (cy)getDescriptor().d().get(6);
    internal_static_uhome_analytics_message_common_LocationData_fieldAccessorTable = new ei(internal_static_uhome_analytics_message_common_LocationData_descriptor, new String[] { "Common", "Location", "Source", "Time", "Net" });

    internal_static_uhome_analytics_message_common_BatchData_descriptor = (cy)getDescriptor().d().get(7);
    internal_static_uhome_analytics_message_common_BatchData_fieldAccessorTable = new ei(internal_static_uhome_analytics_message_common_BatchData_descriptor, new String[] { "Common", "BatchPa" });

    internal_static_uhome_analytics_message_common_BatchData_BatchPa_descriptor = (cy)internal_static_uhome_analytics_message_common_BatchData_descriptor.g().get(0);
    internal_static_uhome_analytics_message_common_BatchData_BatchPa_fieldAccessorTable = new ei(internal_static_uhome_analytics_message_common_BatchData_BatchPa_descriptor, new String[] { "Session", "Cmd", "FirstStartData", "StartData", "EventDurationData", "EventData", "ExceptionData", "LocationData" });
  }
}
