/*
 * Posted to the main looper by getCitiesSortedAsync to hand its reordered city list to the
 * callback.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;

import java.util.ArrayList;

class MainThreadSuccessC implements Runnable {
    final IUiCallback callback;
    final ArrayList list;
    final DatabaseManager manager;

    MainThreadSuccessC(DatabaseManager databaseManager, IUiCallback iUiCallback, ArrayList arrayList) {
        manager = databaseManager;
        callback = iUiCallback;
        list = arrayList;
    }

    @Override
    public void run() {
        // Runs on the main thread, after the worker has filled the list.
        callback.onSuccess(list);
    }
}
