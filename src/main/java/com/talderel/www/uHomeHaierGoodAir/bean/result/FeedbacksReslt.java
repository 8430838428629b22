/*
 * Holds the object found under the send_suggestion_result JSON key as a nested BaseAResult, which
 * Gson maps through @SerializedName; that nested result is the only payload.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedbacksReslt implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -4544882532835685716L;

    @SerializedName("send_suggestion_result")
    private BaseAResult sendSuggestionResult;

    public BaseAResult getSendSuggestionResult() {
        return sendSuggestionResult;
    }

    public void setSendSuggestionResult(BaseAResult sendSuggestionResult) {
        this.sendSuggestionResult = sendSuggestionResult;
    }
}
