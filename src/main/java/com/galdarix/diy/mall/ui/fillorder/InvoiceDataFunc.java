/*
 * Stateless mapper, shared as one instance, that reads $.data.eInvoice from the response document
 * as an InvoiceModel.
 */
package com.galdarix.diy.mall.ui.fillorder;

import com.galdarix.diy.mall.data.model.InvoiceModel;
import com.galdarix.diy.util.JsonPathDocument;

import rx.functions.Func1;

final class InvoiceDataFunc implements Func1 {

    private static final InvoiceDataFunc INSTANCE = new InvoiceDataFunc();

    private InvoiceDataFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override public Object call(Object o) {
        JsonPathDocument document = (JsonPathDocument) o;
        // Checking hasPath first turns a response without eInvoice into a null result, which
        // InvoiceDataAction treats as nothing to show.
        return document.hasPath("$.data.eInvoice")
                ? document.read("$.data.eInvoice", InvoiceModel.class)
                : null;
    }
}
