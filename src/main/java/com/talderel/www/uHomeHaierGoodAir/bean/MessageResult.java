package com.talderel.www.uHomeHaierGoodAir.bean;

import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;

import java.util.List;

/**
 * 消息中心长轮询 (/users/{id}/messages) 的返回
 */
public class MessageResult extends BaseBResult {

	private static final long serialVersionUID = 1L;

	private List<Message> messages;

	public List<Message> getMessages() {
		return messages;
	}

}
