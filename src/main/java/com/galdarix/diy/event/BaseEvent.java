package com.galdarix.diy.event;

/**
 * An event on the {@link RxBus}, addressed to one screen class.
 */
public class BaseEvent {
    protected Class type;

    public BaseEvent() {
    }

    public BaseEvent(Class type) {
        this.type = type;
    }

    public Class getType() {
        return type;
    }

    public boolean isTarget(Class target) {
        return type != null && type.equals(target);
    }

    public boolean isFor(Class target) {
        return isTarget(target);
    }
}
