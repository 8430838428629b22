/*
 * Renders a feedback conversation as a list in which each FeedBackBean row shows either the user's
 * message, with an optional picture, or the reply, chosen by its layoutID. getView inflates a row
 * and a FeedBackViewholder, and the holder's initView fills that row from the bean at its
 * position. When a picture URL has no cached bitmap, initView starts a GetHaierImageTask. The task
 * fetches the picture as base64 over the network, sets it on that row's ImageView and stores it in
 * getpicBitmap under the URL, so later rows with the same URL reuse it. The list and activity
 * passed to the constructor are shared by all three parts.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.activity.FeedbackActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.FeedBackBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.SuggestionPictureBean;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.request.SuggestionPictureRequest;
import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.FeedbackImageviewResult;
import com.galdarix.internet.conditioner.haierinternetconditioner2.net.HaierAirNetLib;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.FeedbackPicUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 显示反馈意见信息
 */
public class FeedBackAdapter extends BaseAdapter {
	
	/**按图片地址缓存的反馈图片*/
	public HashMap<String,Bitmap> getpicBitmap = new HashMap<String,Bitmap>();
	
	/**
	 * Held by reference, not copied, so the caller's later changes to this list show after the
	 * next redraw; a null list gives zero rows.
	 */
	private ArrayList<FeedBackBean> listFeedBackBean = null;
	/**
	 * Used as the inflater context, to get the network library, and to report network errors from
	 * the image task.
	 */
	public FeedbackActivity feedActivity;

	/**
	 * @param 反馈适配器构造函数
	 */
	public FeedBackAdapter(FeedbackActivity feedActivity,
			ArrayList<FeedBackBean> listFeedBackBean) {
		this.listFeedBackBean = listFeedBackBean;
		this.feedActivity = feedActivity;
	}

	@Override
	public int getCount() {
		return listFeedBackBean == null ? 0 : listFeedBackBean.size();
	}

	@Override
	public Object getItem(int position) {
		return listFeedBackBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// All rows share a single view type.
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// view starts as null, so the check below is always true: every call inflates a fresh row
		// and holder, and convertView is not used. Visibility set by initView therefore never
		// carries over to another position.
		View view = null;
		FeedBackViewholder viewholder = null;
		if (view == null) {
			viewholder = new FeedBackViewholder();
			view = LayoutInflater.from(feedActivity).inflate(
					R.layout.item_feedback, null);
			
			viewholder.textview_feedback_user_time = (TextView) view
					.findViewById(R.id.textview_feedback_user_time);
			viewholder.textview_feedback_user_context = (TextView) view
					.findViewById(R.id.textview_feedback_user_context);
			viewholder.linearlayout_user_say = (LinearLayout)view.findViewById(R.id.linearlayout_user_say);
			
			viewholder.imageview_feedback_user_imageview = (ImageView)view.findViewById(R.id.imageview_feedback_user_imageview);
			
			viewholder.linearlayout_haier_say = (LinearLayout)view.findViewById(R.id.linearlayout_haier_say);
			
			viewholder.textview_feedback_haier_time = (TextView) view
					.findViewById(R.id.textview_feedback_haier_time);
			viewholder.textview_feedback_haier_context = (TextView) view
					.findViewById(R.id.textview_feedback_haier_context);
			
			// The tag keeps the holder so the else branch can read it back with getTag.
			view.setTag(viewholder);
		} else {
			viewholder = (FeedBackViewholder) view.getTag();
		}
		if (viewholder != null) {
			viewholder.initView(position);
		}
		return view;
	}

	/**
	 * Inner, non-static class so initView can read listFeedBackBean, getpicBitmap and feedActivity
	 * of the enclosing adapter.
	 */
	public class FeedBackViewholder {
		// 用户时间
		public TextView textview_feedback_user_time;
		// 用户说
		public TextView textview_feedback_user_context;
		// 用户图片
		public ImageView imageview_feedback_user_imageview;
		/**用户说*/
		public LinearLayout linearlayout_user_say;
		
		/**海尔说*/
		public LinearLayout linearlayout_haier_say;
		
		// 海尔时间
		public TextView textview_feedback_haier_time;
		// 海尔说
		public TextView textview_feedback_haier_context;

		public ImageView imageview_feedback_haier_imageview;
		public ImageView imageview_feedback_imageview;
		public TextView textview_feed_time;
		public TextView textview_feedback_context;
		

		/**
		 * @param 初始化所有控件
		 */
		public void initView(int position) {
			// A negative position, a null list or a position past the end leaves the row exactly
			// as inflated.
			if (position >=0 && listFeedBackBean!=null && listFeedBackBean.size() > position){
				final FeedBackBean weekTimingBean = listFeedBackBean.get(position);
				if(weekTimingBean != null){
					// layoutID 1 shows the user block and hides the reply block, and 2 does the
					// opposite; any other value hides neither block and fills no text.
					if(weekTimingBean.layoutID ==1){
						linearlayout_haier_say.setVisibility(View.GONE);
						if(!TextUtils.isEmpty(weekTimingBean.Picurl)){
							// A cache hit sets the bitmap at once. On a miss, a task starts for
							// each bind, so the same URL can be fetched again until the first
							// result reaches the cache.
							if(getpicBitmap.get(weekTimingBean.Picurl) !=null){
								imageview_feedback_user_imageview.setImageBitmap(getpicBitmap.get(weekTimingBean.Picurl));
							}else{
								new GetHaierImageTask(feedActivity, weekTimingBean.Picurl, imageview_feedback_user_imageview).execute();
							}
						}else{
							imageview_feedback_user_imageview.setVisibility(View.GONE);
						}
						// A bitmap held by the bean is applied after the URL branch, so it
						// replaces a cached picture; a picture from a started task arrives later
						// and replaces it in turn.
						if(weekTimingBean.bitmap !=null){
							imageview_feedback_user_imageview.setImageBitmap(weekTimingBean.bitmap);
						}
						// An empty time or text leaves that view with the text it had when
						// inflated.
						if(!TextUtils.isEmpty(weekTimingBean.time)){
							textview_feedback_user_time.setText(weekTimingBean.time);
						}
						if(!TextUtils.isEmpty(weekTimingBean.text)){
							textview_feedback_user_context.setText(weekTimingBean.text);
						}
					}else{
						if(weekTimingBean.layoutID ==2){
							linearlayout_user_say.setVisibility(View.GONE);
							if(!TextUtils.isEmpty(weekTimingBean.time)){
								textview_feedback_haier_time.setText(weekTimingBean.time);
							}
							if(!TextUtils.isEmpty(weekTimingBean.text)){
								textview_feedback_haier_context.setText(weekTimingBean.text);
							}
						}
					}
				}
			 }
		  }
		}
	
	/**
	 * 获取反馈图片
	 * 
	 */
	class GetHaierImageTask extends AsyncTask<String, String, FeedbackImageviewResult> {
		/**
		 * Sent in the request and used as the cache key in onPostExecute.
		 */
		public String picurl;
		/**
		 * Target view for the decoded picture; the activity constructor argument is not stored,
		 * and the adapter's feedActivity is used instead.
		 */
		public ImageView imageView;
		public GetHaierImageTask(Activity activity,String picurl,ImageView imageView) {
			this.picurl = picurl;
			this.imageView=imageView;
		}
		@Override
		protected FeedbackImageviewResult doInBackground(String... params) {
			// Stays null on any caught exception, and onPostExecute then changes nothing.
			FeedbackImageviewResult nodateResult = null;
			try {
				SuggestionPictureBean modeid = new SuggestionPictureBean(picurl);
				SuggestionPictureRequest getHaierSendRequest = new SuggestionPictureRequest(modeid);
				HaierAirNetLib networklib = HaierAirNetLib.getInstance(feedActivity);
				// The user id and access token are read from the application singleton and sent
				// with each request.
				String userid = HaierApplication.getIntenst().getUserId_2();
				String AccessToken = HaierApplication.getIntenst().getAccessToken();

				nodateResult = networklib.getHaierSendPictureResult(getHaierSendRequest,userid,AccessToken);

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (HaierNetException e) {
				// A HaierNetException is handed to the activity's showNetErrorMessage rather than
				// printed; the result stays null.
				if (feedActivity != null) {
					feedActivity.showNetErrorMessage(e);
				}
			} catch (HttpRequestException e) {
				e.printStackTrace();
			}
			return nodateResult;
		}

		@Override
		protected void onPostExecute(FeedbackImageviewResult result) {
			super.onPostExecute(result);
			// The picture is used only when the nested result exists, its error equals "ERROR_OK"
			// and pic_base64 is non-empty; otherwise the view keeps what it had.
			if (result != null) {
				//图片数据有效时显示图片，并按图片地址缓存到内存中
				if(result.get_suggestion_pic_result!=null&&"ERROR_OK".equals(result.get_suggestion_pic_result.error)
						&&!android.text.TextUtils.isEmpty(result.get_suggestion_pic_result.pic_base64)){
					imageView.setImageBitmap(FeedbackPicUtils.stringToBitmap(result.get_suggestion_pic_result.pic_base64));
					// stringToBitmap is called a second time to produce the cache entry.
					getpicBitmap.put(picurl, FeedbackPicUtils.stringToBitmap(result.get_suggestion_pic_result.pic_base64));
				}
			}
		}
	}
	
}
