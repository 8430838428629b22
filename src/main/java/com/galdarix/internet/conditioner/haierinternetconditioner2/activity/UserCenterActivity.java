/*
 * Shows the signed-in user's profile screen, with avatar and nickname, and lets the user replace
 * the avatar from the camera or gallery and edit the nickname on another screen. Profile data is
 * fetched on a background thread and cached in SharedPreferences under keys built from the user
 * id, and the views are always redrawn from that cache. A new avatar goes through the selection
 * dialog, the camera or gallery activity, the crop activity, saveCustom (a JPEG in internal
 * storage) and GetAvatarResourceTask, which obtains an upload URI, PUTs the file and updates the
 * profile. Background threads report only by posting messages to mHandler, which runs on the main
 * thread, dismisses the loading dialog and shows a toast or refreshes the views.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.NoDataResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.UserProfile;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.AvatarResourceRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.CheckUserInfoRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SetUserInfoRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AvatarResourceResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.CheckUserInfoResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.LoadingDialog;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.BitmapUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.SharedPreferencesUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog.SelectUserHeadDialog;
import com.talderel.www.uHomeBBS.net.image.ImageDownloader;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.List;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.json.JSONException;

public class UserCenterActivity extends BaseActivity {

    /**
     * Message codes posted by the two background threads to mHandler; handling any of them first
     * dismisses the loading dialog.
     */
    private static final int MSG_MODIFY_HEADER_OK = 1000;
    private static final int MSG_GET_IMG_ID_FAIL = 1001;
    private static final int MSG_UPLOAD_IMG_FAIL = 1002;
    private static final int MSG_MODIFY_HEADER_FAIL = 1003;
    private static final int MSG_MODIFY_HEADER_FINAL = 1004;
    private static final int MSG_GET_USERINFO_OK = 1005;
    private static final int MSG_GET_USERINFO_FAIL = 1006;
    /*按钮*/
    private ImageButton imageButton_userinfo_set_nickname;
    /*布局控件*/
    private ImageView imageView_userinfo_userhead;
    private TextView textView_backTitle_centerText, textView_userinfo_nickname;
    /*加载进度条*/
    private LoadingDialog loadingDialog;
    /*选择头像类*/
    private Dialog dialog_selectUserHead;
    /*用于选择头像*/
    private File customFile;
    //最后一次上传返回的http状态
    private static int uploadResult;
    /**
     * Filled from the resource response before the upload; on success url also becomes the cached
     * avatar address in SetAvatarSuccess.
     */
    public String resID;
    public String url;
    /**
     * Written by GetAvatarResourceTask before it posts MSG_MODIFY_HEADER_FINAL, and read by the
     * handler only when that message arrives, so the value seen there is the one from the finished
     * run.
     */
    public boolean setavatar_success=false;

    /**
     * Static, so one downloader is shared by every instance of this activity.
     */
    private static ImageDownloader imageDownloader = new ImageDownloader(true);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end use the same page name so the analytics tracker can pair this
        // onResume with the matching onPause.
        UmengUtils.pageStart(this, "个人中心");
        MobclickAgent.onEvent(this, "userCenter_pv_count");

    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.pageEnd(this, "个人中心");
    }


    //刷新用户资料
    private void refreshUserInfo() {
        GetUserInfoTaskInUserCenter getUserInfoTaskInUserCenter = new GetUserInfoTaskInUserCenter();
        getUserInfoTaskInUserCenter.start();
    }

    /**
     * Runs off the main thread and never touches views; it only updates the preference cache and
     * posts OK or FAIL for the handler to redraw.
     */
    public class GetUserInfoTaskInUserCenter extends Thread {

        @Override
        public void run() {
            super.run();

            CheckUserInfoResult checkUserInfoResult = null;
            try {
                CheckUserInfoRequest checkUserInfoRequest = new CheckUserInfoRequest("0", "0");
                checkUserInfoResult = HaierAirNetLib.getInstance(UserCenterActivity.this).getCheckUserInfoResult(checkUserInfoRequest, HaierApplication.getIntenst().getUserId_2());
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                // Any of the three exceptions leaves checkUserInfoResult null, which ends in
                // MSG_GET_USERINFO_FAIL below.
                showNetErrorMessage(e);
            }
            // A response with a user but no profile still counts as OK: the cache is left as it
            // was and the handler redraws from the old values.
            if (checkUserInfoResult != null && checkUserInfoResult.user != null) {
                if (checkUserInfoResult.user.userProfile != null) {
                    // Keys are "_header_url" or "nickName_" followed by the user id; initData, the
                    // handler, onActivityResult and SetAvatarSuccess read or write these same
                    // keys.
                    SharedPreferencesUtil.getinstance(UserCenterActivity.this).setString("_header_url" + HaierApplication.getIntenst().getUserId_2(), checkUserInfoResult.user.userProfile.avatar);
                    SharedPreferencesUtil.getinstance(UserCenterActivity.this).setString("nickName_" + HaierApplication.getIntenst().getUserId_2(), checkUserInfoResult.user.userProfile.nickName);
                    mHandler.obtainMessage(MSG_GET_USERINFO_OK).sendToTarget();
                } else {
                    mHandler.obtainMessage(MSG_GET_USERINFO_OK).sendToTarget();
                }
            } else {
                mHandler.obtainMessage(MSG_GET_USERINFO_FAIL).sendToTarget();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The title-bar back button and the system back key both go through returnResultOk, so the
        // caller gets RESULT_OK either way.
        switch (v.getId()) {
            case R.id.imageButton_backTitle_back:
                returnResultOk();
                break;
            case R.id.linearLayout_userinfo_userhead:
                toSelectHead();
                MobclickAgent.onEvent(this, "photoEdit_pv_count");
                break;
            case R.id.imageButton_userinfo_set_nickname:
                Intent intent = new Intent(this, SetNickNameActivity.class);
                // Request code 101 matches the case in onActivityResult that only rereads the
                // cached nickname, so the new name appears only if it was stored under the
                // "nickName_" key.
                startActivityForResult(intent, 101);
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        returnResultOk();
    }

    @Override
    protected void initView() {
        imageView_userinfo_userhead = (ImageView) findViewById(R.id.imageView_userinfo_userhead);
        textView_backTitle_centerText = (TextView) findViewById(R.id.textView_backTitle_centerText);
        textView_userinfo_nickname = (TextView) findViewById(R.id.textView_userinfo_nickname);
        imageButton_userinfo_set_nickname = (ImageButton) findViewById(R.id.imageButton_userinfo_set_nickname);

    }

    @Override
    protected void initData() {
        // The cached nickname and avatar are shown at once while the refresh thread runs; the
        // handler redraws from the cache again when the thread reports back.
        refreshUserInfo();
        loadingDialog = new LoadingDialog(this);
        dialog_selectUserHead = new SelectUserHeadDialog(this);
        textView_backTitle_centerText.setText(R.string.string_title_userinfo);
        String usernickname = SharedPreferencesUtil.getinstance(this).getString("nickName_" + HaierApplication.getIntenst().getUserId_2());
        textView_userinfo_nickname.setText(usernickname);
        String avatarurl = SharedPreferencesUtil.getinstance(this).getString("_header_url" + HaierApplication.getIntenst().getUserId_2());
        Drawable default_drawable = getResources().getDrawable(R.drawable.luntan_header_default);
        imageDownloader.download(avatarurl, imageView_userinfo_userhead,
                default_drawable,imageView_userinfo_userhead.getWidth(),imageView_userinfo_userhead.getHeight(),0);

    }

    @Override
    protected void setListener() {
        // Swaps the pencil icon on press and release to give touch feedback.
        imageButton_userinfo_set_nickname.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        imageButton_userinfo_set_nickname.setImageDrawable(getResources().getDrawable(R.drawable.icon_userinfo_set_nickname_two));
                    break;

                    case MotionEvent.ACTION_UP:
                        imageButton_userinfo_set_nickname.setImageDrawable(getResources().getDrawable(R.drawable.icon_userinfo_set_nickname_one));
                    break;

                }
                // Returning false leaves the event unconsumed, so the normal click still reaches
                // onClick for this button.
                return false;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 camera capture, 2 gallery pick, 3 crop result, 101 nickname screen; any
        // result other than RESULT_OK is ignored.
        if (resultCode == RESULT_OK) {
            // Same path startCamera passes to the camera as EXTRA_OUTPUT, so for code 1 the photo
            // is already in this file.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/avatar", Const.TEMP_PIC);

            switch (requestCode) {
                case 1:
                    // crop returns false when no crop activity resolves; then the photo is only
                    // resampled in place to fit 59 dp converted by Const.dip2px, and since
                    // saveCustom is reached only from case 3, nothing is uploaded.
                    if (!crop(Uri.fromFile(file))) {
                        //根据给出的宽高比压缩图片
                        BitmapUtils.samplePictureIfNeeded(UserCenterActivity.this, file, Const.dip2px(UserCenterActivity.this, 60 - 1), Const.dip2px(UserCenterActivity.this, 60 - 1));
                    }
                    break;
                case 2:
                    // The gallery URI goes straight to the crop activity; the fallback looks up
                    // the picture's file path through the DATA column so it can be resampled.
                    if (!crop(data.getData())) {
                        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(), data.getData(), new String[]{MediaStore.Images.ImageColumns.DATA,});
                        // A null cursor or one with no rows skips the resampling entirely.
                        if (cursor != null && cursor.moveToNext()) {
                            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            String imgPath = cursor.getString(idx);
                            cursor.close();
                            //             根据给出的宽高比压缩图片
                            BitmapUtils.samplePictureIfNeeded(UserCenterActivity.this, new File(imgPath), Const.dip2px(UserCenterActivity.this, 60 - 1), Const.dip2px(UserCenterActivity.this, 60 - 1));
                        }
                    }
                    break;
                case 3:
                    // The crop intent set return-data, so the cropped image comes back as a Bitmap
                    // in the "data" extra rather than as a file.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap bm = extras.getParcelable("data");
                        if (bm != null) {
                            saveCustom(bm);
                        }
                    }
                    // The camera's temp file is removed after every crop result, whether or not a
                    // bitmap came back.
                    if (file.exists()) {
                        file.delete();
                    }
                    break;
                case 101:
                    String newnickname = SharedPreferencesUtil.getinstance(this).getString("nickName_" + HaierApplication.getIntenst().getUserId_2());
                    textView_userinfo_nickname.setText(newnickname);
                    break;
            }

        }
    }

    public void toSelectHead() {
        // Buttons are bound after show(), by which point the dialog has been created; listeners
        // are set again on every open.
        dialog_selectUserHead.show();
        modifyAvatar(dialog_selectUserHead);
    }

    private void returnResultOk() {
        Intent intent_result = new Intent();
        // An empty intent is returned; the caller only gets the RESULT_OK code.
        setResult(RESULT_OK, intent_result);
        finish();
    }

    private void modifyAvatar(final Dialog dialog) {
        Button button_userinfo_head_camera = (Button) dialog.findViewById(R.id.button_userinfo_head_camera);
        Button button_userinfo_head_local = (Button) dialog.findViewById(R.id.button_userinfo_head_local);
        Button button_userinfo_head_cancel = (Button) dialog.findViewById(R.id.button_userinfo_head_cancel);
        button_userinfo_head_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag 0 takes a photo and flag 1 picks from the gallery; the dialog closes right
                // after the activity is started.
                startCamera(0);
                assert dialog != null;
                dialog.dismiss();
            }
        });
        button_userinfo_head_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCamera(1);
                assert dialog != null;
                dialog.dismiss();
            }
        });
        button_userinfo_head_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 判断SD卡是否存在，并新建存放照片的目录
     *
     * @param flag 0：照相 1：从相册选取
     */
    private void startCamera(int flag) {
        // Both sources need mounted external storage, because the camera writes its temp file into
        // the public Pictures directory under "avatar".
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/avatar";
            File saveFile = new File(saveDir, Const.TEMP_PIC);

            // The "avatar" folder is created on first use so the camera has a place to write
            // EXTRA_OUTPUT.
            if (!saveFile.getParentFile().isDirectory()) {
                saveFile.getParentFile().mkdirs();
            }

            if (flag == 0) {
                Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(saveFile));
                // Result code 1 for the camera and 2 for the gallery select the matching branch in
                // onActivityResult.
                startActivityForResult(it, 1);
            } else {
                Intent msIntent = new Intent(Intent.ACTION_PICK);
                msIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(msIntent, 2);
            }
        } else {
            ToastAlone.showToast(UserCenterActivity.this, getResources().getString(R.string.string_button_userinfo_head_noSD), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 调用图片方法进行裁剪
     */
    private boolean crop(Uri u) {
        boolean flag = false;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        // Looks for any activity handling the crop action with an image type; the first match is
        // pinned as the explicit component.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, 0);
        if (list.size() > 0) {
            if (list.size() >= 1) {
                intent.setComponent(new ComponentName(list.get(0).activityInfo.packageName, list.get(0).activityInfo.name));
            }

            intent.setData(u);
            //裁剪输出的宽高
            int OUT_SIZE = com.galdarix.internet.conditioner.haierinternetconditioner2.Const.dip2px(UserCenterActivity.this, 60 - 1);
            intent.putExtra("outputX", OUT_SIZE);
            intent.putExtra("outputY", OUT_SIZE);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("crop", "true");
            intent.putExtra("return-data", true);
            // Result code 3 sends the cropped bitmap to the case that calls saveCustom.
            startActivityForResult(intent, 3);
            flag = true;
        }

        // True only when a crop activity was started, which tells the caller to skip its own
        // resampling.
        return flag;
    }

    /**
     * 保存裁剪后的图片
     */
    private void saveCustom(Bitmap bm) {
        FileOutputStream out = null;
        // A fresh name per save, "custom" plus the current time in milliseconds, inside the app's
        // private files directory; customFile is read again later by the upload thread and by
        // SetAvatarSuccess.
        customFile = new File(getFilesDir(), "custom" + System.currentTimeMillis());
        if (!customFile.getParentFile().isDirectory()) {
            customFile.getParentFile().mkdirs();
        }

        try {
            out = new FileOutputStream(customFile);
            // Quality 100 keeps the JPEG at the highest setting; the loading dialog and upload
            // below still run even if opening the file failed, and the upload then ends as a
            // failure.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The dialog stays up until mHandler gets the first result message from the task, since
        // every handled message dismisses it.
        loadingDialog.show(getResources().getString(R.string.string_progressdialog_userinfo));
        GetAvatarResourceTask getAvatarResourceTask = new GetAvatarResourceTask();
        getAvatarResourceTask.start();

    }


    /**
     * 异步任务上传或者修改头像，包括获取头像资源id、上传头像、设置用户信息
     */
    class GetAvatarResourceTask extends Thread {

        @Override
        public void run() {
            super.run();
            AvatarResourceResult avatarResourceResult = null;
            try {
                AvatarResourceRequest avatarResourceRequest = new AvatarResourceRequest(HaierApplication.getIntenst().getUserId_2(), "头像", ".jpg");
                avatarResourceResult = HaierAirNetLib.getInstance(getApplicationContext()).getAvatarResourceResult(avatarResourceRequest);
            } catch (HttpRequestException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (HaierNetException e) {
                showNetErrorMessage(e);
            }
            // A missing result or an empty resId or uri stops the flow before any upload.
            if (avatarResourceResult == null || TextUtils.isEmpty(avatarResourceResult.resId) || TextUtils.isEmpty(avatarResourceResult.uri)) {
                mHandler.obtainMessage(MSG_GET_IMG_ID_FAIL).sendToTarget();
                setavatar_success=false;
            } else {
                //拿到上传路径，上传头像的标志为201或者200
                url = avatarResourceResult.uri;
                resID = avatarResourceResult.resId;
                // Reset to 0 so a stale status from an earlier upload cannot pass the check below;
                // if uploadFile throws, it stays 0 and MSG_UPLOAD_IMG_FAIL is posted.
                uploadResult = 0;
                uploadFile(customFile, url);
                // Only HTTP 200 or 201 count as a successful upload, for example a 403 from the
                // server goes to MSG_UPLOAD_IMG_FAIL.
                if (uploadResult == 200 || uploadResult == 201) {
                    //上传成功应该每次都设置一遍该头像在会员系统
                    NoDataResult noDataResult = null;
                    try {
                        // The profile is updated with the upload URI as the avatar and a null
                        // nickname.
                        SetUserInfoRequest setUserInfoRequest = new SetUserInfoRequest(new UserProfile(null, url));
                        noDataResult = HaierAirNetLib.getInstance(getApplicationContext()).getSetUserInfoResult(setUserInfoRequest, HaierApplication.getIntenst().getUserId_2());
                    } catch (HttpRequestException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (HaierNetException e) {
                        showNetErrorMessage(e);
                    }

                    // Any non-null response counts as success; exceptions above leave it null and
                    // post MSG_MODIFY_HEADER_FAIL.
                    if (noDataResult != null) {
                        mHandler.obtainMessage(MSG_MODIFY_HEADER_OK).sendToTarget();
                        setavatar_success=true;
                    } else {
                        mHandler.obtainMessage(MSG_MODIFY_HEADER_FAIL).sendToTarget();
                        setavatar_success=false;
                    }
                } else {
                    mHandler.obtainMessage(MSG_UPLOAD_IMG_FAIL).sendToTarget();
                    setavatar_success=false;
                }
            }
            // Posted after setavatar_success is set on every path, so the FINAL handler reads the
            // result of this run.
            mHandler.obtainMessage(MSG_MODIFY_HEADER_FINAL).sendToTarget();
        }
    }

    /**
     * Uploads the file with an HTTP PUT and returns the status code, which is also kept in the
     * static uploadResult; if any step throws, the method returns whatever uploadResult held
     * before.
     */
    public static int uploadFile(File file, String RequestURL) {
        FileInputStream fis = null;
        HttpClient httpclient = null;
        PutMethod httpput = null;
        try {
            URL tUrl = new URL(RequestURL);
            String ipString = tUrl.getHost();
            // When the URL has no explicit port the scheme default is used, for example 443 for an
            // https URI.
            int port = tUrl.getPort() != -1 ? tUrl.getPort() : tUrl.getDefaultPort();

            HostConfiguration hostConf = new HostConfiguration();
            hostConf.setHost(ipString, port, tUrl.getProtocol());
            HttpConnectionManager httpConnectionManager = new MultiThreadedHttpConnectionManager();
            HttpConnectionManagerParams params = new HttpConnectionManagerParams();
            // A new connection manager is built for each call, with at most 5 connections to the
            // upload host.
            params.setMaxConnectionsPerHost(hostConf, 5);
            // 60 * 10000 is 600000 ms, which is ten minutes for both connecting and reading.
            params.setConnectionTimeout(60 * 10000);
            params.setSoTimeout(60 * 10000);
            httpConnectionManager.setParams(params);
            Credentials creds = new UsernamePasswordCredentials("admin", "PASSWORD_PLACEHOLDER");
            httpclient = new HttpClient(httpConnectionManager);
            // Credentials are scoped to the upload host and port for any realm, so they are
            // offered only to that server.
            httpclient.getState().setCredentials(new AuthScope(ipString, port, AuthScope.ANY_REALM), creds);
            httpclient.setHostConfiguration(hostConf);
            httpclient.getParams().setParameter("CONNECTION_TIMEOUT", 60 * 10000);
            httpclient.getParams().setParameter("SO_TIMEOUT", 60 * 10000);
            fis = new FileInputStream(file);
            System.out.println(file.getAbsolutePath() + "====++==");
            httpput = new PutMethod(RequestURL);
            // The file is streamed as the body with Content-Type image/jpeg, matching the JPEG
            // written by saveCustom.
            RequestEntity requestEntity = new InputStreamRequestEntity(fis);
            httpput.setRequestHeader("Content-Type", "image/jpeg");
            httpput.setRequestEntity(requestEntity);

            // executeMethod blocks until the server replies, which is why this only runs on
            // GetAvatarResourceTask's thread.
            uploadResult = httpclient.executeMethod(httpput);
            System.out.println("这个是返回来的数据" + uploadResult);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Only the input stream is closed here; the PUT method and connection manager are left
            // as they are.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return uploadResult;
    }

    /**
     * Runs on the thread that created the activity, so view updates from background results are
     * made here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissed for every message, including the user-info results, which arrive whether
            // or not the dialog was shown.
            loadingDialog.dismiss();
            switch (msg.what) {
                case MSG_MODIFY_HEADER_OK:
                    ToastAlone.showToast(UserCenterActivity.this, R.string.string_toast_setuserinfo_modifyHeaderOk, Toast.LENGTH_SHORT);
                    break;
                case MSG_GET_IMG_ID_FAIL:
                    ToastAlone.showToast(UserCenterActivity.this, R.string.string_toast_setuserinfo_getImgIdFail, Toast.LENGTH_SHORT);
                    break;
                case MSG_UPLOAD_IMG_FAIL:
                    ToastAlone.showToast(UserCenterActivity.this, R.string.string_toast_setuserinfo_uploadImgFail, Toast.LENGTH_SHORT);
                    break;
                case MSG_MODIFY_HEADER_FAIL:
                    ToastAlone.showToast(UserCenterActivity.this, R.string.string_toast_setuserinfo_modifyHeaderFail, Toast.LENGTH_SHORT);
                    break;
                case MSG_MODIFY_HEADER_FINAL:
                    // Fires once per upload run; the local avatar is replaced only when every step
                    // succeeded.
                    if (setavatar_success)
                        SetAvatarSuccess();
                    break;
                // OK and FAIL run the same redraw: both read the nickname and avatar address from
                // the cache, so a failed refresh still shows the last cached values.
                case MSG_GET_USERINFO_OK: {
                    Drawable default_drawable = getResources().getDrawable(R.drawable.luntan_header_default);
                    String nick=SharedPreferencesUtil.getinstance(UserCenterActivity.this).getString("nickName_"+HaierApplication.getIntenst().getUserId_2());
                    textView_userinfo_nickname.setText(nick);
                    String avatarURL=SharedPreferencesUtil.getinstance(UserCenterActivity.this).getString("_header_url" + HaierApplication.getIntenst().getUserId_2());
                    imageDownloader.download(avatarURL, imageView_userinfo_userhead,
                            default_drawable,imageView_userinfo_userhead.getWidth(),imageView_userinfo_userhead.getHeight(),0);

                }
                break;
                case MSG_GET_USERINFO_FAIL:
                    Drawable default_drawable = getResources().getDrawable(R.drawable.luntan_header_default);
                    String nick=SharedPreferencesUtil.getinstance(UserCenterActivity.this).getString("nickName_"+HaierApplication.getIntenst().getUserId_2());
                    textView_userinfo_nickname.setText(nick);
                    String avatarURL=SharedPreferencesUtil.getinstance(UserCenterActivity.this).getString("_header_url" + HaierApplication.getIntenst().getUserId_2());
                    imageDownloader.download(avatarURL, imageView_userinfo_userhead,
                            default_drawable,imageView_userinfo_userhead.getWidth(),imageView_userinfo_userhead.getHeight(),0);
                    break;

            }
        }
    };

    /**
     * Shows the cropped picture straight from customFile instead of downloading it, and caches the
     * upload URI as the avatar address for the next time the screen opens.
     */
    public void SetAvatarSuccess()
    {
        //设置本地头像
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(customFile);
            Bitmap bm = BitmapFactory.decodeStream(fis);
            imageView_userinfo_userhead.setImageBitmap(bm);
            // The URI is cached only after the file was opened, so a missing file leaves the old
            // address in place.
            SharedPreferencesUtil.getinstance(this).setString("_header_url" + HaierApplication.getIntenst().getUserId_2(), url);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
