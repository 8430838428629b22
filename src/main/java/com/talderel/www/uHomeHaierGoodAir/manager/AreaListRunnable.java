/*
 * Packages a ready list so that, once run on whatever thread executes it, the list is delivered as
 * is to the callback's success method.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;

import java.util.ArrayList;

class AreaListRunnable implements Runnable {
    private final DatabaseManager dataBaseManager;
    private final IUiCallback callback;
    private final ArrayList lcityArrayList;

    AreaListRunnable(DatabaseManager dataBaseManager, IUiCallback callback, ArrayList lcityArrayList) {
        this.dataBaseManager = dataBaseManager;
        this.callback = callback;
        this.lcityArrayList = lcityArrayList;
    }

    @Override
    public void run() {
        // Passes the stored reference itself, not a copy.
        callback.onSuccess(lcityArrayList);
    }
}
