/*
 * Chooses whether GenericTree lists a node before its children or after them.
 */
package com.talderel.www.uHomeHaierGoodAir.data.generictree;

public enum GenericTreeTraversalOrderEnum {
    PRE_ORDER,
    POST_ORDER
}
