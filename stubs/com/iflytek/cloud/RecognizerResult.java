// Stand-in for com.iflytek.cloud.RecognizerResult (iFlytek speech SDK; no registry serves it).
// Only the members the code calls; the stand-in never recognises anything, so none is made.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
