/*
 * Empty abstract base type with no members.
 */
package com.talderel.www.uHomeHaierGoodAir.data.iteminfo;

public abstract class Item {
}
