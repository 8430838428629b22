package com.galdarix.uhome.control.base.json.notify;

import com.galdarix.library.json.annotation.JsonField;

/** One name/value entry of an attribute or alarm notification. */
public class NameValue {
    @JsonField(name = "name")
    String name;

    @JsonField(name = "value")
    String value;
}
