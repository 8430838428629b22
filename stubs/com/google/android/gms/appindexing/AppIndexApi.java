// Stand-in for com.google.android.gms.appindexing.AppIndexApi (Google App Indexing; no registry
// serves it). Reports the start and end of a user action. Only the members the code calls.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public interface AppIndexApi {
    void start(GoogleApiClient client, Action action);

    void end(GoogleApiClient client, Action action);
}
