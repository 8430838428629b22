package com.galdarix.library.common.util.permissions;

/** Outcome of a permission request: all granted or not, and which were granted or denied. */
public class PermissionResult {
    public boolean success;
    public String[] granted = new String[0];
    public String[] denied = new String[0];
    public String[] permissions = new String[0];
    public String[] descriptions = new String[0];
}
