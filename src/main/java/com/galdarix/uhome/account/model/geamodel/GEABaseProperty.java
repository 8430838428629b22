package com.galdarix.uhome.account.model.geamodel;

/** The base properties of a device version in a GEA reply. No field of it is read by the app. */
public class GEABaseProperty {
}
