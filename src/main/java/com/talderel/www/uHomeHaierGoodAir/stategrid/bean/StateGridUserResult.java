package com.talderel.www.uHomeHaierGoodAir.stategrid.bean;

import com.talderel.www.uHomeHaierGoodAir.bean.request.StateGridUserRequest;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;

/**
 * 国网签约信息查询结果: status "0" 为已签约, 其他为未签约; user 为签约时提交的信息。
 */
public class StateGridUserResult extends BaseBResult {
    private String status;
    private StateGridUserRequest user;

    public String getStatus() {
        return status;
    }

    public StateGridUserRequest getUser() {
        return user;
    }
}
