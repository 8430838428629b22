package com.galdarix.diy.mall.base;

/**
 * An item of the mall home list.
 */
public interface IMallModel {
    /**
     * @return true when the item takes a whole line of the grid
     */
    boolean fitOneLine();
}
