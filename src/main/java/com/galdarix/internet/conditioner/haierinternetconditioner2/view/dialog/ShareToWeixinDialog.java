/*
 * Lets the user send text or a bitmap through the WeChat SDK, either to a chat or to the timeline.
 * share() stores the content and shows the dialog; tapping an option dismisses the dialog and runs
 * the matching send method on that content. Both send methods check that there is content and that
 * a client is installed, then build the same image or text message. They differ only in the target
 * scene and in how their toasts get their text. The API handle is created and registered once in
 * the constructor and reused for every send.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.iss.R;
import com.iss.app.AbsDialog;
import com.iss.view.common.ToastAlone;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.platformtools.Util;

public class ShareToWeixinDialog extends AbsDialog implements View.OnClickListener {

	private String shareStr;
	private Bitmap shareBitmap;
	public TextView textview_dialog_share_toweixin;
	public TextView textview_dialog_share_friends;
	public Button button_dialog_share_stop;
	private IWXAPI api;
	private Activity mActivity;

	public ShareToWeixinDialog(Activity mActivity) {
		super(mActivity, R.style.dialog_menu);
		this.mActivity = mActivity;
		this.mActivity = mActivity;
		setContentView(com.talderel.www.uHomeHaierGoodAir.R.layout.dialog_share_weixin);

		setProperty();

		// Created and registered here so both send paths can call isWXAppInstalled and sendReq
		// without further setup.
		api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WEIXIN_APP_ID", true);
		api.registerApp("YOUR_WEIXIN_APP_ID");
	}

	@Override
	protected void initView() {
		button_dialog_share_stop = (Button) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.button_dialog_share_stop);
		textview_dialog_share_toweixin = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.textview_dialog_share_toweixin);
		textview_dialog_share_friends = (TextView) findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.textview_dialog_share_friends);
		textview_dialog_share_toweixin.setOnClickListener(this);
		textview_dialog_share_friends.setOnClickListener(this);
		button_dialog_share_stop.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.talderel.www.uHomeHaierGoodAir.R.id.textview_dialog_share_toweixin:
			// Dismissing leaves the stored content in its fields, so the send below still reads
			// it.
			dismiss();
			doWeixinShare();
			break;
		case com.talderel.www.uHomeHaierGoodAir.R.id.textview_dialog_share_friends:
			dismiss();
			doWeixinFridens();
			break;
		case com.talderel.www.uHomeHaierGoodAir.R.id.button_dialog_share_stop:
			dismiss();
			break;

		}
	}

	/**
	 * Content stays in the fields until the next call replaces it; either argument may be null or
	 * empty, but the send methods refuse when both are.
	 */
	public void share(String info, Bitmap bitmap) {
		this.shareStr = info;
		shareBitmap = bitmap;
		show();
	}

	private void doWeixinShare() {
		// With nothing to send, a toast is shown and no request is made.
		if (shareBitmap == null && TextUtils.isEmpty(shareStr)) {
			ToastAlone.showToast(mActivity,
					com.talderel.www.uHomeHaierGoodAir.R.string.string_dialog_sharenotnull, 0);
			return;
		}

		if (!api.isWXAppInstalled()) {
			ToastAlone
					.showToast(
							mActivity,
							com.talderel.www.uHomeHaierGoodAir.R.string.string_dialog_sharenotinstallweixin,
							0);
			return;
		}

		// A bitmap wins over text: when both are given, the text only becomes the description. For
		// example, share("hi", bmp) sends an image described as hi.
		if (shareBitmap != null) {
			// 处理share bitmap
			WXImageObject imgObj = new WXImageObject(shareBitmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			msg.description = shareStr;
			// A 150 by 150 copy serves as the thumbnail and is stretched whatever the original
			// aspect ratio.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 150, 150,
					true);
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction id is a prefix plus the current time in milliseconds, such as
			// img12345.
			req.transaction = "img" + System.currentTimeMillis();
			req.message = msg;
			// The session scene targets a single chat; doWeixinFridens differs by using the
			// timeline scene.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		} else {
			// 处理share string
			WXTextObject textObj = new WXTextObject();
			textObj.text = shareStr;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = shareStr;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);

		}
	}

	/**
	 * Runs the same checks and message building as doWeixinShare, but targets the timeline scene
	 * and takes its toast texts from inline strings rather than resources.
	 */
	private void doWeixinFridens() {

		if (shareBitmap == null && TextUtils.isEmpty(shareStr)) {
			ToastAlone.showToast(mActivity, "分享的图片和文字都为空", 0);
			return;
		}

		if (!api.isWXAppInstalled()) {
			ToastAlone.showToast(mActivity, "您的设备还没有安装微信，将无法分享！", 0);
			return;
		}

		if (shareBitmap != null) {
			// 处理share bitmap
			WXImageObject imgObj = new WXImageObject(shareBitmap);
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;
			msg.description = shareStr;
			Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 150, 150,
					true);
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "img" + System.currentTimeMillis();
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
		} else {
			// 处理share string
			WXTextObject textObj = new WXTextObject();
			textObj.text = shareStr;
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = shareStr;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("text");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
		}

	}

	private void setProperty() {
		Window window = getWindow();
		WindowManager.LayoutParams p = window.getAttributes();

		Display d = getWindow().getWindowManager().getDefaultDisplay();
		// Both dimensions equal the display size, so the window fills the screen.
		p.height = (int) (d.getHeight() * 1.0);
		p.width = (int) (d.getWidth() * 1.0);
		window.setAttributes(p);
	}

	/**
	 * For example, type "text" at time 12345 gives "text12345", and a null type gives just
	 * "12345".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

}
