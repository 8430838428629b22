/*
 * Installs the shared CrashHandler2 instance, given the application context, as the process-wide
 * default uncaught exception handler, replacing any earlier default.
 */
package com.galdarix.uhome.uAnalytics.adid;

import android.content.Context;

final class ExceptionHandlerSetup implements Runnable
{
    final Context appContext;

    ExceptionHandlerSetup(Context context)
    {
        this.appContext = context;
    }

    @Override
    public void run()
    {
        CrashHandler2 crashHandler = CrashHandler2.getInstance();
        crashHandler.setContext(appContext.getApplicationContext());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
