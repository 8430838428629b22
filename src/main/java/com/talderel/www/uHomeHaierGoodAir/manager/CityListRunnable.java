/*
 * Holds a list and a callback; running it reports the list as a success, with no failure path.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;

import java.util.ArrayList;

class CityListRunnable implements Runnable {
    private final DatabaseManager dataBaseManager;
    private final IUiCallback callback;
    private final ArrayList lcityArrayList;

    CityListRunnable(DatabaseManager dataBaseManager, IUiCallback callback, ArrayList lcityArrayList) {
        this.dataBaseManager = dataBaseManager;
        this.callback = callback;
        // Keeps the caller's reference, so later changes to that list are seen when run executes.
        this.lcityArrayList = lcityArrayList;
    }

    @Override
    public void run() {
        callback.onSuccess(lcityArrayList);
    }
}
