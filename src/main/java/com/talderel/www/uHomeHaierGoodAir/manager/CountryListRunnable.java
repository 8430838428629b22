/*
 * Delivers a prebuilt list to a callback: construction captures both, and each call to run passes
 * the same list to onSuccess.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;

import java.util.ArrayList;

class CountryListRunnable implements Runnable {
    private final DatabaseManager dataBaseManager;
    private final IUiCallback callback;
    private final ArrayList lcityArrayList;

    CountryListRunnable(DatabaseManager dataBaseManager, IUiCallback callback, ArrayList lcityArrayList) {
        this.dataBaseManager = dataBaseManager;
        this.callback = callback;
        this.lcityArrayList = lcityArrayList;
    }

    @Override
    public void run() {

        // Calling run more than once repeats the same delivery.
        callback.onSuccess(lcityArrayList);
    }
}
