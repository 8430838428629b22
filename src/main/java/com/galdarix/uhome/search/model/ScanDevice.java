package com.galdarix.uhome.search.model;

public class ScanDevice {
}
