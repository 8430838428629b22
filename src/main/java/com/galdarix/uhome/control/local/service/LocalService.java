package com.galdarix.uhome.control.local.service;

public class LocalService {
}
