/*
 * Shows a share panel with Sina Weibo, WeChat chat and WeChat Moments buttons and hands the chosen
 * share to the Umeng social SDK. onCreate copies the title, link, text, fallback picture, optional
 * picture URL and optional cached image name from the launching Intent into fields. Each share
 * method then builds a ShareAction from those fields. When a cached image name is present, the
 * share carries that image, plus the text for Sina only; otherwise it carries text, link and a
 * default picture. One shared listener reports every outcome as a toast, and activity results are
 * passed on to the SDK.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareThirdPartsListActivity extends BaseActivity implements View.OnClickListener {

    private static final String tag = ShareThirdPartsListActivity.class.getSimpleName();
    /**
     * Obtained in onCreate. onActivityResult passes every result it receives on to this object.
     */
    private UMShareAPI shareApi;

    Button sinaButton;
    Button weChatTalkButton;
    Button weChatCircleButton;
    /**
     * Tapping this layout closes the panel without sharing anything.
     */
    private LinearLayout whiteSpaceLayout;

    /**
     * These defaults are mostly replaced in onCreate, because getStringExtra returns null for an
     * absent extra. shareUrlImg is the exception: it is guarded and stays "", so getDefaultMedia
     * can call equals on it.
     */
    private String shareTitle = "";
    private String shareUrl = "";
    /**
     * Drawable used as the default picture. It falls back to welcome_icon when the "ShareBitmap"
     * extra is absent.
     */
    private int shareBitmapRes = 0;
    private String shareUrlImg = "";
    private String shareText = "";
    /**
     * Only read by shareToSina. When true, the link is appended to the text instead of being sent
     * as a separate target URL.
     */
    private boolean isInfo = false;
    /**
     * A file name resolved inside the app cache directory. Null means the share uses text and a
     * link instead of an image.
     */
    private String shareImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_third_parts_layout);

        shareApi = UMShareAPI.get(this);
        // Config.IsToastTip is a static SDK setting, so assigning it here affects the whole
        // process, not just this screen.
        Config.IsToastTip=false;


        shareTitle = getIntent().getStringExtra("ShareTitle");
        shareUrl = getIntent().getStringExtra("ShareURL");
        shareBitmapRes = getIntent().getIntExtra("ShareBitmap", R.drawable.welcome_icon);
        // Keeping "" instead of null is what makes getDefaultMedia choose the drawable when no
        // picture URL was passed.
        if (getIntent().getStringExtra("ShareUrlImg") != null) {
            shareUrlImg = getIntent().getStringExtra("ShareUrlImg");
        }
        shareText = getIntent().getStringExtra("ShareText");
        if (getIntent().hasExtra("isInfo")) {
            isInfo = getIntent().getBooleanExtra("isInfo", false);
        }

        shareImage = getIntent().getStringExtra("ShareImage");
        // This must come after setContentView, because findViewById only finds views in the
        // inflated layout.
        initViews();
    }

    private void initViews() {
        sinaButton = (Button) findViewById(R.id.btn_sina);
        sinaButton.setOnClickListener(this);

        weChatTalkButton = (Button) findViewById(R.id.btn_weichat_talk);
        weChatTalkButton.setOnClickListener(this);

        weChatCircleButton = (Button) findViewById(R.id.btn_weichat_circle);
        weChatCircleButton.setOnClickListener(this);

        whiteSpaceLayout = (LinearLayout) findViewById(R.id.share_white_space);
        whiteSpaceLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** forward the result to the share SDK **/
        shareApi.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Each share button starts its share and then closes the panel straight away, so the
            // user chooses only once.
            case R.id.btn_sina: {
                shareToSina();
                finish();
                break;
            }
            case R.id.btn_weichat_talk: {
                shareToWeChat();
                finish();
                break;
            }
            case R.id.btn_weichat_circle: {
                shareToWeChatCircle();
                finish();
                break;
            }
            case R.id.share_white_space:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * If WeChat is not installed, only a toast is shown and nothing is shared. Otherwise a set
     * shareImage sends just that image, and without it the text, title, link and default media are
     * sent.
     */
    private void shareToWeChat(){
        if(!shareApi.isInstall(ShareThirdPartsListActivity.this,SHARE_MEDIA.WEIXIN)){
            ToastUtils.show(this,"请先安装微信应用");
        }else{
            if(shareImage != null){
                new ShareAction(ShareThirdPartsListActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .withMedia(new UMImage(this, getImageFile(shareImage)))
                        .share();
            }else{
                new ShareAction(ShareThirdPartsListActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .withText(shareText)
                        .withTitle(shareTitle)
                        .withTargetUrl(shareUrl)
                        .withMedia(getDefaultMedia())
                        .share();
            }
        }
    }

    /**
     * Works like shareToWeChat but targets WEIXIN_CIRCLE. The install check still tests WEIXIN,
     * and the title slot is filled from shareText.
     */
    private void shareToWeChatCircle(){
        if(!shareApi.isInstall(ShareThirdPartsListActivity.this,SHARE_MEDIA.WEIXIN)){
            ToastUtils.show(this,"请先安装微信应用");
        }else{
            if(shareImage != null){
                new ShareAction(ShareThirdPartsListActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .withMedia(new UMImage(this,getImageFile(shareImage)))
                        .share();
            }else{
                new ShareAction(ShareThirdPartsListActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .withText(shareText)
                        .withTitle(shareText)
                        .withTargetUrl(shareUrl)
                        .withMedia(getDefaultMedia())
                        .share();
            }
        }
    }

    /**
     * Unlike the WeChat paths, this method makes no install check before building the share.
     */
    private void shareToSina(){
        if(shareImage != null){
            ShareAction shareAction = new ShareAction(ShareThirdPartsListActivity.this);
            // Text goes with the image only when it is non-empty, so a null or "" shareText sends
            // the image alone.
            if (!TextUtils.isEmpty(shareText)) {
                shareAction.withText(shareText);
            }
            shareAction.withMedia(new UMImage(this, getImageFile(shareImage)))
                    .setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(shareListener)
                    .share();
        }else{
            // Example: with isInfo true, shareText "Good air " and shareUrl "u", the posted text
            // is "Good air u" and no separate title or target URL is set.
            if(!isInfo){
                new ShareAction(ShareThirdPartsListActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .withText(shareText)
                        .withTitle(shareTitle)
                        .withTargetUrl(shareUrl)
                        .withMedia(getDefaultMedia())
                        .share();
            }else{
                new ShareAction(ShareThirdPartsListActivity.this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .withText(shareText+shareUrl)
                        .withMedia(getDefaultMedia())
                        .share();
            }
        }
    }

    /**
     * Returns the picture URL when one was passed, else the drawable resource. For example, with
     * no "ShareUrlImg" and no "ShareBitmap" extra, it uses welcome_icon.
     */
    private UMImage getDefaultMedia(){
        return shareUrlImg.equals("") ? new UMImage(ShareThirdPartsListActivity.this,shareBitmapRes) :new UMImage(ShareThirdPartsListActivity.this,shareUrlImg);
    }

    /**
     * The name is joined to the cache path as a string. For example, "share.png" becomes
     * <cacheDir>/share.png, and "img/a.png" points into a subfolder of the cache.
     */
    private File getImageFile(String imageFilePath){
        return new File(this.getCacheDir()+File.separator+imageFilePath);
    }

    /**
     * Created when the field is initialised, so all three share methods can pass the same instance
     * to setCallback.
     */
    UMShareListener shareListener = new UMShareListener() {

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ShareThirdPartsListActivity.this, getString(R.string.share_success), Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareThirdPartsListActivity.this, getString(R.string.share_failure), Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareThirdPartsListActivity.this, getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
        }

    };
}
