/*
 * Empty interface; implementing it requires no methods.
 */
package com.talderel.www.uHomeHaierGoodAir.ui.view;

public interface UserCenterView {
}
