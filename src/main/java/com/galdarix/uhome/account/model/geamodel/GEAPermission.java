package com.galdarix.uhome.account.model.geamodel;

/** A permission of a device in a GEA device reply. No field of it is read by the app. */
public class GEAPermission {
}
