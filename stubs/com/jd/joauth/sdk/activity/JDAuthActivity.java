// Stand-in for com.jd.joauth.sdk.activity.JDAuthActivity (JD sign-in SDK; no registry serves it).
// A plain stand-in for a sign-in service: it never signs in; it closes at once as cancelled.
package com.jd.joauth.sdk.activity;

import android.app.Activity;
import android.os.Bundle;

public class JDAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
