/*
 * Carries an operation name and its value, both read as enum constant names.
 */
package com.talderel.www.uHomeHaierGoodAir.devices;

public interface Command {
    String getName();

    String getValue();
}
