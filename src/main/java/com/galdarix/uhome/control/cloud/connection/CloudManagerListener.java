package com.galdarix.uhome.control.cloud.connection;

public interface CloudManagerListener {
}
