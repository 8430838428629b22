package com.galdarix.uhome.control.base.service;

public class HandleRegistry {
}
