/*
 * Defines analytics record types as message classes, plus descriptor and FieldAccessorTable
 * entries named after the same types. The static block builds a FileDescriptor, which
 * DescriptorInitializer passes back into the descriptor field, then takes each message descriptor
 * by position and pairs it with its field names. Each message class keeps values in an array
 * indexed by field number, described by its KINDS table and read through WireMessage helpers; its
 * Builder shares that table, and parseFrom merges bytes into a fresh Builder before building.
 * Top-level records other than CommonData carry a CommonData in field 1, and BatchData gathers
 * repeated BatchPa entries.
 */
package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.ByteString;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public final class MessageAnalytics
{
  /**
   * Returns the static descriptor field that DescriptorInitializer fills during the static block.
   * A call from outside this class first triggers class initialization, so it sees the built file;
   * inside the static block it only returns a usable value after the
   * internalBuildGeneratedFileFrom call, which is why every lookup below comes after that call.
   */
  public static FileDescriptor getDescriptor()
  {
    return descriptor;
  }

  /**
   * One Descriptor and one FieldAccessorTable per message type, including the nested EventPa and
   * BatchPa. The descriptors are static final, so Java requires the static block to assign each
   * exactly once; the tables are not final and are simply written there. Adding a message type
   * means adding a pair here and a matching pair of assignments below.
   */
  static final Descriptor internal_static_uhome_analytics_message_common_CommonData_descriptor;
  static FieldAccessorTable internal_static_uhome_analytics_message_common_CommonData_fieldAccessorTable;
  static final Descriptor internal_static_uhome_analytics_message_common_FirstStartData_descriptor;
  static FieldAccessorTable internal_static_uhome_analytics_message_common_FirstStartData_fieldAccessorTable;
  static final Descriptor internal_static_uhome_analytics_message_common_StartData_descriptor;
  static FieldAccessorTable internal_static_uhome_analytics_message_common_StartData_fieldAccessorTable;
  static final Descriptor internal_static_uhome_analytics_message_common_EventDurationData_descriptor;
  static FieldAccessorTable internal_static_uhome_analytics_message_common_EventDurationData_fieldAccessorTable;
  static final Descriptor internal_static_uhome_analytics_message_common_EventData_descriptor;
  static FieldAccessorTable internal_static_uhome_analytics_message_common_EventData_fieldAccessorTable;
  static final Descriptor internal_static_uhome_analytics_message_common_EventData_EventPa_descriptor;
  static FieldAccessorTable internal_static_uhome_analytics_message_common_EventData_EventPa_fieldAccessorTable;
  static final Descriptor internal_static_uhome_analytics_message_common_ExceptionData_descriptor;
  static FieldAccessorTable internal_static_uhome_analytics_message_common_ExceptionData_fieldAccessorTable;
  static final Descriptor internal_static_uhome_analytics_message_common_LocationData_descriptor;
  static FieldAccessorTable internal_static_uhome_analytics_message_common_LocationData_fieldAccessorTable;
  static final Descriptor internal_static_uhome_analytics_message_common_BatchData_descriptor;
  static FieldAccessorTable internal_static_uhome_analytics_message_common_BatchData_fieldAccessorTable;
  static final Descriptor internal_static_uhome_analytics_message_common_BatchData_BatchPa_descriptor;
  static FieldAccessorTable internal_static_uhome_analytics_message_common_BatchData_BatchPa_fieldAccessorTable;
  /**
   * Not final and package-private so DescriptorInitializer, in the same package, can write it from
   * its callback; it stays null until that callback runs.
   */
  static FileDescriptor descriptor;

  /**
   * Runs once at class initialization, and its order matters: the file build must complete before
   * getDescriptor() is used, top-level descriptors are taken by position 0 to 7 from
   * getMessageTypes(), and each nested descriptor can only be read after its parent descriptor has
   * been assigned.
   */
  static
  {

    String[] descriptorData = { "", "", "", "" };

    // The initializer callback stores the built file descriptor in descriptor
    DescriptorInitializer initializer = new DescriptorInitializer();
    // An empty dependency array means the file is built against no other files, so every type it
    // names must be declared within it. The callback is invoked before this call returns, which is
    // what lets the next line read getDescriptor().
    FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], initializer);
    // The index passed to get must match the position of each message in the built file: 0
    // CommonData, 1 FirstStartData, 2 StartData, 3 EventDurationData, 4 EventData, 5
    // ExceptionData, 6 LocationData, 7 BatchData. Reordering messages in the file without updating
    // these indexes would pair descriptors with the wrong field name lists.
    internal_static_uhome_analytics_message_common_CommonData_descriptor = getDescriptor().getMessageTypes().get(0);
    // FieldAccessorTable pairs each name with the descriptor's fields in order, so the ten names
    // follow field order; they line up with the slot numbers 1 to 10 used by CommonData's getters,
    // from Appkey at 1 to Uanalyticsversion at 10.
    internal_static_uhome_analytics_message_common_CommonData_fieldAccessorTable = new FieldAccessorTable(internal_static_uhome_analytics_message_common_CommonData_descriptor, new String[] { "Appkey", "Clientid", "Session", "Userid", "Appversion", "Channel", "Agent", "Extendid", "Adid", "Uanalyticsversion" });

    internal_static_uhome_analytics_message_common_FirstStartData_descriptor = getDescriptor().getMessageTypes().get(1);
    internal_static_uhome_analytics_message_common_FirstStartData_fieldAccessorTable = new FieldAccessorTable(internal_static_uhome_analytics_message_common_FirstStartData_descriptor, new String[] { "Common", "", "Screen", "Sim", "Screensize", "Time", "Net" });

    internal_static_uhome_analytics_message_common_StartData_descriptor = getDescriptor().getMessageTypes().get(2);
    // StartData has the shortest list, three names, matching its three slots: Common at 1, Time at
    // 2, Net at 3.
    internal_static_uhome_analytics_message_common_StartData_fieldAccessorTable = new FieldAccessorTable(internal_static_uhome_analytics_message_common_StartData_descriptor, new String[] { "Common", "Time", "Net" });

    internal_static_uhome_analytics_message_common_EventDurationData_descriptor = getDescriptor().getMessageTypes().get(3);
    internal_static_uhome_analytics_message_common_EventDurationData_fieldAccessorTable = new FieldAccessorTable(internal_static_uhome_analytics_message_common_EventDurationData_descriptor, new String[] { "Common", "Starttime", "Endtime", "Eventid", "Label", "Net" });

    internal_static_uhome_analytics_message_common_EventData_descriptor = getDescriptor().getMessageTypes().get(4);
    internal_static_uhome_analytics_message_common_EventData_fieldAccessorTable = new FieldAccessorTable(internal_static_uhome_analytics_message_common_EventData_descriptor, new String[] { "Common", "", "Time", "Count", "EventPa", "Net" });

    // EventPa is the first nested type of EventData, so this lookup depends on the EventData
    // descriptor assigned two lines above; moving it earlier would read an unassigned field.
    internal_static_uhome_analytics_message_common_EventData_EventPa_descriptor = internal_static_uhome_analytics_message_common_EventData_descriptor.getNestedTypes().get(0);
    internal_static_uhome_analytics_message_common_EventData_EventPa_fieldAccessorTable = new FieldAccessorTable(internal_static_uhome_analytics_message_common_EventData_EventPa_descriptor, new String[] { "EventKey", "EventValue" });

    internal_static_uhome_analytics_message_common_ExceptionData_descriptor = getDescriptor().getMessageTypes().get(5);
    internal_static_uhome_analytics_message_common_ExceptionData_fieldAccessorTable = new FieldAccessorTable(internal_static_uhome_analytics_message_common_ExceptionData_descriptor, new String[] { "Common", "Errorinfo", "Errortype", "Usdkversion", "Time", "Net" });

    internal_static_uhome_analytics_message_common_LocationData_descriptor = getDescriptor().getMessageTypes().get(6);
    internal_static_uhome_analytics_message_common_LocationData_fieldAccessorTable = new FieldAccessorTable(internal_static_uhome_analytics_message_common_LocationData_descriptor, new String[] { "Common", "Location", "Source", "Time", "Net" });

    internal_static_uhome_analytics_message_common_BatchData_descriptor = getDescriptor().getMessageTypes().get(7);
    // BatchData has two names, Common and BatchPa, matching slot 1, a message, and slot 2, a
    // repeated list.
    internal_static_uhome_analytics_message_common_BatchData_fieldAccessorTable = new FieldAccessorTable(internal_static_uhome_analytics_message_common_BatchData_descriptor, new String[] { "Common", "BatchPa" });

    // Same pattern as EventPa: BatchPa is read from BatchData's nested types and must follow the
    // BatchData assignment.
    internal_static_uhome_analytics_message_common_BatchData_BatchPa_descriptor = internal_static_uhome_analytics_message_common_BatchData_descriptor.getNestedTypes().get(0);
    // Session comes before Cmd here, matching BatchPa's slots 1 and 2; the six record names that
    // follow map to slots 3 to 8 in the same order as BatchPa's getters.
    internal_static_uhome_analytics_message_common_BatchData_BatchPa_fieldAccessorTable = new FieldAccessorTable(internal_static_uhome_analytics_message_common_BatchData_BatchPa_descriptor, new String[] { "Session", "Cmd", "FirstStartData", "StartData", "EventDurationData", "EventData", "ExceptionData", "LocationData" });
  }

  // The message classes: hand-written, independent of the descriptor above (see WireMessage).
  public abstract interface CommonDataOrBuilder extends MessageOrBuilder
  {
    /**
     * Read view of ten optional string fields; each field is exposed three ways, as a presence
     * check, a String value and a ByteString value. CommonData implements it, and the other
     * messages return it from getCommonOrBuilder.
     */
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

  /**
   * Holds ten string fields in slots 1 to 10 of the value array handed to WireMessage. The
   * constructor is private, so instances come only from DEFAULT_INSTANCE or Builder.build, which
   * parseFrom also uses.
   */
  public static final class CommonData extends WireMessage implements CommonDataOrBuilder {
    /**
     * Indexed by field number, so entry 0 holds -1 as a filler that no accessor reads. Its length,
     * 11, fixes the value-array size used by DEFAULT_INSTANCE and newBuilder; adding a field means
     * growing this table and both array sizes together, since kind with a number past the end
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] KINDS = {-1, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING, STRING};
    /**
     * Shared instance with every slot null, returned by getDefaultInstance and by each other
     * message's getCommon when its field 1 is unset.
     */
    private static final CommonData DEFAULT_INSTANCE = new CommonData(new Object[11]);

    private CommonData(Object[] values) { super(values); }
    public static CommonData getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Builder newBuilder() { return new Builder(new Object[11]); }
    /**
     * Seeds a Builder with the array copyValues() returns, so editing starts from this message's
     * current values.
     */
    public Builder toBuilder() { return new Builder(copyValues()); }
    /**
     * Merges the bytes into an empty Builder and then builds; an InvalidProtocolBufferException
     * from mergeFrom propagates before build runs, so no partly filled message is returned.
     */
    public static CommonData parseFrom(byte[] data) throws InvalidProtocolBufferException { return newBuilder().mergeFrom(data).build(); }
    /**
     * Tells WireMessage the kind of a field number; Builder overrides kind with the same KINDS
     * table, so message and builder agree on every slot.
     */
    @Override int kind(int field) { return KINDS[field]; }

    /**
     * Each field uses one slot number in all three accessors: has(n) for presence, string(n) for
     * the value, and the Bytes form, which UTF-8 encodes that String into a new ByteString on
     * every call.
     */
    public boolean hasAppkey() { return has(1); }
    public String getAppkey() { return string(1); }
    public ByteString getAppkeyBytes() { return ByteString.copyFromUtf8(string(1)); }
    public boolean hasClientid() { return has(2); }
    public String getClientid() { return string(2); }
    public ByteString getClientidBytes() { return ByteString.copyFromUtf8(string(2)); }
    public boolean hasSession() { return has(3); }
    public String getSession() { return string(3); }
    public ByteString getSessionBytes() { return ByteString.copyFromUtf8(string(3)); }
    public boolean hasUserid() { return has(4); }
    public String getUserid() { return string(4); }
    public ByteString getUseridBytes() { return ByteString.copyFromUtf8(string(4)); }
    public boolean hasAppversion() { return has(5); }
    public String getAppversion() { return string(5); }
    public ByteString getAppversionBytes() { return ByteString.copyFromUtf8(string(5)); }
    public boolean hasChannel() { return has(6); }
    public String getChannel() { return string(6); }
    public ByteString getChannelBytes() { return ByteString.copyFromUtf8(string(6)); }
    public boolean hasAgent() { return has(7); }
    public String getAgent() { return string(7); }
    public ByteString getAgentBytes() { return ByteString.copyFromUtf8(string(7)); }
    public boolean hasExtendid() { return has(8); }
    public String getExtendid() { return string(8); }
    public ByteString getExtendidBytes() { return ByteString.copyFromUtf8(string(8)); }
    public boolean hasAdid() { return has(9); }
    public String getAdid() { return string(9); }
    public ByteString getAdidBytes() { return ByteString.copyFromUtf8(string(9)); }
    public boolean hasUanalyticsversion() { return has(10); }
    public String getUanalyticsversion() { return string(10); }
    public ByteString getUanalyticsversionBytes() { return ByteString.copyFromUtf8(string(10)); }

    /**
     * Fills the same slot layout as CommonData; each setter writes one slot and returns this for
     * chaining, and build wraps the array from copyValues() in a new CommonData.
     */
    public static final class Builder extends WireMessage.Mutable {
      private Builder(Object[] values) { super(values); }
      @Override int kind(int field) { return KINDS[field]; }
      /**
       * Overridden only to narrow the return type to Builder, which lets parseFrom call build()
       * straight after mergeFrom.
       */
      @Override public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException { super.mergeFrom(data); return this; }
      public CommonData build() { return new CommonData(copyValues()); }
      /**
       * Lets WireMessage code obtain a finished message without knowing the concrete class.
       */
      @Override WireMessage buildMessage() { return build(); }
      /**
       * Each value passes through checkNotNull before it is stored; the slot numbers here must
       * stay the same as the getters above, for example Appkey at 1 and Uanalyticsversion at 10.
       */
      public Builder setAppkey(String value) { set(1, checkNotNull(value)); return this; }
      public Builder setClientid(String value) { set(2, checkNotNull(value)); return this; }
      public Builder setSession(String value) { set(3, checkNotNull(value)); return this; }
      public Builder setUserid(String value) { set(4, checkNotNull(value)); return this; }
      public Builder setAppversion(String value) { set(5, checkNotNull(value)); return this; }
      public Builder setChannel(String value) { set(6, checkNotNull(value)); return this; }
      public Builder setAgent(String value) { set(7, checkNotNull(value)); return this; }
      public Builder setExtendid(String value) { set(8, checkNotNull(value)); return this; }
      public Builder setAdid(String value) { set(9, checkNotNull(value)); return this; }
      public Builder setUanalyticsversion(String value) { set(10, checkNotNull(value)); return this; }
    }
  }

  /**
   * Read view of the first-start record: the CommonData in field 1 plus six string fields,
   * implemented by FirstStartData.
   */
  public abstract interface FirstStartDataOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasCommon();

    public abstract MessageAnalytics.CommonData getCommon();

    public abstract CommonDataOrBuilder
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

  /**
   * Slot 1 holds a nested CommonData and slots 2 to 7 hold the strings Os, Screen, Sim,
   * Screensize, Time and Net, as KINDS records.
   */
  public static final class FirstStartData extends WireMessage implements FirstStartDataOrBuilder {
    /**
     * Eight entries cover field numbers 0 to 7; MESSAGE at index 1 is why this class, unlike
     * CommonData, which has only strings, overrides newFieldBuilder.
     */
    private static final int[] KINDS = {-1, MESSAGE, STRING, STRING, STRING, STRING, STRING, STRING};
    private static final FirstStartData DEFAULT_INSTANCE = new FirstStartData(new Object[8]);

    private FirstStartData(Object[] values) { super(values); }
    public static FirstStartData getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Builder newBuilder() { return new Builder(new Object[8]); }
    public Builder toBuilder() { return new Builder(copyValues()); }
    public static FirstStartData parseFrom(byte[] data) throws InvalidProtocolBufferException { return newBuilder().mergeFrom(data).build(); }
    @Override int kind(int field) { return KINDS[field]; }
    /**
     * Returns a new builder for the type held in a message field, here CommonData for field 1, and
     * null for every other field number, including the string fields 2 to 7.
     */
    @Override WireMessage.Mutable newFieldBuilder(int field) {
      switch (field) {
        case 1: return CommonData.newBuilder();
        default: return null;
      }
    }

    public boolean hasCommon() { return has(1); }
    /**
     * When field 1 is present it returns the stored message cast to CommonData; otherwise it
     * returns the shared empty CommonData rather than reading slot 1.
     */
    public CommonData getCommon() { return has(1) ? (CommonData) message(1) : CommonData.getDefaultInstance(); }
    /**
     * Returns the same object as getCommon; there is no separate builder-backed view of the nested
     * field.
     */
    public CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
    public boolean hasOs() { return has(2); }
    public String getOs() { return string(2); }
    public ByteString getOsBytes() { return ByteString.copyFromUtf8(string(2)); }
    public boolean hasScreen() { return has(3); }
    public String getScreen() { return string(3); }
    public ByteString getScreenBytes() { return ByteString.copyFromUtf8(string(3)); }
    public boolean hasSim() { return has(4); }
    public String getSim() { return string(4); }
    public ByteString getSimBytes() { return ByteString.copyFromUtf8(string(4)); }
    public boolean hasScreensize() { return has(5); }
    public String getScreensize() { return string(5); }
    public ByteString getScreensizeBytes() { return ByteString.copyFromUtf8(string(5)); }
    public boolean hasTime() { return has(6); }
    public String getTime() { return string(6); }
    public ByteString getTimeBytes() { return ByteString.copyFromUtf8(string(6)); }
    public boolean hasNet() { return has(7); }
    public String getNet() { return string(7); }
    public ByteString getNetBytes() { return ByteString.copyFromUtf8(string(7)); }

    public static final class Builder extends WireMessage.Mutable {
      private Builder(Object[] values) { super(values); }
      @Override int kind(int field) { return KINDS[field]; }
      /**
       * Delegates to the message class's switch through DEFAULT_INSTANCE, so the field-to-builder
       * mapping is written once and used by both the message and its Builder.
       */
      @Override WireMessage.Mutable newFieldBuilder(int field) { return DEFAULT_INSTANCE.newFieldBuilder(field); }
      @Override public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException { super.mergeFrom(data); return this; }
      public FirstStartData build() { return new FirstStartData(copyValues()); }
      @Override WireMessage buildMessage() { return build(); }
      /**
       * Stores the message that builderForValue.build() produces at the time of the call, not the
       * builder itself; passing null throws NullPointerException on the build call.
       */
      public Builder setCommon(CommonData.Builder builderForValue) { set(1, builderForValue.build()); return this; }
      /**
       * Writes null into slot 1.
       */
      public Builder clearCommon() { set(1, null); return this; }
      public Builder setOs(String value) { set(2, checkNotNull(value)); return this; }
      public Builder setScreen(String value) { set(3, checkNotNull(value)); return this; }
      public Builder setSim(String value) { set(4, checkNotNull(value)); return this; }
      public Builder setScreensize(String value) { set(5, checkNotNull(value)); return this; }
      public Builder setTime(String value) { set(6, checkNotNull(value)); return this; }
      public Builder setNet(String value) { set(7, checkNotNull(value)); return this; }
    }
  }

  /**
   * Read view of the start record: the CommonData in field 1 plus Time and Net strings.
   */
  public abstract interface StartDataOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasCommon();

    public abstract MessageAnalytics.CommonData getCommon();

    public abstract CommonDataOrBuilder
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

  /**
   * Smallest record type: CommonData in slot 1, then Time and Net in slots 2 and 3, so its value
   * arrays hold four entries.
   */
  public static final class StartData extends WireMessage implements StartDataOrBuilder {
    private static final int[] KINDS = {-1, MESSAGE, STRING, STRING};
    private static final StartData DEFAULT_INSTANCE = new StartData(new Object[4]);

    private StartData(Object[] values) { super(values); }
    public static StartData getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Builder newBuilder() { return new Builder(new Object[4]); }
    public Builder toBuilder() { return new Builder(copyValues()); }
    public static StartData parseFrom(byte[] data) throws InvalidProtocolBufferException { return newBuilder().mergeFrom(data).build(); }
    @Override int kind(int field) { return KINDS[field]; }
    /**
     * Only field 1 carries a message, so only it gets a builder; fields 2 and 3 fall through to
     * null.
     */
    @Override WireMessage.Mutable newFieldBuilder(int field) {
      switch (field) {
        case 1: return CommonData.newBuilder();
        default: return null;
      }
    }

    public boolean hasCommon() { return has(1); }
    public CommonData getCommon() { return has(1) ? (CommonData) message(1) : CommonData.getDefaultInstance(); }
    public CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
    public boolean hasTime() { return has(2); }
    public String getTime() { return string(2); }
    public ByteString getTimeBytes() { return ByteString.copyFromUtf8(string(2)); }
    public boolean hasNet() { return has(3); }
    public String getNet() { return string(3); }
    public ByteString getNetBytes() { return ByteString.copyFromUtf8(string(3)); }

    public static final class Builder extends WireMessage.Mutable {
      private Builder(Object[] values) { super(values); }
      @Override int kind(int field) { return KINDS[field]; }
      @Override WireMessage.Mutable newFieldBuilder(int field) { return DEFAULT_INSTANCE.newFieldBuilder(field); }
      @Override public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException { super.mergeFrom(data); return this; }
      public StartData build() { return new StartData(copyValues()); }
      @Override WireMessage buildMessage() { return build(); }
      /**
       * As in the other builders, the nested CommonData is built from the given builder when this
       * is called, and a null builder throws NullPointerException.
       */
      public Builder setCommon(CommonData.Builder builderForValue) { set(1, builderForValue.build()); return this; }
      public Builder clearCommon() { set(1, null); return this; }
      public Builder setTime(String value) { set(2, checkNotNull(value)); return this; }
      public Builder setNet(String value) { set(3, checkNotNull(value)); return this; }
    }
  }

  /**
   * Read view of the timed-event record: the CommonData in field 1 plus Starttime, Endtime,
   * Eventid, Label and Net strings.
   */
  public abstract interface EventDurationDataOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasCommon();

    public abstract MessageAnalytics.CommonData getCommon();

    public abstract CommonDataOrBuilder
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

  /**
   * CommonData in slot 1, then Starttime, Endtime, Eventid, Label and Net in slots 2 to 6. Both
   * times are stored as strings, so this class does no arithmetic or ordering check on them.
   */
  public static final class EventDurationData extends WireMessage implements EventDurationDataOrBuilder {
    /**
     * Seven entries cover field numbers 0 to 6: kind(4) returns STRING for Eventid, and kind(7)
     * would throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] KINDS = {-1, MESSAGE, STRING, STRING, STRING, STRING, STRING};
    private static final EventDurationData DEFAULT_INSTANCE = new EventDurationData(new Object[7]);

    private EventDurationData(Object[] values) { super(values); }
    public static EventDurationData getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Builder newBuilder() { return new Builder(new Object[7]); }
    public Builder toBuilder() { return new Builder(copyValues()); }
    public static EventDurationData parseFrom(byte[] data) throws InvalidProtocolBufferException { return newBuilder().mergeFrom(data).build(); }
    @Override int kind(int field) { return KINDS[field]; }
    @Override WireMessage.Mutable newFieldBuilder(int field) {
      switch (field) {
        case 1: return CommonData.newBuilder();
        default: return null;
      }
    }

    public boolean hasCommon() { return has(1); }
    public CommonData getCommon() { return has(1) ? (CommonData) message(1) : CommonData.getDefaultInstance(); }
    public CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
    public boolean hasStarttime() { return has(2); }
    public String getStarttime() { return string(2); }
    public ByteString getStarttimeBytes() { return ByteString.copyFromUtf8(string(2)); }
    public boolean hasEndtime() { return has(3); }
    public String getEndtime() { return string(3); }
    public ByteString getEndtimeBytes() { return ByteString.copyFromUtf8(string(3)); }
    public boolean hasEventid() { return has(4); }
    public String getEventid() { return string(4); }
    public ByteString getEventidBytes() { return ByteString.copyFromUtf8(string(4)); }
    public boolean hasLabel() { return has(5); }
    public String getLabel() { return string(5); }
    public ByteString getLabelBytes() { return ByteString.copyFromUtf8(string(5)); }
    public boolean hasNet() { return has(6); }
    public String getNet() { return string(6); }
    public ByteString getNetBytes() { return ByteString.copyFromUtf8(string(6)); }

    public static final class Builder extends WireMessage.Mutable {
      private Builder(Object[] values) { super(values); }
      @Override int kind(int field) { return KINDS[field]; }
      @Override WireMessage.Mutable newFieldBuilder(int field) { return DEFAULT_INSTANCE.newFieldBuilder(field); }
      @Override public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException { super.mergeFrom(data); return this; }
      public EventDurationData build() { return new EventDurationData(copyValues()); }
      @Override WireMessage buildMessage() { return build(); }
      public Builder setCommon(CommonData.Builder builderForValue) { set(1, builderForValue.build()); return this; }
      public Builder clearCommon() { set(1, null); return this; }
      /**
       * Start and end times are set independently with no check against each other; each is stored
       * at its own slot, 2 and 3.
       */
      public Builder setStarttime(String value) { set(2, checkNotNull(value)); return this; }
      public Builder setEndtime(String value) { set(3, checkNotNull(value)); return this; }
      public Builder setEventid(String value) { set(4, checkNotNull(value)); return this; }
      public Builder setLabel(String value) { set(5, checkNotNull(value)); return this; }
      public Builder setNet(String value) { set(6, checkNotNull(value)); return this; }
    }
  }

  /**
   * Read view of the event record, the only one mixing a nested message, strings, an int Count and
   * a repeated list of EventPa pairs read by index.
   */
  public abstract interface EventDataOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasCommon();

    public abstract MessageAnalytics.CommonData getCommon();

    public abstract CommonDataOrBuilder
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

    EventData.EventPaOrBuilder getEventPaOrBuilder(
        int index);

    public abstract boolean hasNet();

    public abstract java.lang.String getNet();

    public abstract ByteString
    getNetBytes();
  }

  /**
   * One field of each shape: CommonData in slot 1, strings Eid, Time and Net in slots 2, 3 and 6,
   * an INT32 Count in slot 4, and a REPEATED list of EventPa key/value pairs in slot 5.
   */
  public static final class EventData extends WireMessage implements EventDataOrBuilder {
    /**
     * Index 4 is INT32 and index 5 is REPEATED; these are the only non-string, non-message kinds
     * used by any of these messages.
     */
    private static final int[] KINDS = {-1, MESSAGE, STRING, STRING, INT32, REPEATED, STRING};
    private static final EventData DEFAULT_INSTANCE = new EventData(new Object[7]);

    private EventData(Object[] values) { super(values); }
    public static EventData getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Builder newBuilder() { return new Builder(new Object[7]); }
    public Builder toBuilder() { return new Builder(copyValues()); }
    public static EventData parseFrom(byte[] data) throws InvalidProtocolBufferException { return newBuilder().mergeFrom(data).build(); }
    @Override int kind(int field) { return KINDS[field]; }
    /**
     * Both message-bearing fields map to a builder: CommonData for field 1 and EventPa for the
     * repeated field 5, whose elements are EventPa messages.
     */
    @Override WireMessage.Mutable newFieldBuilder(int field) {
      switch (field) {
        case 1: return CommonData.newBuilder();
        case 5: return EventData.EventPa.newBuilder();
        default: return null;
      }
    }

    public boolean hasCommon() { return has(1); }
    public CommonData getCommon() { return has(1) ? (CommonData) message(1) : CommonData.getDefaultInstance(); }
    public CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
    public boolean hasEid() { return has(2); }
    public String getEid() { return string(2); }
    public ByteString getEidBytes() { return ByteString.copyFromUtf8(string(2)); }
    public boolean hasTime() { return has(3); }
    public String getTime() { return string(3); }
    public ByteString getTimeBytes() { return ByteString.copyFromUtf8(string(3)); }
    public boolean hasCount() { return has(4); }
    /**
     * Count is read through int32 rather than string; check hasCount to tell an unset Count from a
     * stored one.
     */
    public int getCount() { return int32(4); }
    /**
     * The list, the OrBuilder list and the count all read the same list(5). getEventPa passes the
     * index to List.get, so an index outside 0 to count minus 1 throws IndexOutOfBoundsException.
     */
    public List<EventData.EventPa> getEventPaList() { return list(5); }
    public EventData.EventPa getEventPa(int index) { return getEventPaList().get(index); }
    public int getEventPaCount() { return list(5).size(); }
    /**
     * Returns the very same list as getEventPaList, since each EventPa also serves as its own
     * EventPaOrBuilder view.
     */
    public List<EventData.EventPa> getEventPaOrBuilderList() { return list(5); }
    public EventData.EventPaOrBuilder getEventPaOrBuilder(int index) { return getEventPa(index); }
    public boolean hasNet() { return has(6); }
    public String getNet() { return string(6); }
    public ByteString getNetBytes() { return ByteString.copyFromUtf8(string(6)); }

    public static final class Builder extends WireMessage.Mutable {
      private Builder(Object[] values) { super(values); }
      @Override int kind(int field) { return KINDS[field]; }
      @Override WireMessage.Mutable newFieldBuilder(int field) { return DEFAULT_INSTANCE.newFieldBuilder(field); }
      @Override public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException { super.mergeFrom(data); return this; }
      public EventData build() { return new EventData(copyValues()); }
      @Override WireMessage buildMessage() { return build(); }
      public Builder setCommon(CommonData.Builder builderForValue) { set(1, builderForValue.build()); return this; }
      public Builder clearCommon() { set(1, null); return this; }
      public Builder setEid(String value) { set(2, checkNotNull(value)); return this; }
      public Builder setTime(String value) { set(3, checkNotNull(value)); return this; }
      /**
       * Count takes a primitive int, so unlike the string setters it needs no checkNotNull.
       */
      public Builder setCount(int value) { set(4, value); return this; }
      /**
       * Builds the given EventPa builder and adds the result to the field 5 list; this Builder
       * offers no way to replace or remove a single entry.
       */
      public Builder addEventPa(EventData.EventPa.Builder builderForValue) { add(5, builderForValue.build()); return this; }
      public Builder setNet(String value) { set(6, checkNotNull(value)); return this; }
    }

    /**
     * Read view of one event parameter: EventKey in field 1 and EventValue in field 2, both
     * strings.
     */
    public abstract interface EventPaOrBuilder extends MessageOrBuilder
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

    /**
     * Nested in EventData and reached through its field 5. With only string fields it overrides no
     * newFieldBuilder, and its value arrays hold three entries for field numbers 0 to 2.
     */
    public static final class EventPa extends WireMessage implements EventData.EventPaOrBuilder {
      private static final int[] KINDS = {-1, STRING, STRING};
      private static final EventPa DEFAULT_INSTANCE = new EventPa(new Object[3]);

      private EventPa(Object[] values) { super(values); }
      public static EventPa getDefaultInstance() { return DEFAULT_INSTANCE; }
      public static Builder newBuilder() { return new Builder(new Object[3]); }
      public Builder toBuilder() { return new Builder(copyValues()); }
      public static EventPa parseFrom(byte[] data) throws InvalidProtocolBufferException { return newBuilder().mergeFrom(data).build(); }
      @Override int kind(int field) { return KINDS[field]; }

      public boolean hasEventKey() { return has(1); }
      public String getEventKey() { return string(1); }
      public ByteString getEventKeyBytes() { return ByteString.copyFromUtf8(string(1)); }
      public boolean hasEventValue() { return has(2); }
      public String getEventValue() { return string(2); }
      public ByteString getEventValueBytes() { return ByteString.copyFromUtf8(string(2)); }

      public static final class Builder extends WireMessage.Mutable {
        private Builder(Object[] values) { super(values); }
        @Override int kind(int field) { return KINDS[field]; }
        @Override public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException { super.mergeFrom(data); return this; }
        public EventPa build() { return new EventPa(copyValues()); }
        @Override WireMessage buildMessage() { return build(); }
        /**
         * Key and value are set separately, so an entry built with only one of them set is
         * accepted here.
         */
        public Builder setEventKey(String value) { set(1, checkNotNull(value)); return this; }
        public Builder setEventValue(String value) { set(2, checkNotNull(value)); return this; }
      }
    }
  }

  /**
   * Read view of the exception record: the CommonData in field 1 plus Errorinfo, Errortype,
   * Usdkversion, Time and Net strings.
   */
  public abstract interface ExceptionDataOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasCommon();

    public abstract MessageAnalytics.CommonData getCommon();

    public abstract CommonDataOrBuilder
    getCommonOrBuilder();

    public abstract boolean hasErrorinfo();

    public abstract java.lang.String getErrorinfo();

    public abstract ByteString
    getErrorinfoBytes();

    public abstract boolean hasErrortype();

    public abstract java.lang.String getErrortype();

    public abstract ByteString
    getErrortypeBytes();

    public abstract boolean hasUsdkversion();

    public abstract java.lang.String getUsdkversion();

    public abstract ByteString
    getUsdkversionBytes();

    public abstract boolean hasTime();

    public abstract java.lang.String getTime();

    public abstract ByteString
    getTimeBytes();

    public abstract boolean hasNet();

    public abstract java.lang.String getNet();

    public abstract ByteString
    getNetBytes();
  }

  /**
   * CommonData in slot 1, then Errorinfo, Errortype, Usdkversion, Time and Net in slots 2 to 6;
   * error details are carried as plain strings.
   */
  public static final class ExceptionData extends WireMessage implements ExceptionDataOrBuilder {
    private static final int[] KINDS = {-1, MESSAGE, STRING, STRING, STRING, STRING, STRING};
    private static final ExceptionData DEFAULT_INSTANCE = new ExceptionData(new Object[7]);

    private ExceptionData(Object[] values) { super(values); }
    public static ExceptionData getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Builder newBuilder() { return new Builder(new Object[7]); }
    public Builder toBuilder() { return new Builder(copyValues()); }
    public static ExceptionData parseFrom(byte[] data) throws InvalidProtocolBufferException { return newBuilder().mergeFrom(data).build(); }
    @Override int kind(int field) { return KINDS[field]; }
    @Override WireMessage.Mutable newFieldBuilder(int field) {
      switch (field) {
        case 1: return CommonData.newBuilder();
        default: return null;
      }
    }

    public boolean hasCommon() { return has(1); }
    public CommonData getCommon() { return has(1) ? (CommonData) message(1) : CommonData.getDefaultInstance(); }
    public CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
    public boolean hasErrorinfo() { return has(2); }
    public String getErrorinfo() { return string(2); }
    public ByteString getErrorinfoBytes() { return ByteString.copyFromUtf8(string(2)); }
    public boolean hasErrortype() { return has(3); }
    public String getErrortype() { return string(3); }
    public ByteString getErrortypeBytes() { return ByteString.copyFromUtf8(string(3)); }
    public boolean hasUsdkversion() { return has(4); }
    public String getUsdkversion() { return string(4); }
    public ByteString getUsdkversionBytes() { return ByteString.copyFromUtf8(string(4)); }
    public boolean hasTime() { return has(5); }
    public String getTime() { return string(5); }
    public ByteString getTimeBytes() { return ByteString.copyFromUtf8(string(5)); }
    public boolean hasNet() { return has(6); }
    public String getNet() { return string(6); }
    public ByteString getNetBytes() { return ByteString.copyFromUtf8(string(6)); }

    public static final class Builder extends WireMessage.Mutable {
      private Builder(Object[] values) { super(values); }
      @Override int kind(int field) { return KINDS[field]; }
      @Override WireMessage.Mutable newFieldBuilder(int field) { return DEFAULT_INSTANCE.newFieldBuilder(field); }
      @Override public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException { super.mergeFrom(data); return this; }
      public ExceptionData build() { return new ExceptionData(copyValues()); }
      @Override WireMessage buildMessage() { return build(); }
      /**
       * Same pattern as the other records: the nested CommonData is built when this is called and
       * stored in slot 1.
       */
      public Builder setCommon(CommonData.Builder builderForValue) { set(1, builderForValue.build()); return this; }
      public Builder clearCommon() { set(1, null); return this; }
      public Builder setErrorinfo(String value) { set(2, checkNotNull(value)); return this; }
      public Builder setErrortype(String value) { set(3, checkNotNull(value)); return this; }
      public Builder setUsdkversion(String value) { set(4, checkNotNull(value)); return this; }
      public Builder setTime(String value) { set(5, checkNotNull(value)); return this; }
      public Builder setNet(String value) { set(6, checkNotNull(value)); return this; }
    }
  }

  /**
   * Read view of the location record: the CommonData in field 1 plus Location, Source, Time and
   * Net strings.
   */
  public abstract interface LocationDataOrBuilder extends MessageOrBuilder
  {
    public abstract boolean hasCommon();

    public abstract MessageAnalytics.CommonData getCommon();

    public abstract CommonDataOrBuilder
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

  /**
   * CommonData in slot 1, then Location, Source, Time and Net in slots 2 to 5. Location is a
   * single string, so this class applies no coordinate format.
   */
  public static final class LocationData extends WireMessage implements LocationDataOrBuilder {
    /**
     * Six entries cover field numbers 0 to 5.
     */
    private static final int[] KINDS = {-1, MESSAGE, STRING, STRING, STRING, STRING};
    private static final LocationData DEFAULT_INSTANCE = new LocationData(new Object[6]);

    private LocationData(Object[] values) { super(values); }
    public static LocationData getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Builder newBuilder() { return new Builder(new Object[6]); }
    public Builder toBuilder() { return new Builder(copyValues()); }
    public static LocationData parseFrom(byte[] data) throws InvalidProtocolBufferException { return newBuilder().mergeFrom(data).build(); }
    @Override int kind(int field) { return KINDS[field]; }
    @Override WireMessage.Mutable newFieldBuilder(int field) {
      switch (field) {
        case 1: return CommonData.newBuilder();
        default: return null;
      }
    }

    public boolean hasCommon() { return has(1); }
    public CommonData getCommon() { return has(1) ? (CommonData) message(1) : CommonData.getDefaultInstance(); }
    public CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
    public boolean hasLocation() { return has(2); }
    public String getLocation() { return string(2); }
    public ByteString getLocationBytes() { return ByteString.copyFromUtf8(string(2)); }
    public boolean hasSource() { return has(3); }
    public String getSource() { return string(3); }
    public ByteString getSourceBytes() { return ByteString.copyFromUtf8(string(3)); }
    public boolean hasTime() { return has(4); }
    public String getTime() { return string(4); }
    public ByteString getTimeBytes() { return ByteString.copyFromUtf8(string(4)); }
    public boolean hasNet() { return has(5); }
    public String getNet() { return string(5); }
    public ByteString getNetBytes() { return ByteString.copyFromUtf8(string(5)); }

    public static final class Builder extends WireMessage.Mutable {
      private Builder(Object[] values) { super(values); }
      @Override int kind(int field) { return KINDS[field]; }
      @Override WireMessage.Mutable newFieldBuilder(int field) { return DEFAULT_INSTANCE.newFieldBuilder(field); }
      @Override public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException { super.mergeFrom(data); return this; }
      public LocationData build() { return new LocationData(copyValues()); }
      @Override WireMessage buildMessage() { return build(); }
      public Builder setCommon(CommonData.Builder builderForValue) { set(1, builderForValue.build()); return this; }
      public Builder clearCommon() { set(1, null); return this; }
      public Builder setLocation(String value) { set(2, checkNotNull(value)); return this; }
      public Builder setSource(String value) { set(3, checkNotNull(value)); return this; }
      public Builder setTime(String value) { set(4, checkNotNull(value)); return this; }
      public Builder setNet(String value) { set(5, checkNotNull(value)); return this; }
    }
  }

  /**
   * Read view of a batch: one CommonData for the whole batch plus an indexed list of BatchPa
   * entries.
   */
  public abstract interface BatchDataOrBuilder extends MessageOrBuilder
  {
  	public abstract boolean hasCommon();

  	public abstract MessageAnalytics.CommonData getCommon();

  	public abstract CommonDataOrBuilder getCommonOrBuilder();

  	List getBatchPaList();

  	MessageAnalytics.BatchData.BatchPa getBatchPa(int index);

  	int getBatchPaCount();

  	List
  	getBatchPaOrBuilderList();

  	BatchData.BatchPaOrBuilder getBatchPaOrBuilder(
  			int index);
  }

  /**
   * Top-level container: slot 1 holds one CommonData and slot 2 is a REPEATED list of BatchPa
   * entries, each able to hold records of any of the six types above, so many records travel as
   * one message.
   */
  public static final class BatchData extends WireMessage implements BatchDataOrBuilder {
    /**
     * Three entries: the unused index 0, MESSAGE for field 1 and REPEATED for field 2.
     */
    private static final int[] KINDS = {-1, MESSAGE, REPEATED};
    private static final BatchData DEFAULT_INSTANCE = new BatchData(new Object[3]);

    private BatchData(Object[] values) { super(values); }
    public static BatchData getDefaultInstance() { return DEFAULT_INSTANCE; }
    public static Builder newBuilder() { return new Builder(new Object[3]); }
    public Builder toBuilder() { return new Builder(copyValues()); }
    public static BatchData parseFrom(byte[] data) throws InvalidProtocolBufferException { return newBuilder().mergeFrom(data).build(); }
    @Override int kind(int field) { return KINDS[field]; }
    /**
     * Field 1 maps to a CommonData builder and the repeated field 2 to a BatchPa builder; any
     * other number returns null.
     */
    @Override WireMessage.Mutable newFieldBuilder(int field) {
      switch (field) {
        case 1: return CommonData.newBuilder();
        case 2: return BatchData.BatchPa.newBuilder();
        default: return null;
      }
    }

    public boolean hasCommon() { return has(1); }
    public CommonData getCommon() { return has(1) ? (CommonData) message(1) : CommonData.getDefaultInstance(); }
    public CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
    /**
     * As in EventData, every list accessor reads list(2), and getBatchPa passes the index to
     * List.get, which throws IndexOutOfBoundsException outside 0 to count minus 1.
     */
    public List<BatchData.BatchPa> getBatchPaList() { return list(2); }
    public BatchData.BatchPa getBatchPa(int index) { return getBatchPaList().get(index); }
    public int getBatchPaCount() { return list(2).size(); }
    public List<BatchData.BatchPa> getBatchPaOrBuilderList() { return list(2); }
    public BatchData.BatchPaOrBuilder getBatchPaOrBuilder(int index) { return getBatchPa(index); }

    public static final class Builder extends WireMessage.Mutable {
      private Builder(Object[] values) { super(values); }
      @Override int kind(int field) { return KINDS[field]; }
      @Override WireMessage.Mutable newFieldBuilder(int field) { return DEFAULT_INSTANCE.newFieldBuilder(field); }
      @Override public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException { super.mergeFrom(data); return this; }
      public BatchData build() { return new BatchData(copyValues()); }
      @Override WireMessage buildMessage() { return build(); }
      public Builder setCommon(CommonData.Builder builderForValue) { set(1, builderForValue.build()); return this; }
      public Builder clearCommon() { set(1, null); return this; }
      /**
       * Builds the given BatchPa builder and adds the result to slot 2; entries cannot be replaced
       * or removed through this Builder.
       */
      public Builder addBatchPa(BatchData.BatchPa.Builder builderForValue) { add(2, builderForValue.build()); return this; }
      /**
       * Reads the builder's own slot 2 list, so it gives the number of entries added so far
       * without having to build a BatchData.
       */
      public int getBatchPaCount() { return list(2).size(); }
    }

    /**
     * Lists Cmd before Session, while BatchPa stores Session in field 1 and Cmd in field 2; the
     * order of these declarations has no effect on slot numbers.
     */
    public abstract interface BatchPaOrBuilder extends MessageOrBuilder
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

      public abstract FirstStartDataOrBuilder
      getFirstStartDataOrBuilder();

      public abstract boolean hasStartData();

      public abstract MessageAnalytics.StartData getStartData();

      public abstract StartDataOrBuilder
      getStartDataOrBuilder();

      public abstract boolean hasEventDurationData();

      public abstract MessageAnalytics.EventDurationData getEventDurationData();

      public abstract EventDurationDataOrBuilder
      getEventDurationDataOrBuilder();

      public abstract boolean hasEventData();

      public abstract MessageAnalytics.EventData getEventData();

      public abstract EventDataOrBuilder
      getEventDataOrBuilder();

      public abstract boolean hasExceptionData();

      public abstract MessageAnalytics.ExceptionData getExceptionData();

      public abstract ExceptionDataOrBuilder
      getExceptionDataOrBuilder();

      public abstract boolean hasLocationData();

      public abstract MessageAnalytics.LocationData getLocationData();

      public abstract LocationDataOrBuilder
      getLocationDataOrBuilder();
    }

    /**
     * One batch entry: Session and Cmd strings in slots 1 and 2, then one optional slot for each
     * record type in slots 3 to 8: FirstStartData, StartData, EventDurationData, EventData,
     * ExceptionData, LocationData. The class does not limit an entry to a single record slot.
     */
    public static final class BatchPa extends WireMessage implements BatchData.BatchPaOrBuilder {
      /**
       * Nine entries: two STRING and then six MESSAGE; newFieldBuilder needs a case for each
       * MESSAGE index from 3 to 8.
       */
      private static final int[] KINDS = {-1, STRING, STRING, MESSAGE, MESSAGE, MESSAGE, MESSAGE, MESSAGE, MESSAGE};
      private static final BatchPa DEFAULT_INSTANCE = new BatchPa(new Object[9]);

      private BatchPa(Object[] values) { super(values); }
      public static BatchPa getDefaultInstance() { return DEFAULT_INSTANCE; }
      public static Builder newBuilder() { return new Builder(new Object[9]); }
      public Builder toBuilder() { return new Builder(copyValues()); }
      public static BatchPa parseFrom(byte[] data) throws InvalidProtocolBufferException { return newBuilder().mergeFrom(data).build(); }
      @Override int kind(int field) { return KINDS[field]; }
      /**
       * Fields 1 and 2 are strings and fall to default, returning null; fields 3 to 8 each map to
       * the builder of the record type stored there, in the same order as the casts in the getters
       * below.
       */
      @Override WireMessage.Mutable newFieldBuilder(int field) {
        switch (field) {
          case 3: return FirstStartData.newBuilder();
          case 4: return StartData.newBuilder();
          case 5: return EventDurationData.newBuilder();
          case 6: return EventData.newBuilder();
          case 7: return ExceptionData.newBuilder();
          case 8: return LocationData.newBuilder();
          default: return null;
        }
      }

      /**
       * Session is field 1 and Cmd is field 2, the reverse of the order in BatchPaOrBuilder.
       */
      public boolean hasSession() { return has(1); }
      public String getSession() { return string(1); }
      public ByteString getSessionBytes() { return ByteString.copyFromUtf8(string(1)); }
      public boolean hasCmd() { return has(2); }
      public String getCmd() { return string(2); }
      public ByteString getCmdBytes() { return ByteString.copyFromUtf8(string(2)); }
      public boolean hasFirstStartData() { return has(3); }
      /**
       * Each record getter falls back to that type's default instance when its slot is unset, so
       * an entry holding only an EventData still returns empty messages for the other five; use
       * the has methods to tell which records are present.
       */
      public FirstStartData getFirstStartData() { return has(3) ? (FirstStartData) message(3) : FirstStartData.getDefaultInstance(); }
      public FirstStartDataOrBuilder getFirstStartDataOrBuilder() { return getFirstStartData(); }
      public boolean hasStartData() { return has(4); }
      public StartData getStartData() { return has(4) ? (StartData) message(4) : StartData.getDefaultInstance(); }
      public StartDataOrBuilder getStartDataOrBuilder() { return getStartData(); }
      public boolean hasEventDurationData() { return has(5); }
      public EventDurationData getEventDurationData() { return has(5) ? (EventDurationData) message(5) : EventDurationData.getDefaultInstance(); }
      public EventDurationDataOrBuilder getEventDurationDataOrBuilder() { return getEventDurationData(); }
      public boolean hasEventData() { return has(6); }
      public EventData getEventData() { return has(6) ? (EventData) message(6) : EventData.getDefaultInstance(); }
      public EventDataOrBuilder getEventDataOrBuilder() { return getEventData(); }
      public boolean hasExceptionData() { return has(7); }
      public ExceptionData getExceptionData() { return has(7) ? (ExceptionData) message(7) : ExceptionData.getDefaultInstance(); }
      public ExceptionDataOrBuilder getExceptionDataOrBuilder() { return getExceptionData(); }
      public boolean hasLocationData() { return has(8); }
      public LocationData getLocationData() { return has(8) ? (LocationData) message(8) : LocationData.getDefaultInstance(); }
      public LocationDataOrBuilder getLocationDataOrBuilder() { return getLocationData(); }

      public static final class Builder extends WireMessage.Mutable {
        private Builder(Object[] values) { super(values); }
        @Override int kind(int field) { return KINDS[field]; }
        /**
         * Shares the message class's field-to-builder switch through DEFAULT_INSTANCE, as the
         * other builders do.
         */
        @Override WireMessage.Mutable newFieldBuilder(int field) { return DEFAULT_INSTANCE.newFieldBuilder(field); }
        @Override public Builder mergeFrom(byte[] data) throws InvalidProtocolBufferException { super.mergeFrom(data); return this; }
        public BatchPa build() { return new BatchPa(copyValues()); }
        @Override WireMessage buildMessage() { return build(); }
        public Builder setSession(String value) { set(1, checkNotNull(value)); return this; }
        public Builder setCmd(String value) { set(2, checkNotNull(value)); return this; }
        /**
         * Each record setter builds the given builder when it is called and stores the result in
         * its own slot from 3 to 8; a null builder throws NullPointerException, and unlike the
         * other builders there are no clear methods for these slots.
         */
        public Builder setFirstStartData(FirstStartData.Builder builderForValue) { set(3, builderForValue.build()); return this; }
        public Builder setStartData(StartData.Builder builderForValue) { set(4, builderForValue.build()); return this; }
        public Builder setEventDurationData(EventDurationData.Builder builderForValue) { set(5, builderForValue.build()); return this; }
        public Builder setEventData(EventData.Builder builderForValue) { set(6, builderForValue.build()); return this; }
        public Builder setExceptionData(ExceptionData.Builder builderForValue) { set(7, builderForValue.build()); return this; }
        public Builder setLocationData(LocationData.Builder builderForValue) { set(8, builderForValue.build()); return this; }
      }
    }
  }

}
