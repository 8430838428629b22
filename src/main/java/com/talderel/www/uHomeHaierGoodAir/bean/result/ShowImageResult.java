/*
 * Adds one StartImageInfo, startImage, to BaseBResult. It is null until set, and the setter stores
 * the given object itself.
 */
package com.talderel.www.uHomeHaierGoodAir.bean.result;

import com.talderel.www.uHomeHaierGoodAir.bean.StartImageInfo;

public class ShowImageResult extends BaseBResult {
	
	private static final long serialVersionUID = -6677631434247078532L;
	
	private StartImageInfo startImage;

    public StartImageInfo getStartImage() {
        return startImage;
    }

    public void setStartImage(StartImageInfo startImage) {
        this.startImage = startImage;
    }

}
