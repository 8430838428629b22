package com.galdarix.uhome.control.base.json;

import com.galdarix.library.json.annotation.JsonField;

/** One argument of an operation request, as sent to native code. */
public class OperArgs {
    @JsonField(name = "name")
    private String name;

    @JsonField(name = "value")
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
