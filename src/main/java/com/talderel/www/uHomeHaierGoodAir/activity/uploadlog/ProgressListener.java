/*
 * Reports transfer progress as bytes so far, expected total, and completion.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.uploadlog;

public interface ProgressListener {

    void onProgress(long current, long total, boolean done);

}
