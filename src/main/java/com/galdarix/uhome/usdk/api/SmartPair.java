/*
 * Public name for a smart-core type-and-value pair; it adds nothing to TypeValuePair.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.smart.core.TypeValuePair;

public class SmartPair extends TypeValuePair {
    public SmartPair(String ty, String va) {
        super(ty, va);
    }
}
