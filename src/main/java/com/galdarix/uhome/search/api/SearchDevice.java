package com.galdarix.uhome.search.api;

public class SearchDevice {
}
