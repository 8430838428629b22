package com.galdarix.uhome.account.model.uacmodel;

/** The user's base data in an account reply. No field of it is read by the app. */
public class UacUserBase {
}
