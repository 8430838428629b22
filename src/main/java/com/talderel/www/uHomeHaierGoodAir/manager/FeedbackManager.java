package com.talderel.www.uHomeHaierGoodAir.manager;

import android.content.Context;

import com.talderel.www.uHomeHaierGoodAir.bean.result.FeedbacksReslt;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetFeedbackResultResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.GetSuggestionPicResultResult;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.GoodAirApiProvider;

/**
 * 意见反馈业务
 */

public class FeedbackManager {

    /**
     * Each manager owns one provider for its whole life; every call below forwards to it
     * unchanged, so results and failures reach the caller only through the supplied callback.
     */
    private GoodAirApiProvider feedbackProvider;

    public FeedbackManager() {
        feedbackProvider = new GoodAirApiProvider();
    }

    /**
     * 发送用户意见反馈
     * @param context
     * @param userId
     * @param token
     * @param content
     * @param callback
     */
    public void submitFeedback(Context context,String userId,String token,String content, IUiCallback<FeedbacksReslt> callback){
        // No input checks here: null or empty userId, token or content pass straight to the
        // provider.
        feedbackProvider.sendSuggestion(context,userId,token,content,callback);
    }

    /**
     * 获取意见返回结果
     * @param context
     * @param userId
     * @param callback
     */
    public void getFeedback(Context context,String userId,IUiCallback<GetFeedbackResultResult> callback) {
        feedbackProvider.getFeedback(context,userId,callback);
    }

    /**
     * 获取意见相关的图片
     * @param context
     * @param userId
     * @param suggestId
     * @param callback
     */
    public void getSuggestionPic(Context context,String userId,String suggestId,IUiCallback<GetSuggestionPicResultResult> callback) {
        // suggestId picks which feedback entry's pictures come back.
        feedbackProvider.getSuggestionPic(context,userId,suggestId,callback);
    }
}
