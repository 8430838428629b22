package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Field storage and protobuf wire encoding shared by the MessageAnalytics messages and their
 * builders. The file's descriptor data is blank, so these messages carry no descriptor: they write
 * and read the wire format themselves (proto2 optional fields, numbered 1, 2, ... in the order of
 * MessageAnalytics' field accessor tables), and the descriptor-based MessageOrBuilder members are
 * not available. values[n] holds field n: a String, an Integer, a message, or a List of messages.
 */
public abstract class WireMessage implements MessageOrBuilder {
    static final int STRING = 0;
    static final int INT32 = 1;
    static final int MESSAGE = 2;
    static final int REPEATED = 3;

    final Object[] values;

    WireMessage(Object[] values) {
        this.values = values;
    }

    /** The kind of field n (STRING, INT32, MESSAGE or REPEATED). */
    abstract int kind(int field);

    /** An empty builder for a MESSAGE or REPEATED field. */
    WireMessage.Mutable newFieldBuilder(int field) {
        return null;
    }

    boolean has(int field) {
        return values[field] != null;
    }

    String string(int field) {
        return has(field) ? (String) values[field] : "";
    }

    int int32(int field) {
        return has(field) ? (Integer) values[field] : 0;
    }

    WireMessage message(int field) {
        return (WireMessage) values[field];
    }

    @SuppressWarnings("unchecked")
    <T> List<T> list(int field) {
        return has(field) ? (List<T>) values[field] : Collections.<T>emptyList();
    }

    Object[] copyValues() {
        Object[] copy = values.clone();
        for (int i = 1; i < copy.length; i++) {
            if (copy[i] instanceof List) {
                copy[i] = Collections.unmodifiableList(new ArrayList<Object>((List<?>) copy[i]));
            }
        }
        return copy;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        for (int n = 1; n < values.length; n++) {
            Object value = values[n];
            if (value instanceof String) {
                output.writeString(n, (String) value);
            } else if (value instanceof Integer) {
                output.writeInt32(n, (Integer) value);
            } else if (value instanceof WireMessage) {
                writeMessage(output, n, (WireMessage) value);
            } else if (value instanceof List) {
                for (Object element : (List<?>) value) {
                    writeMessage(output, n, (WireMessage) element);
                }
            }
        }
    }

    private static void writeMessage(CodedOutputStream output, int n, WireMessage message) throws IOException {
        output.writeTag(n, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(message.getSerializedSize());
        message.writeTo(output);
    }

    public int getSerializedSize() {
        int size = 0;
        for (int n = 1; n < values.length; n++) {
            Object value = values[n];
            if (value instanceof String) {
                size += CodedOutputStream.computeStringSize(n, (String) value);
            } else if (value instanceof Integer) {
                size += CodedOutputStream.computeInt32Size(n, (Integer) value);
            } else if (value instanceof WireMessage) {
                size += messageSize(n, (WireMessage) value);
            } else if (value instanceof List) {
                for (Object element : (List<?>) value) {
                    size += messageSize(n, (WireMessage) element);
                }
            }
        }
        return size;
    }

    private static int messageSize(int n, WireMessage message) {
        int length = message.getSerializedSize();
        return CodedOutputStream.computeTagSize(n) + CodedOutputStream.computeRawVarint32Size(length) + length;
    }

    public byte[] toByteArray() {
        try {
            byte[] result = new byte[getSerializedSize()];
            CodedOutputStream output = CodedOutputStream.newInstance(result);
            writeTo(output);
            output.checkNoSpaceLeft();
            return result;
        } catch (IOException e) {
            throw new RuntimeException("Serializing to a byte array threw an IOException (should never happen).", e);
        }
    }

    /** Reads fields from input into values until the end of input; unknown fields are skipped. */
    void readFrom(CodedInputStream input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return;
            }
            int n = tag >>> 3;
            int wireType = tag & 7;
            int kind = n < values.length ? kind(n) : -1;
            if (kind == STRING && wireType == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                values[n] = input.readString();
            } else if (kind == INT32 && wireType == WireFormat.WIRETYPE_VARINT) {
                values[n] = input.readInt32();
            } else if ((kind == MESSAGE || kind == REPEATED) && wireType == WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                WireMessage.Mutable builder = newFieldBuilder(n);
                int limit = input.pushLimit(input.readRawVarint32());
                builder.readFrom(input);
                input.popLimit(limit);
                if (kind == MESSAGE) {
                    values[n] = builder.buildMessage();
                } else {
                    add(n, builder.buildMessage());
                }
            } else if (!input.skipField(tag)) {
                return;
            }
        }
    }

    void add(int field, WireMessage element) {
        List<Object> list = new ArrayList<Object>(this.<Object>list(field));
        list.add(element);
        values[field] = list;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int n = 1; n < values.length; n++) {
            Object value = values[n];
            List<?> elements = value instanceof List ? (List<?>) value : Collections.singletonList(value);
            for (Object element : value == null ? Collections.emptyList() : elements) {
                if (element instanceof WireMessage) {
                    text.append(n).append(" {\n").append(element).append("}\n");
                } else {
                    text.append(n).append(": ").append(element instanceof String ? "\"" + element + "\"" : element).append('\n');
                }
            }
        }
        return text.toString();
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public List<String> findInitializationErrors() {
        return Collections.emptyList();
    }

    @Override
    public String getInitializationErrorString() {
        return "";
    }

    @Override
    public UnknownFieldSet getUnknownFields() {
        return UnknownFieldSet.getDefaultInstance();
    }

    private static UnsupportedOperationException noDescriptor() {
        return new UnsupportedOperationException("MessageAnalytics has no descriptor: its descriptor data is blank");
    }

    @Override
    public Message getDefaultInstanceForType() {
        throw noDescriptor();
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        throw noDescriptor();
    }

    @Override
    public Map<Descriptors.FieldDescriptor, Object> getAllFields() {
        throw noDescriptor();
    }

    @Override
    public boolean hasOneof(Descriptors.OneofDescriptor oneof) {
        throw noDescriptor();
    }

    @Override
    public Descriptors.FieldDescriptor getOneofFieldDescriptor(Descriptors.OneofDescriptor oneof) {
        throw noDescriptor();
    }

    @Override
    public boolean hasField(Descriptors.FieldDescriptor field) {
        throw noDescriptor();
    }

    @Override
    public Object getField(Descriptors.FieldDescriptor field) {
        throw noDescriptor();
    }

    @Override
    public int getRepeatedFieldCount(Descriptors.FieldDescriptor field) {
        throw noDescriptor();
    }

    @Override
    public Object getRepeatedField(Descriptors.FieldDescriptor field, int index) {
        throw noDescriptor();
    }

    /** A mutable message: the builders' common part. */
    public abstract static class Mutable extends WireMessage {
        Mutable(Object[] values) {
            super(values);
        }

        abstract WireMessage buildMessage();

        void set(int field, Object value) {
            values[field] = value;
        }

        static <T> T checkNotNull(T value) {
            if (value == null) {
                throw new NullPointerException();
            }
            return value;
        }

        public Mutable mergeFrom(byte[] data) throws InvalidProtocolBufferException {
            try {
                CodedInputStream input = CodedInputStream.newInstance(data);
                readFrom(input);
                input.checkLastTagWas(0);
                return this;
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new RuntimeException("Reading from a byte array threw an IOException (should never happen).", e);
            }
        }
    }
}
