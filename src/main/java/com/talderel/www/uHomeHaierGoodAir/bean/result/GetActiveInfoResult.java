/*
 * Adds a list named info of GetActiveInfo entries to BaseAResult. GetActiveInfoResultResult nests
 * this object under the get_active_info_result key.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.GetActiveInfo;

import java.util.List;

public class GetActiveInfoResult extends BaseAResult{
	private static final long serialVersionUID = -6146317790872836106L;
	private List<GetActiveInfo> info;

	public List<GetActiveInfo> getInfo() {
		return info;
	}

	public void setInfo(List<GetActiveInfo> info) {
		this.info = info;
	}
	
}
