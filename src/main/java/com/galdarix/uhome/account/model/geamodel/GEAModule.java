package com.galdarix.uhome.account.model.geamodel;

/** A module of a device version in a GEA reply. No field of it is read by the app. */
public class GEAModule {
}
