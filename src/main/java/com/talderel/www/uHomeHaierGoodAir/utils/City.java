package com.talderel.www.uHomeHaierGoodAir.utils;

/**
 * One row of CityListAdapter: a city's name and the catalog (index letter) it is listed under.
 */
public class City {

    private String name;
    private String catalog;

    public City(String name, String catalog) {
        this.name = name;
        this.catalog = catalog;
    }

    public String getName() {
        return name;
    }

    public String getCatalog() {
        return catalog;
    }
}
