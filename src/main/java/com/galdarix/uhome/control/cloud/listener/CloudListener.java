package com.galdarix.uhome.control.cloud.listener;

public interface CloudListener {
}
