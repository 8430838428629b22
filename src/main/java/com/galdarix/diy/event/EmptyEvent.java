package com.galdarix.diy.event;

/**
 * An event without data.
 */
public class EmptyEvent extends BaseEvent {
    public EmptyEvent(Class type) {
        super(type);
    }
}
