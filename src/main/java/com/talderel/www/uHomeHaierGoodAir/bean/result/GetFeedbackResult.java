/*
 * Extends BaseAResult with the FeedbackMessageInfoList read from the message_info_list key, which
 * in turn holds the message_info_node array; GetFeedbackResultResult nests this class.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

public class GetFeedbackResult extends BaseAResult {

    @SerializedName("message_info_list")
    private FeedbackMessageInfoList messageInfoList;

    public FeedbackMessageInfoList getMessageInfoList() {
        return messageInfoList;
    }

    public void setMessageInfoList(FeedbackMessageInfoList messageInfoList) {
        this.messageInfoList = messageInfoList;
    }
}
