package com.galdarix.diy.event;

/**
 * An event with two ints: first the row position, second the picture position.
 */
public class DualIntEvent extends BaseEvent {
    private int first;
    private int second;

    public DualIntEvent(Class type) {
        super(type);
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getRvPosition() {
        return first;
    }

    public int getPicPosition() {
        return second;
    }
}
