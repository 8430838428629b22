package com.galdarix.uhome.account.model.uacmodel;

/** The address block of a device in a device-list reply. No field of it is read by the app. */
public class UacDeviceAddress {
}
