/*
 * Turns the get_suggestion_pic_result key into a GetSuggestionPicResult beside the BaseBResult
 * fields. The picture string is then read as getSuggestionPicResult().getPicBase64(), with a null
 * check at each step.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetSuggestionPicResultResult extends BaseBResult implements Serializable {

    private static final long serialVersionUID = -3944528079681434732L;

    @SerializedName("get_suggestion_pic_result")
    private GetSuggestionPicResult suggestionPicResult;

    public GetSuggestionPicResult getSuggestionPicResult() {
        return suggestionPicResult;
    }

    public void setSuggestionPicResult(GetSuggestionPicResult suggestionPicResult) {
        this.suggestionPicResult = suggestionPicResult;
    }
}
