/*
 * Callback interface that receives a single boolean result through onResult.
 */
package com.talderel.www.uHomeHaierGoodAir.callback;

public interface CheckSoftApCallback {
	
	public void onResult(boolean state);
}
