package com.galdarix.diy.event;

/**
 * An event that carries one value to its screen.
 */
public class PayloadEvent<T> extends BaseEvent {
    private T payload;

    public PayloadEvent(T payload, Class type) {
        super(type);
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }

    public void setPayload(T payload) {
        this.payload = payload;
    }
}
