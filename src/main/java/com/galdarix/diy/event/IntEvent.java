package com.galdarix.diy.event;

/**
 * An event with one int: the position of the row it comes from.
 */
public class IntEvent extends BaseEvent {
    private int value;

    public IntEvent(Class type) {
        super(type);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public int getPosition() {
        return value;
    }
}
