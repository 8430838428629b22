/*
 * Posted to the main looper by getDistrictsAsync to hand its reordered place list to the callback.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;

import java.util.ArrayList;

class MainThreadSuccessD implements Runnable {
    final IUiCallback callback;
    final ArrayList list;
    final DatabaseManager manager;

    MainThreadSuccessD(DatabaseManager databaseManager, IUiCallback iUiCallback, ArrayList arrayList) {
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
