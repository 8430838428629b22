/*
 * Runs a dialog whose cancel, WeChat and Weibo buttons send text, an image or both through those
 * platforms' SDKs. share stores the payload and shows the dialog. A click dismisses the dialog,
 * then calls doWeixinShare, or doSinaShare once the Weibo environment check passes and the app is
 * registered. Both senders refuse when the image is null and the text is empty, then build a
 * message type from what is present. The WeChat API is registered in the constructor, while the
 * Weibo API is created there but registered only at click time.
 */
package com.talderel.www.uHomeBBS.view.dialog;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.talderel.www.uHomeBBS.R;
import com.talderel.www.uHomeBBS.base.AbsDialog;
import com.talderel.www.uHomeBBS.base.BaseActivity;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.platformtools.Util;

/**
 * 分享对话框：分享到微信与新浪微博
 */
public class BBSShareDialog extends AbsDialog implements View.OnClickListener {

	/**
	 * The payload fields are set only by share. If the dialog is shown any other way, both stay
	 * null and any share attempt just reports that both are empty.
	 */
	private BaseActivity mActivity;
	private String shareStr;
	private Bitmap shareBitmap;
	private IWXAPI api; 
	public IWeiboShareAPI  mWeiboShareAPI ;
	/**
	 * the context of activity, this activity which the dialog
	 */
	public BBSShareDialog(final BaseActivity context) {
		super(context, R.style.style_dialog_default);
		mActivity = context;
		setContentView(R.layout.bbs_dialog_share);
		this.setProperty(1, 1);
		this.setCancelable(true);
		
		// The WeChat API is created and registered once per dialog, and every later WeChat send
		// reuses it.
		api = WXAPIFactory.createWXAPI(mActivity, "WEIXIN_APP_ID_PLACEHOLDER",true);
		api.registerApp("WEIXIN_APP_ID_PLACEHOLDER");
		  // 1. 创建  IWeiboShareAPI  实例
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mActivity, "WEIBO_APP_KEY_PLACEHOLDER");
        
        // 2. 当未安装微博客户端时，设置下载微博对应的回调
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            // This listener is attached only when the Weibo client is missing. Cancelling its
            // download shows a long toast.
            mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {
                @Override
                public void onCancel() {
                    Toast.makeText(mActivity, "取消下载微博客户端，将不能进行微博分享", Toast.LENGTH_LONG).show();
                }
            });
        }
	}

	@Override
	protected void initView() {
		findViewById(R.id.textView_bbsDialog_cancel).setOnClickListener(this);
		findViewById(R.id.textView_bbsDialog_shareToWeixin).setOnClickListener(this);
		findViewById(R.id.textView_bbsDialog_shareToXinlang).setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}
	
	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		if(id == R.id.textView_bbsDialog_cancel){
			dismiss();
		}else if(id == R.id.textView_bbsDialog_shareToWeixin){
			// Every branch dismisses first, so the dialog is gone before any send or error toast.
			dismiss();
			doWeixinShare();
		}else if(id == R.id.textView_bbsDialog_shareToXinlang){
			dismiss();
			// 3. 检查微博收安装到手机端。 如果没有安装，会提示获取 web
	        if (mWeiboShareAPI.checkEnvironment(true)) {
	            // registerApp runs only after checkEnvironment passes, and only then is
	            // doSinaShare reached. A failed check sends nothing.
	            mWeiboShareAPI.registerApp();
	            doSinaShare();
	        }
		}
	}
	
	public void share(String shareStr,Bitmap shareBitmap){
		this.shareStr = shareStr;
		this.shareBitmap = shareBitmap;
		this.show();
	}
	
    /**
     * 新浪微博分享开始 
     */
    private void doSinaShare(){
    	if(shareBitmap == null && TextUtils.isEmpty(shareStr)){
    		Toast.makeText(mActivity, "分享的图片和文字都为空", Toast.LENGTH_LONG).show();
    	}else{
    		if (mWeiboShareAPI.isWeiboAppSupportAPI()) {
                // Clients that report 10351 or above get a multi-message that carries text and
                // image together. Lower values take the single-object path.
                int supportApi = mWeiboShareAPI.getWeiboAppSupportAPI();
                // 支持多种分享的混合模式
                if (supportApi >= 10351) {
                	 WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                     if(!TextUtils.isEmpty(shareStr)){
                    	 weiboMessage.textObject = getTextObj();    
                     }
                     if(shareBitmap != null){
                         weiboMessage.imageObject = getImageObj();
                     }
                     SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                     // 用transaction唯一标识一个请求
                     request.transaction = String.valueOf(System.currentTimeMillis());
                     request.multiMessage = weiboMessage;
                     mWeiboShareAPI.sendRequest(request);
                } else {
                	
                	 WeiboMessage weiboMessage = new WeiboMessage();
                	 // The single-object path holds one object only. The image wins whenever it
                	 // exists, so the text is dropped. Without an image, the text must be
                	 // non-empty because of the check above, so getTextObj cannot return null
                	 // here.
                	 if(shareBitmap != null){
                		 weiboMessage.mediaObject = getImageObj();  
                	 }else{
                		 weiboMessage.mediaObject = getTextObj();  
                	 }
                     SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
                     // 用transaction唯一标识一个请求
                     request.transaction = String.valueOf(System.currentTimeMillis());
                     request.message = weiboMessage;
                     mWeiboShareAPI.sendRequest(request);
                }
            } else {
                Toast.makeText(mActivity, "微博客户端不支持 SDK 分享或微博客户端未安装或微博客户端是非官方版本。", Toast.LENGTH_LONG).show();
            }
    	}
    }
    /**
     * 分享文字到新浪微博
     */
    private TextObject getTextObj(){
    	// Yields null when shareStr is empty. getImageObj follows the same rule for a null bitmap.
    	TextObject textObject = new TextObject();
    	if(!TextUtils.isEmpty(shareStr)){
    		textObject.text = shareStr;
    	}else{
    		textObject = null;
    	}
    	return textObject;
    }
    /**
     * 分享图片到新浪微博
     */
    private ImageObject getImageObj(){
    	ImageObject imageObject = new ImageObject();
    	if(shareBitmap != null){
    		imageObject.setImageObject(shareBitmap);
    	}else{
    		imageObject = null;
    	}
    	return imageObject;
    }
	/**
	 * 微信分享
	 */
	private void doWeixinShare(){
		if(shareBitmap == null && TextUtils.isEmpty(shareStr)){
    		Toast.makeText(mActivity, "分享的图片和文字都为空", Toast.LENGTH_LONG).show();
    	}else{
    		// The install check comes after the empty-payload check, so an empty share reports
    		// emptiness even when WeChat is not installed.
    		if(!api.isWXAppInstalled()){
    			Toast.makeText(mActivity, "您的设备还没有安装微信，将无法分享！", Toast.LENGTH_LONG).show();
    		}else{
    			// With an image, WeChat gets an image message whose description is the text, which
    			// may be empty or null. A text message is sent only when there is no image.
    			if(shareBitmap != null){
        		    WXImageObject imgObj = new WXImageObject(shareBitmap);
        		    WXMediaMessage msg = new WXMediaMessage(); 
        		    msg.mediaObject = imgObj; 
        		    msg.description = shareStr;
        		    // A 150x150 scaled copy becomes the thumbnail bytes, while the full bitmap
        		    // goes into the image object.
        		    Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, 150, 150, true);
        		    msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        		    SendMessageToWX.Req req = new SendMessageToWX.Req();
        		    // Same shape as buildTransaction("img"), for example img1234 at millis 1234.
        		    req.transaction = "img" + System.currentTimeMillis();
        		    req.message = msg;
        		    // Both WeChat branches send to WXSceneSession.
        		    req.scene = SendMessageToWX.Req.WXSceneSession;
        		    api.sendReq(req);
    			}else{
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
    	}

	}
	
	private String buildTransaction(final String type) {
		// Puts the type before the current millisecond time, so "text" at millis 1234 gives
		// "text1234". A null type gives just "1234".
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	
}
