/*
 * Forms the top of the feedback chain. The get_feedback_result key yields a GetFeedbackResult, its
 * message_info_list yields a FeedbackMessageInfoList, and that list's message_info_node holds the
 * FeedbackMessageInfo items.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetFeedbackResultResult extends BaseBResult implements Serializable {
    private static final long serialVersionUID = -6892549854403588831L;

    @SerializedName("get_feedback_result")
    private GetFeedbackResult feedbackResult;

    public GetFeedbackResult getFeedbackResult() {
        return feedbackResult;
    }

    public void setFeedbackResult(GetFeedbackResult feedbackResult) {
        this.feedbackResult = feedbackResult;
    }
}
