/*
 * Models the object under the message_info_list key, whose one array, message_info_node, Gson maps
 * onto messageInfoNode through @SerializedName.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;
import com.talderel.www.uHomeHaierGoodAir.bean.FeedbackMessageInfo;

import java.io.Serializable;
import java.util.List;

public class FeedbackMessageInfoList implements Serializable {

    /**
     * "message_info_list":{
                    "message_info_node":[]
         }
     */

    @SerializedName("message_info_node")
    private List<FeedbackMessageInfo> messageInfoNode;

    /**
     * Returns null, not an empty list, when message_info_node is missing, because the field has no
     * initializer.
     */
    public List<FeedbackMessageInfo> getMessageInfoNode() {
        return messageInfoNode;
    }

    public void setMessageInfoNode(List<FeedbackMessageInfo> messageInfoNode) {
        this.messageInfoNode = messageInfoNode;
    }
}
