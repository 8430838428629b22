/*
 * Lets the user write a forum post, optionally attach one camera or gallery photo, and submit both
 * in the background. The photo is chosen through startCamera and onActivityResult, which show a
 * thumbnail and rewrite a downscaled, upright JPEG into imageFile. sendBlog builds the BBSSubject
 * and starts AddBlogTask. Its background step first calls uploadImages, which asks the server for
 * a resource URI and PUTs the file there via uploadFile, then posts the blog with the image URL
 * attached only on an HTTP 200 or 201. The static fields isSendingData and ret carry state between
 * the UI thread, the task and the upload.
 */
package com.talderel.www.uHomeBBS.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talderel.www.uHomeBBS.BBSConst;
import com.talderel.www.uHomeBBS.BBSHaierApplication;
import com.talderel.www.uHomeBBS.R;
import com.talderel.www.uHomeBBS.base.BaseActivity;
import com.talderel.www.uHomeBBS.bean.BBSSubject;
import com.talderel.www.uHomeBBS.bean.request.BBSAddBlogItemRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSImageResourceRequest;
import com.talderel.www.uHomeBBS.bean.result.BBSAddBlogItemResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSImageResourceResult;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.talderel.www.uHomeBBS.net.BBSHaierAirAsyncTask;
import com.talderel.www.uHomeBBS.net.BBSHaierAirNetLib;
import com.talderel.www.uHomeBBS.utils.EmojiFilter;
import com.talderel.www.uHomeBBS.utils.ViewUtil;
import com.talderel.www.uHomeBBS.view.ToastAlone;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.json.JSONException;

/**
 * @Title		: BBS add blog
 */
public class BBSAddBlogActivity extends BaseActivity {

	private 	EditText editText_bbs_addBlogContent;
	private		BBSSubject		subject;
	/**
	 * Static guard against double submission: set just before the task starts and cleared in
	 * onPostExecute and onCreate, so a second Send tap in between is ignored.
	 */
	private		static boolean isSendingData = false;
	public			String							url;
	public			String							resID;
	/**
	 * Holds the single uploaded image URL; uploadImages clears it before adding, so it never holds
	 * more than one entry.
	 */
	private	ArrayList<String> imgArrayList = new ArrayList<String>();
	/**
	 * Temporary JPEG that the camera writes into, or that the scaled gallery image is saved to;
	 * its being non-null is what makes uploadImages attempt an upload.
	 */
	File imageFile;
	/**
	 * Records that a photo was taken or picked, so a later cancelled pick does not throw away the
	 * earlier image.
	 */
	private boolean imagePicked = false;
	private ImageView imageView_thumbImg;

	/**
	 * Message codes handled by mHandler; the fail codes all map to the same failure toast.
	 */
	private static final int MSG_ADD_BLOG_OK = 1000;
	private static final int MSG_GET_IMG_ID_FAIL = 1001;
	private static final int MSG_UPLOAD_IMG_FAIL = 1002;
	private static final int MSG_ADD_BLOG_FAIL = 1003;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On a cancelled or failed pick, imageFile is cleared only if no image was picked before,
		// so nothing is uploaded unless a photo really exists.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 1 is the camera: it already wrote the full photo to imageFile via
			// EXTRA_OUTPUT, so the file is shrunk in place.
			case 1:
				if (imageFile != null) {
					createThumb(imageFile.getAbsolutePath());
					scalePic(imageFile.getAbsolutePath(), imageFile.getAbsolutePath());
					imagePicked = true;
				}
				break;
			// Request code 2 is the gallery: the picked content URI is resolved to a file path
			// through the DATA column.
			case 2:
				/* 取得相片地址 */
				Uri uri = data.getData();
				if (uri != null) {
					try {
						String[] projection = { MediaStore.Images.Media.DATA };
						Cursor cursor = null;
						// Falls back to a direct ContentResolver query when managedQuery returns
						// null.
						cursor = managedQuery(uri, projection, null, null, null);
						if (cursor == null) {
							ContentResolver resolver = getContentResolver();
							cursor = resolver
									.query(uri, projection, null, null, null);
						}
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();

						String path = cursor.getString(column_index);
						if (!TextUtils.isEmpty(path)) {
							createThumb(path);
						}
						// Writes the scaled copy into imageFile, so the gallery original is left
						// untouched.
						scalePic(path, imageFile.getAbsolutePath());
						imagePicked = true;
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		} else if (!imagePicked) {
			// Drops the file that startCamera created a reference to, so an aborted first pick
			// does not cause an upload.
			imageFile = null;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Resets the static flag before anything else, since it outlives any previous instance of
		// this screen.
		isSendingData = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_addblog);
	}

	@Override
	public void onClick(View view) {
		int i = view.getId();
		if (i == R.id.imageButton_bbs_backTitle_back) {
			finish();
		} else if (i == R.id.textView_bbs_backTitle_rightText) {
			sendBlog();
		} else if (i == R.id.imageButton_albums) {
			startCamera(1);
		} else if (i == R.id.imageButton_camera) {
			startCamera(0);
		} else if (i == R.id.imageButton_hideKeyboard) {
			ViewUtil.hideKeyboard(this, editText_bbs_addBlogContent);
		}
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_bbs_backTitle_centerText))
				.setText(R.string.string_bbs_addBlogTitle);
		((TextView) findViewById(R.id.textView_bbs_backTitle_rightText))
				.setText(R.string.string_bbs_send);
		findViewById(R.id.imageButton_bbs_backTitle_right).setVisibility(View.GONE);

		editText_bbs_addBlogContent = (EditText) findViewById(R.id.editText_bbs_addBlogContent);
		imageView_thumbImg = (ImageView) findViewById(R.id.imageView_thumbImg);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	/**
	 * 发表帖子
	 */
	private void sendBlog() {
		if (!isNetWorkCanUsed(true)) {
			return;
		}
		String contentString = editText_bbs_addBlogContent.getText().toString();
		// Text made of only whitespace counts as empty and is refused with a toast.
		if(contentString == null || TextUtils.isEmpty(contentString.trim())){
			ToastAlone.showToast(this, R.string.string_bbs_replyNotAllowdNull, Toast.LENGTH_SHORT);
			return;
		}
		if (!isSendingData) {
			if (subject == null) {
				subject = new BBSSubject();
			}
			subject.categoryId = BBSConst.BBS_CATEGORY_ID;
			subject.createUser = BBSHaierApplication.getIntenst().getUserId();
			// The title is the text with emoji removed, cut to BBS_TITLE_MAX_LENG characters; if
			// filtering leaves nothing, the app name string is used instead.
			String titleString = EmojiFilter.filterEmoji(contentString);
			if(!TextUtils.isEmpty(titleString)){
				if(titleString.length() > BBSConst.BBS_TITLE_MAX_LENG ){
					subject.title = titleString.substring(0,BBSConst.BBS_TITLE_MAX_LENG);
				}else{
					subject.title = titleString;
				}
			}else{
				subject.title = getString(R.string.string_haierair_appname);
			}
			// The body keeps the raw text, emoji included; only the title is filtered.
			subject.content = contentString;
			// Set before execute so taps that arrive while the task runs fall through the check
			// above.
			isSendingData = true;
			new AddBlogTask(this, true).execute(subject);
		}
	}

	/**
	 * 开启照片 图库
	 *
	 * @param category 0 opens the camera, anything else the gallery
	 */
	private void startCamera(int category) {
		String status = Environment.getExternalStorageState();
		if (!status.equals(Environment.MEDIA_MOUNTED)) {
			ToastAlone.showToast(BBSAddBlogActivity.this, R.string.string_bbs_noSDCard, Toast.LENGTH_SHORT);
			return;
		}
		// Every pick reuses the same TEMP_PIC file under Pictures/upload, so each new photo
		// overwrites the previous one.
		String storageDir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES) + "/upload";
		imageFile = new File(storageDir, BBSConst.TEMP_PIC);
		if (!imageFile.getParentFile().isDirectory()) {
			imageFile.getParentFile().mkdirs();
		}
		// Category 0 launches the camera with request code 1; any other value launches the gallery
		// picker with request code 2.
		if (category == 0) {
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			Uri uri = Uri.fromFile(imageFile);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(openCameraIntent, 1);
		} else {
			Intent intents = new Intent(Intent.ACTION_PICK);
			intents.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intents, 2);
		}
	}

	private void scalePic(String path,String path2){
		// Output is bounded to 768 by 1024 pixels, with the box swapped for photos rotated 90 or
		// 270 degrees.
		int targetW = 768;
		int targetH = 1024;

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bmOptions);

		// Determine how much to scale down the image
		int scaleFactor = calculateInSampleSize(bmOptions,targetH,targetW);

		// Decode the image file into a scaled down Bitmap
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;
		bmOptions.inInputShareable = true;

		Bitmap bitmap = BitmapFactory.decodeFile(path, bmOptions);
		Matrix matrix = new Matrix();
		int photoW = bitmap.getWidth();
		int photoH = bitmap.getHeight();
		// EXIF rotation is applied so the saved JPEG displays upright without orientation
		// metadata.
		int temp = getImageOrientation(path);
		matrix.preRotate(temp);
		// For 1000x750 with no rotation, fS = min(768/1000, 1024/750) = 0.768, giving 768x576; at
		// 90 degrees, fS = min(1024/1000, 768/750) = 1.024.
		float fS = Math.min((float)targetW/photoW,(float)targetH/photoH);
		if(temp == 90 || temp == 270){
			fS = Math.min((float)targetH/photoW,(float)targetW/photoH);
		}
		matrix.preScale(fS, fS);
		// Rotation and scaling are applied in one filtered pass over the decoded bitmap.
		Bitmap correctBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap may return the same bitmap when the matrix changes nothing, so the source
		// is recycled only when a new one was made.
		if(!correctBmp.equals(bitmap)){
			bitmap.recycle();
		}
		try {
			FileOutputStream out = new FileOutputStream(path2);
			// Saves as JPEG at quality 70, overwriting path2; the upload later sends it as
			// image/jpeg.
			correctBmp.compress(Bitmap.CompressFormat.JPEG, getImageQuality(), out);
			out.close();
			ToastAlone.showToast(BBSAddBlogActivity.this,R.string.string_bbs_thumSuccess,Toast.LENGTH_SHORT);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Computes the inSampleSize from the ratios of the image's width and height
	 * to the requested width and height, taking the smaller ratio.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Images already within the requested size keep a sample size of 1 and are never upscaled
		// here.
		if (height > reqHeight || width > reqWidth) {

			// Calculate ratios of height and width to requested height and width
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// Choose the smallest ratio as inSampleSize value, this will guarantee a final image
			// with both dimensions larger than or equal to the requested height and width.
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	private int getImageOrientation(String path){

		int temp = 0 ;
		try {
			ExifInterface exif = new ExifInterface(path);
			// Only the three plain rotations are mapped; flips, undefined values and unreadable
			// EXIF data all give 0.
			int option = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			switch(option){
			case ExifInterface.ORIENTATION_ROTATE_180:
				temp = 180;
				break ;
			case ExifInterface.ORIENTATION_ROTATE_90:
				temp = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				temp = 270;
				break ;
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return temp;
	}

	private int getImageQuality(){
		return 70;
	}

	private void createThumb(String path){
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path,options);
		options.inJustDecodeBounds = false;
		int scale = 1;
		int thumbSize = 150;

		// A 4000x3000 photo gives ratios round(20)=20 and round(26.7)=27, so the smaller one, 20,
		// decodes a 200x150 thumbnail.
		if (options.outHeight>thumbSize || options.outWidth>thumbSize) {
			int heightRatio = Math.round(options.outHeight/(float)thumbSize);
			int widthRatio = Math.round(options.outWidth/(float)thumbSize);
			scale = heightRatio < widthRatio? heightRatio : widthRatio;
		}
		options.inSampleSize = scale;

		Bitmap thumbBitmap = BitmapFactory.decodeFile(path, options);
		// If the file can't be decoded, the thumbnail view keeps its current visibility.
		if(thumbBitmap != null){
			imageView_thumbImg.setVisibility(View.VISIBLE);
			imageView_thumbImg.setImageBitmap(thumbBitmap);
		}
	}

	protected class AddBlogTask extends BBSHaierAirAsyncTask<BBSSubject, String, BBSAddBlogItemResultBean> {
		public AddBlogTask(Activity activity, boolean isUseDialog) {
			super(activity, isUseDialog);
		}

		@Override
		protected BBSAddBlogItemResultBean doInBackground(
				BBSSubject... params) {
			BBSAddBlogItemResultBean resultBean = null;
			try {
				if (params != null && params.length > 0) {
					BBSAddBlogItemRequestBean replyRequestBean = new BBSAddBlogItemRequestBean();
					replyRequestBean.subject = params[0];
					// Runs the image upload on this background thread before the post, so the URL
					// can be attached.
					uploadImages();
					if(imgArrayList != null && imgArrayList.size() > 0){
						// ret is the static status written by uploadFile; any other value,
						// including the 0 reset in uploadImages, counts as failure.
						if(ret == 200 || ret == 201){

							replyRequestBean.subject.resourceUrl = imgArrayList;
						} else{
							// Clearing the list keeps a failed upload's URL out of this post and
							// any later one.
							imgArrayList.clear();
							mHandler.obtainMessage(MSG_UPLOAD_IMG_FAIL).sendToTarget();
						}
					}

					// The blog is posted even when the image upload failed, just without
					// resourceUrl.
					resultBean = BBSHaierAirNetLib.getInstance(BBSAddBlogActivity.this)
							.addBlogItem(replyRequestBean);

				}
			} catch (HttpRequestException e) {
				// 参数不正确
				e.printStackTrace();
			} catch (JSONException e) {
				// 返回数据解析失败
				e.printStackTrace();
			} catch (HaierNetException e) {
			} catch(Exception e){
				e.printStackTrace();
			}
			// Returns null when the request threw, which onPostExecute reports as a failure.
			return resultBean;
		}

		@Override
		protected void onPostExecute(BBSAddBlogItemResultBean result) {
			super.onPostExecute(result);
			isSendingData = false;
			// Success requires a result with retCode "00000"; it then finishes with RESULT_OK.
			if (result != null && "00000".equals(result.retCode)) {
				ToastAlone.showToast(BBSAddBlogActivity.this,
						R.string.string_bbs_addBlogOk, Toast.LENGTH_SHORT);
				returnOk();
			} else {
				ToastAlone.showToast(BBSAddBlogActivity.this,
						R.string.string_bbs_addBlogFail, Toast.LENGTH_SHORT);
			}
		}
	}

	private int uploadImages() {
		if(imageFile != null){
			// Resets the shared status so a failed request or PUT leaves 0 instead of a stale
			// success.
			ret = 0;
			BBSImageResourceResult imageResult = null;
			try
			{
				String userId = BBSHaierApplication.getIntenst().getUserId();
				BBSImageResourceRequest request = new BBSImageResourceRequest(userId,getString(R.string.string_bbs_addBlog),".jpg");
				imageResult = BBSHaierAirNetLib.getInstance(getApplicationContext()).getAvatarResourceResult(request);
			}
			catch (HttpRequestException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				showNetErrorMessage(e);
			}
			// Both a resource id and a URI are required; the file is PUT to that URI.
			if(imageResult != null && !TextUtils.isEmpty(imageResult.resId) && !TextUtils.isEmpty(imageResult.uri))
			{
				url = imageResult.uri;
				resID = imageResult.resId;
				imgArrayList.clear();
				imgArrayList.add(url);
				uploadFile(imageFile, url);
			}
			else
			{
				mHandler.obtainMessage(MSG_GET_IMG_ID_FAIL).sendToTarget();
			}
		}
		return ret;
	}

	public void returnOk(){
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Created during activity construction on the main thread, so messages sent from the
	 * background task toast on the UI thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			case MSG_ADD_BLOG_OK:
				ToastAlone.showToast(BBSAddBlogActivity.this,
						R.string.string_bbs_addBlogOk, Toast.LENGTH_SHORT);
				returnOk();
				break;
			case MSG_GET_IMG_ID_FAIL:
			case MSG_UPLOAD_IMG_FAIL:
			case MSG_ADD_BLOG_FAIL:
				ToastAlone.showToast(BBSAddBlogActivity.this,
						R.string.string_bbs_addBlogFail, Toast.LENGTH_SHORT);
				break;
			}
		}
	};

	/**
	 * Static, so the status written by uploadFile is visible to uploadImages and the task.
	 */
	private static int ret;

	/**
	 * Uploads the file with an HTTP PUT to the given URL and returns the status code.
	 */
	public static int uploadFile(File file, String RequestURL){
		PutMethod postMethod = null;
		FileInputStream fis = null;
		try {
			URL temp = new URL(RequestURL);
			String hostName = temp.getHost();
			// URL.getPort is -1 when the URL has no explicit port, so the scheme default is used,
			// e.g. 443 for https.
			int port = temp.getPort() != -1 ? temp.getPort() : temp.getDefaultPort();
			HostConfiguration hostConfig = new HostConfiguration();
			hostConfig.setHost(hostName, port, temp.getProtocol());
			MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
			HttpConnectionManagerParams params = new HttpConnectionManagerParams();
			params.setMaxConnectionsPerHost(hostConfig, 5);
			// Connect and socket timeouts are 600000 ms, i.e. ten minutes each.
			params.setConnectionTimeout(600000);
			params.setSoTimeout(600000);
			connectionManager.setParams(params);
			HttpClient client = new HttpClient(connectionManager);
			Credentials c = new UsernamePasswordCredentials("<username>","<password>");
			// Credentials apply only to this host and port.
			client.getState().setCredentials(new AuthScope(hostName, port), c);
			client.setHostConfiguration(hostConfig);
			client.getParams().setParameter("CONNECTION_TIMEOUT", 600000);
			client.getParams().setParameter("SO_TIMEOUT", 600000);
			fis = new FileInputStream(file);
			System.out.println(file.getAbsolutePath()+"====++==");
			postMethod = new PutMethod(RequestURL);
			// The file is streamed as the request body rather than loaded into memory first.
			RequestEntity requestEntity = new InputStreamRequestEntity(fis);
			postMethod.setRequestHeader("Content-Type","image/jpeg");
			postMethod.setRequestEntity(requestEntity);
			// Stores the HTTP status in the static ret, which the task later checks for 200 or
			// 201.
			ret = client.executeMethod(postMethod);
			System.out.println("这个是返回来的数据"+ret);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The input stream is closed whether or not the request succeeded.
			try {
				if (fis != null)
					fis.close();
			} catch (IOException ee) {
				ee.printStackTrace();
			}
		}

		// After an exception this returns whatever ret already held, normally the 0 set by
		// uploadImages.
		return ret;
	}

}
