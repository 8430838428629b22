/*
 * Lets the user view and change their avatar and nickname. For the avatar, the path runs from an
 * ActionSheet to openImagePicker, which starts the camera (request 1) or the gallery (request 2).
 * onActivityResult then hands the image to cropImage, which uses request 3 when a crop activity
 * exists; otherwise it decodes the image directly at about 59 dp square. uploadAvatar writes the
 * bitmap to a file, shows a rounded preview and uploads it through UserManager behind a
 * ProgressHUD, and reloads the stored avatar URL on success. The camera and crop steps share the
 * file Pictures/avatar/temp.jpg, whose path must match in openImagePicker and onActivityResult.
 * The nickname is edited in ChangeNickNameActivity and re-read from AppPreferences on every
 * resume.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseCResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.ManagerError;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;
import com.talderel.www.uHomeHaierGoodAir.utils.DensityUtil;
import com.talderel.www.uHomeHaierGoodAir.utils.EventReporter;
import com.talderel.www.uHomeHaierGoodAir.utils.ImageLoader;
import com.talderel.www.uHomeHaierGoodAir.utils.ImageUtils;
import com.talderel.www.uHomeHaierGoodAir.widget.ActionSheet;
import com.talderel.www.uHomeHaierGoodAir.widget.CircularImage;
import com.talderel.www.uHomeHaierGoodAir.widget.ProgressHUD;
import com.talderel.www.uHomeHaierGoodAir.widget.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * Profile screen with avatar and nickname. Clicking the avatar picks a new
 * picture to upload, clicking the nickname opens the nickname editor.
 */
public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ProfileActivity";

    private TextView nicknameView;
    private CircularImage avatarView;

    private AppPreferences appPreferences;

    private Resources resources;

    private ActionBar actionBar;

    /**
     * Holds the most recently decoded or cropped image; uploadAvatar previews this field.
     */
    private Bitmap avatarBitmap;

    /**
     * Upload spinner, created for each upload and closed through dismissProgress.
     */
    private ProgressHUD progressHUD;

    private RelativeLayout avatarLayout;
    private RelativeLayout nicknameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_layout);

        resources = getResources();
        appPreferences = AppPreferences.getInstance(this);

        initActionBar();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both views are refreshed on each resume, so a nickname saved in ChangeNickNameActivity
        // or a newly uploaded avatar appears on return.
        loadAvatar();// 加载头像
        updateNickname();// 更新昵称
        EventReporter.reportClick(this, "1004009001");
        EventReporter.startEvent(this, "1004009002",
                TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventReporter
                .endEvent(this, "1004009002", TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks fall through here and leave the current avatar unchanged.
        if (resultCode == RESULT_OK) {
            // Same path that openImagePicker gives the camera as EXTRA_OUTPUT, so the camera
            // branch finds the photo here rather than in data.
            File temp = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + "/avatar", "temp.jpg");
            switch (requestCode) {
                case 1:// 拍照

                    // When a crop activity starts, temp.jpg has to remain for it to read, and the
                    // crop-result case deletes it later. Without a crop activity, the photo is
                    // decoded, downsampled to about 59 dp per side and uploaded right away.
                    if (!cropImage(Uri.fromFile(temp))) {
                        // No crop activity available, decode the photo directly.
                        avatarBitmap = ImageUtils.decodeSampledFile(this, temp,
                                (int) DensityUtil.dpToPx(this, 59.0F),
                                (int) DensityUtil.dpToPx(this, 59.0F));

                        if (avatarBitmap != null) {
                            uploadAvatar(this, avatarBitmap);
                        } else {
                            showToast(getString(R.string.string_change_avatar_failed));
                        }

                        // The photo file is only an intermediate, so it is removed once decoded,
                        // whether or not decoding succeeded.
                        if (temp.exists()) {
                            try {
                                temp.delete();
                            } catch (Exception e) {
                            }
                        }
                    }

                    break;

                case 2:// 相册
                    // The gallery returns a content URI in data. If cropping cannot start, that
                    // URI is resolved through the media DATA column to a file path, so it can be
                    // decoded the same way as the camera file.
                    if (data != null && !cropImage(data.getData())) {
                        Cursor cursor = MediaStore.Images.Media.query(getContentResolver(),
                                data.getData(), new String[]{MediaStore.Images.ImageColumns.DATA});
                        if (cursor != null && cursor.moveToNext()) {
                            String path = cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            cursor.close();
                            avatarBitmap = ImageUtils.decodeSampledFile(
                                    this,
                                    new File(path),
                                    (int) DensityUtil.dpToPx(this, 59.0F),
                                    (int) DensityUtil.dpToPx(this, 59.0F));
                            if (avatarBitmap != null) {
                                uploadAvatar(this, avatarBitmap);
                            } else {
                                showToast(getString(R.string.string_change_avatar_failed));
                            }

                            // Clears any camera file left from an earlier attempt; the gallery
                            // image itself is not touched.
                            try {
                                temp.delete();
                            } catch (Exception e) {
                            }
                        }
                    }
                    break;

                // Crop was requested with return-data, so the cropped bitmap arrives in the "data"
                // extra rather than as a file.
                case 3:// 裁剪结果
                    // A null result from the crop activity is ignored, like the gallery branch.
                    Bundle bundle = data != null ? data.getExtras() : null;
                    if (bundle != null) {
                        avatarBitmap = (Bitmap) bundle.getParcelable("data");
                        if (avatarBitmap != null) {
                            uploadAvatar(this, avatarBitmap);
                        } else {
                            showToast(getString(R.string.string_change_avatar_failed));
                        }
                    }

                    // Runs even when no bundle arrived, so the camera file kept for the crop is
                    // always cleared after a crop result.
                    try {
                        temp.delete();
                    } catch (Exception e) {
                    }
                    break;
                // Re-reads the nickname from preferences, where the nickname editor stores it.
                case 101: // 设置昵称
                    String nikeName = AppPreferences.getInstance(this)
                            .getNickname();
                    nicknameView.setText(nikeName);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        avatarLayout = (RelativeLayout) findViewById(R.id.avatar_part);
        avatarLayout.setOnClickListener(this);
        nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_part);
        nicknameLayout.setOnClickListener(this);
        nicknameView = (TextView) findViewById(R.id.nickname);
        avatarView = (CircularImage) findViewById(R.id.avatar);
    }

    /**
     * An empty or null nickname shows a tap-to-set prompt in dark gray; a saved nickname shows in
     * black.
     */
    private void updateNickname() {
        String nickName = appPreferences.getNickname();
        if (TextUtils.isEmpty(nickName)) {
            nicknameView.setText(R.string.string_click_change_nickname);
            nicknameView.setTextColor(getResources().getColor(R.color.dark_gray));
        } else {
            nicknameView.setText(nickName);
            nicknameView.setTextColor(getResources().getColor(R.color.black));
        }
    }

    // 加载用户头像
    private void loadAvatar() {
        String url = appPreferences.getAvatarUrl();
        if (TextUtils.isEmpty(url)) {
            avatarView.setImageResource(R.drawable.usercenter_default_img);
        } else {
            loadAvatarImage(avatarView, url, avatarView.getWidth(),
                    avatarView.getWidth());
        }
    }

    private void initActionBar() {
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.actionbar_layout, null);
        TextView mainTitle = (TextView) customView
                .findViewById(R.id.action_title);
        mainTitle.setText(R.string.profile_title);
        ImageButton imageButtonLeft = (ImageButton) customView
                .findViewById(R.id.left_icon);
        // Unlike the other screens, the back icon goes through this class's onClick and its
        // left_icon case.
        imageButtonLeft.setOnClickListener(this);
        ImageButton imageButton = (ImageButton) customView
                .findViewById(R.id.right_icon);
        imageButton.setImageDrawable(null);
        actionBar.setCustomView(customView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                onBackPressed();
                break;
            case R.id.avatar_part:// 更改头像
                // The activity theme is switched to the action sheet style before the sheet is
                // built.
                setTheme(R.style.ActionSheetStyleIOS7);
                EventReporter.reportClick(this, "1004009003");// 点击【头像】

                ActionSheet
                        .createBuilder(this,
                                getSupportFragmentManager())
                        .setCancelButtonTitle(R.string.string_cancel)
                        .setOtherButtonTitles(getString(R.string.string_system_photo),
                                getString(R.string.string_take_pic)).setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onOtherButtonClick(
                                    com.talderel.www.uHomeHaierGoodAir.widget.ActionSheet actionSheet,
                                    int index) {
                                // The index follows the order given to setOtherButtonTitles: 0 is
                                // the system-photo entry and opens the gallery, and 1 is
                                // take-picture and opens the camera.
                                switch (index) {
                                    case 0:
                                        openImagePicker(1);
                                        // 相册
                                        break;
                                    case 1:
                                        openImagePicker(0);
                                        // 拍照
                                        break;
                                }
                            }

                            @Override
                            public void onDismiss(
                                    com.talderel.www.uHomeHaierGoodAir.widget.ActionSheet actionSheet,
                                    boolean b) {
                                // no-op
                            }
                        }).show();
                break;
            case R.id.nickname_part:// 更改昵称
                Intent intent = new Intent(this, ChangeNickNameActivity.class);
                startActivity(intent);
                EventReporter.reportClick(this, "1004009004");// 点击【昵称】
                break;
            default:
                break;
        }
    }

    /**
     * 打开相机(0)或相册(其他)
     */
    private void openImagePicker(int pickerType) {
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            String mFileName = "avatar";
            String mSavePath = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    + "/" + mFileName;
            File file = new File(mSavePath, "temp.jpg");
            // Creates Pictures/avatar if it is missing, so the camera app has a directory to write
            // temp.jpg into.
            if (!file.getParentFile().isDirectory()) {
                try {
                    file.getParentFile().mkdirs();
                } catch (Exception e) {
                }
            }

            if (pickerType == 0) {
                Intent intent = new Intent(
                        android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // Because EXTRA_OUTPUT is set, the camera writes the photo to this file, which is
                // why case 1 ignores the returned intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                startActivityForResult(intent, 1);
                EventReporter.reportClick(this, "1004009005");// 点击【拍照】
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2);
                EventReporter.reportClick(this, "1004009006");// 点击【从手机选择】
            }

        } else {
            ToastUtils.show(this, getString(R.string.string_sd_card_unavailable));
        }
    }

    /**
     * Returns true when a crop activity was started under request 3, meaning the caller must wait
     * for that result. Returns false when no activity answers the crop action, meaning the caller
     * must decode the source image itself.
     */
    private boolean cropImage(Uri fromFile) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setType("image/*");
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(
                intent, 0);
        if (list.size() > 0) {
            if (list.size() >= 1) {
                // The first matching activity is set as the component, so the request goes
                // straight to it without a chooser.
                intent.setComponent(new ComponentName(list.get(0).activityInfo.packageName,
                        list.get(0).activityInfo.name));
            }
            intent.setData(fromFile);
            // The output is square, 59 dp per side converted to pixels, with a 1:1 aspect ratio to
            // suit the circular avatar view.
            int size = (int) DensityUtil.dpToPx(this, 59.0F);
            intent.putExtra("outputX", size);
            intent.putExtra("outputY", size);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra("crop", "true");
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 3);
            return true;
        }
        return false;
    }

    /**
     * Writes the bitmap to a file, shows a rounded preview at once, and uploads the file only if
     * it has content. The preview reads the field avatarBitmap, which every caller passes as the
     * bitmap argument.
     */
    private void uploadAvatar(Context context, Bitmap bitmap) {
        File saveBitmap = ImageUtils.saveBitmap(context, bitmap);

        if (null != avatarBitmap) {
            Bitmap roundedBitmap = ImageUtils.scaleRoundedBitmap(avatarBitmap,
                    avatarView.getWidth(), avatarView.getWidth());
            avatarView.setImageBitmap(roundedBitmap);
        }

        // A missing file, or one only 0 or 1 bytes long, skips the upload; the local preview still
        // stays.
        if (saveBitmap.exists() && saveBitmap.length() > 1) {

            // Cancelling the spinner leaves the screen through onBackPressed.
            progressHUD = ProgressHUD.create(this,
                    getString(R.string.string_upload_avatar),
                    true, true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onBackPressed();
                        }
                    });

            UserManager manager = UserManager.getInstance(context);
            manager.uploadAvatar(context, saveBitmap, "U",
                    AppPreferences.getInstance(this).getUserId(), "avatar",
                    ".jpg", "123", "123", new IUiCallback() {
                        @Override
                        public void onSuccess(Object r) {
                            // onSuccess casts the result to BaseCResult; handleResult treats a
                            // null result or a non-success result as a failed change.
                            handleResult((BaseCResult) r);
                        }

                        @Override
                        public void onFailure(BaseException failure) {
                            // Closes the spinner first, then maps the failure code to readable
                            // text through ManagerError.
                            dismissProgress();
                            showToast(ManagerError.getErrorInfo(context,
                                    failure.getCode()));
                        }

                        public void handleResult(BaseCResult result) {
                            dismissProgress();
                            if (result != null && result.isSuccess()) {
                                // Sets the application-wide upload flag, then reloads the avatar
                                // from the URL stored in preferences.
                                AirDeviceApplication.avatarUploadFlag = "y";
                                loadAvatar();
                                EventReporter
                                        .reportClick(
                                                ProfileActivity.this,
                                                "1004009007");// 成功上传头像
                                showToast(getString(R.string.string_change_avatar_success));
                            } else {
                                showToast(getString(R.string.string_change_avatar_failed));
                            }
                        }
                    });
        }

    }

    /**
     * Empty URLs are ignored. Otherwise the URL goes to the shared ImageLoader, with the default
     * drawable as both the loading image and the error image.
     */
    private void loadAvatarImage(CircularImage view, String url,
                                 int targetWidth, int targetHeight) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance(this).displayImage(url,
                    R.drawable.usercenter_default_img,
                    R.drawable.usercenter_default_img, view);
        }
    }

    public void showToast(String message) {
        ToastUtils.show(this, message);
    }

    /**
     * Does nothing when no spinner exists or it is already hidden. Exceptions from dismiss are
     * printed instead of thrown, so they do not escape the upload callback.
     */
    private void dismissProgress() {
        if (progressHUD != null && progressHUD.isShowing()) {
            try {
                progressHUD.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
