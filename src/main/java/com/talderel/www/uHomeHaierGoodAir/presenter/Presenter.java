/*
 * Lifecycle calls that a screen forwards to its presenter object.
 */
package com.talderel.www.uHomeHaierGoodAir.presenter;

public interface Presenter {

    public void resume();

    public void pause();

    public void destroy();
}
