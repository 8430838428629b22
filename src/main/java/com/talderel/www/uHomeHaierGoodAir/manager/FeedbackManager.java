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
     * @param suggestionContent
     * @param picBase64
     * @param callback
     */
    public void submitFeedback(Context context,String userId,String suggestionContent,String picBase64, IUiCallback<FeedbacksReslt> callback){
        // No input checks here: null or empty userId, suggestionContent or picBase64 pass straight to the
        // provider.
        feedbackProvider.sendSuggestion(context,userId,suggestionContent,picBase64,callback);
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
     * @param picUrl
     * @param callback
     */
    public void getSuggestionPic(Context context,String userId,String picUrl,IUiCallback<GetSuggestionPicResultResult> callback) {
        // picUrl picks which picture comes back.
        feedbackProvider.getSuggestionPic(context,userId,picUrl,callback);
    }
}
