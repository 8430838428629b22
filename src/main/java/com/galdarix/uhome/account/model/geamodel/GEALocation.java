package com.galdarix.uhome.account.model.geamodel;

/** Where a device of a GEA reply is. No field of it is read by the app. */
public class GEALocation {
}
