package com.galdarix.library.common.util.permissions;

public interface PermissionCallback {
    void onResult(boolean success, String[] granted, String[] denied);
}
