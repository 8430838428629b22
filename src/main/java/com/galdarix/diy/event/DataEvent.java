package com.galdarix.diy.event;

/**
 * An event that carries data to its screen.
 */
public class DataEvent<T> extends PayloadEvent<T> {
    public DataEvent(T data, Class type) {
        super(data, type);
    }

    public T getData() {
        return getPayload();
    }
}
