/*
 * Result holding a list of AdvertPicInfo entries, with a getter, a setter and a toString for
 * readable output.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.google.gson.annotations.SerializedName;
import com.talderel.www.uHomeHaierGoodAir.AdvertPicInfo;

import java.util.List;

public class AdvertPicInfoResult extends BaseBResult {
	private static final long serialVersionUID = 6837273675599592009L;

	/**
	 * The annotation names the same key as the field, so the JSON key stays fixed even if the
	 * field is renamed.
	 */
	@SerializedName("advertPicInfo")
	private List<AdvertPicInfo> advertPicInfo;

	public List<AdvertPicInfo> getAdvertPicInfo() {
		return advertPicInfo;
	}

	public void setAdvertPicInfo(List<AdvertPicInfo> advertPicInfo) {
		this.advertPicInfo = advertPicInfo;
	}

	/**
	 * Builds the text from the list's own toString; a null list prints as
	 * AdvertPicInfoResult{advertPicInfo=null}.
	 */
	@Override
	public String toString() {
		return "AdvertPicInfoResult{" +
				"advertPicInfo=" + advertPicInfo +
				'}';
	}
}
