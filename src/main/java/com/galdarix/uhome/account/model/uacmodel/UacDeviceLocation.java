package com.galdarix.uhome.account.model.uacmodel;

/** Where a device of a device-list reply is. No field of it is read by the app. */
public class UacDeviceLocation {
}
