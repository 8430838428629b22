package com.galdarix.uhome.search.core;

public class SearchManager {
}
