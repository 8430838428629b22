/*
 * Lifecycle hooks a presenter must implement; the interface holds no state.
 */
package com.talderel.www.uHomeHaierGoodAir.base;

public interface BasePresenter {

    void resume();
    void pause();
    void destroy();
}
