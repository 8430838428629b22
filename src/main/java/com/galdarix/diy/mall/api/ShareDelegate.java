/*
 * Lets the host app share content (title, description, image, target link) and receive share
 * activity results.
 */
package com.galdarix.diy.mall.api;

import android.content.Context;
import android.content.Intent;

public interface ShareDelegate {

  void doShare(Context context, String title, String desc, String imageUrl, String destUrl);

  void onShareActivityResult(Context context, int requestCode, int resultCode, Intent data);
}
