/*
 * Cancels the notification whose id comes in the NOTICE_ID int extra. A missing extra reads as -1
 * and is ignored, so -1 can never be cancelled this way.
 */
package com.talderel.www.uHomeHaierGoodAir.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CloseNoticeBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		int noticeid = intent.getIntExtra("NOTICE_ID", -1);
		if(noticeid != -1){
			NotificationUtils.cancelNotice(context, noticeid);
		}
	}

}
