package com.galdarix.uhome.account.model.uacmodel;

/** A module of a device in a device-list reply. No field of it is read by the app. */
public class UacDeviceModulesInfo {
}
