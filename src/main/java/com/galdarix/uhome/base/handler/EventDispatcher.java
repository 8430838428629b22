package com.galdarix.uhome.base.handler;

public class EventDispatcher {
}
