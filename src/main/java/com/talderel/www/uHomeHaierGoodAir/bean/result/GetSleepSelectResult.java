/*
 * Extends BaseAResult with a list named info of MacCurveInfo entries; GetSleepSelectResultResult
 * nests this class under the sleep_select_result key.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.MacCurveInfo;

import java.util.List;

public class GetSleepSelectResult extends BaseAResult{
	private static final long serialVersionUID = -1217693543857500654L;
	private List<MacCurveInfo> info;

	public List<MacCurveInfo> getInfo() {
		return info;
	}

	public void setInfo(List<MacCurveInfo> info) {
		this.info = info;
	}
}
