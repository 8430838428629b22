package com.galdarix.diy.mall.data.model;

import com.galdarix.diy.mall.base.NotProguard;

/**
 * One line of a product's specification table.
 */
public class ProductSpecification implements NotProguard {
    private String specName;
    private String specValue;

    public String getSpecName() {
        return specName;
    }

    public void setSpecName(String specName) {
        this.specName = specName;
    }

    public String getSpecValue() {
        return specValue;
    }

    public void setSpecValue(String specValue) {
        this.specValue = specValue;
    }
}
