/*
 * Shows one blog subject, passed in as an intent extra, in a list header, and pages its replies in
 * the list below it. initView builds the headers, and initData reads the subject, fills the header
 * and starts the first load. loadData builds a request and runs GetDataTask, whose onPostExecute
 * either replaces or extends the reply list and turns pull-to-load on or off. startReplyId and the
 * static isLoadingData flag link the refresh, load-more and reply-result paths. status records
 * which child screens returned OK and is handed to BBSHomeListActivity on exit. A connectivity
 * receiver, registered in onCreate and unregistered in onDestroy, shows or hides a no-network
 * header.
 */
package com.talderel.www.uHomeBBS.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talderel.www.uHomeBBS.BBSConst;
import com.talderel.www.uHomeBBS.BBSHaierApplication;
import com.talderel.www.uHomeBBS.R;
import com.talderel.www.uHomeBBS.adapter.BBSBlogDetailListAdapter;
import com.talderel.www.uHomeBBS.base.BaseActivity;
import com.talderel.www.uHomeBBS.bean.BBSReply;
import com.talderel.www.uHomeBBS.bean.BBSSubject;
import com.talderel.www.uHomeBBS.bean.request.BBSGetBlogReplyRequestBean;
import com.talderel.www.uHomeBBS.bean.result.BBSGetBlogReplyResultBean;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.talderel.www.uHomeBBS.net.BBSHaierAirAsyncTask;
import com.talderel.www.uHomeBBS.net.BBSHaierAirNetLib;
import com.talderel.www.uHomeBBS.net.image.ImageDownloader;
import com.talderel.www.uHomeBBS.utils.TimeUtils;
import com.talderel.www.uHomeBBS.view.listview.NListView;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Description : 大博客详情页<br>
 */
public class BBSBlogDetailActivity extends BaseActivity implements
		NListView.IXListViewListener {
	/**
	 * Header views, looked up from the inflated header layouts in initView; they stay null until
	 * initView runs.
	 */
	View headerView;
	ImageView imageView_bbs_avatar;
	ImageView imageView_bbs_img;
	LinearLayout linearLayout_bbs_replay;
	LinearLayout linearLayout_bbs_share;
	View newworkInvalidateView;
	TextView textView_bbs_message;
	TextView textView_bbs_name;
	TextView textView_bbs_reply;
	TextView textView_bbs_share;
	TextView textView_bbs_time;
	private NListView listView_blogDetail_replyList;
	private BBSBlogDetailListAdapter listAdapter;
	private ImageDownloader imageDownloader = new ImageDownloader(true);
	/** 当前源帖 */
	private BBSSubject subject;
	/** 起始回复ID */
	private long startReplyId = -1;
	/** 是否正在加载数据 */
	private static boolean isLoadingData = false;
	/** 状态 */
	private int status = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isLoadingData = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_blog_detail);

		try {
			if (broadcastReceiver != null) {
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				// CONNECTIVITY_ACTION is a sticky broadcast, so the receiver also runs for the
				// current network state soon after registering.
				this.registerReceiver(broadcastReceiver, intentFilter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// Request code 11 is the one onClick passes to toAddBlog.
				case 11:
					/** 发新帖 如果是1000，赋值1002, 其他赋值为1001*/
					if (status == 1000) {
						status = 1002;
					} else {
						status = 1001;
					}
					break;
				// Request code 12 is the one onClick passes to toReplyBlog; the reset to -1 makes
				// the reload replace the list instead of appending to it.
				case 12:
					/** 回复大博客内容 设置刷新状态，刷新详情页，变化后的对象传给BBSHomeListActivity*/
					startReplyId = -1;
					listView_blogDetail_replyList.startRefresh();
					loadData(false);

					if (status == 1001) {
						status = 1002;
					} else {
						status = 1000;
					}

					// Hands the subject object to the home list for its refresh.
					BBSHomeListActivity.refreshSubject = subject;
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back goes through returnResultOk so that status reaches BBSHomeListActivity.
		returnResultOk();
	}

	@Override
	protected void onDestroy() {
		try {
			// The try block matters because unregisterReceiver throws IllegalArgumentException for
			// a receiver that was never registered, e.g. if registering failed in onCreate.
			if (broadcastReceiver != null) {
				this.unregisterReceiver(broadcastReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageButton_bbs_backTitle_back) {
			returnResultOk();
		} else if (id == R.id.imageButton_bbs_backTitle_right) {
			toAddBlog(11);
		} else if (id == R.id.linearLayout_bbs_replay) {
			toReplyBlog(subject, 12);
		} else if (id == R.id.linearLayout_bbs_share) {
			// The share bitmap stays null when the header image has no drawable yet; the cast
			// assumes the downloader set a BitmapDrawable.
			Bitmap bitmap = null;
			if (imageView_bbs_img.getDrawable() != null) {
				bitmap = ((BitmapDrawable) imageView_bbs_img.getDrawable()).getBitmap();
			}
			shareInfo(21, textView_bbs_message.getText().toString(), bitmap);
		} else if (id == R.id.no_network_text) {
			startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		}
	}

	@Override
	public void onRefresh() {
		if (isLoadingData) {
			return;
		}
		// Resetting the cursor to -1 makes the result replace the whole list.
		startReplyId = -1;
		loadData(false);
	}

	@Override
	public void onLoadMore() {
		if (isLoadingData) {
			return;
		}
		// The last shown reply's id becomes the cursor, e.g. if the last row has id 57 the request
		// asks from 57 and the result is appended. If the list is empty, startReplyId keeps its
		// current value.
		int count = listAdapter.getCount();
		if (count > 0) {
			BBSReply reply = listAdapter.getItem(count - 1);
			if (reply != null && reply != null) {
				startReplyId = reply.id;
			}
		}
		loadData(false);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.textView_bbs_backTitle_centerText))
				.setText(R.string.string_bbs_detailTitle);
		((ImageButton) findViewById(R.id.imageButton_bbs_backTitle_right))
				.setImageResource(R.drawable.selector_add_blog);

		// Both headers are inflated without a parent; the no-network view is added first, so it
		// sits above the blog header.
		headerView = getLayoutInflater().inflate(R.layout.bbs_blog_detail_header, null);
		listView_blogDetail_replyList = (NListView) findViewById(R.id.listView_blogDetail_replyList);
		imageView_bbs_avatar = (ImageView) headerView.findViewById(R.id.imageView_bbs_avatar);
		imageView_bbs_img = (ImageView) headerView.findViewById(R.id.imageView_bbs_img);
		textView_bbs_message = (TextView) headerView.findViewById(R.id.textView_bbs_message);
		textView_bbs_name = (TextView) headerView.findViewById(R.id.textView_bbs_name);
		textView_bbs_reply = (TextView) headerView.findViewById(R.id.textView_bbs_reply);
		textView_bbs_share = (TextView) headerView.findViewById(R.id.textView_bbs_share);
		textView_bbs_time = (TextView) headerView.findViewById(R.id.textView_bbs_time);

		linearLayout_bbs_replay = (LinearLayout) headerView.findViewById(R.id.linearLayout_bbs_replay);
		linearLayout_bbs_share = (LinearLayout) headerView.findViewById(R.id.linearLayout_bbs_share);

		newworkInvalidateView = getLayoutInflater().inflate(R.layout.bbs_newwork_invalidate, null);
		listView_blogDetail_replyList.addHeaderView(newworkInvalidateView);
		listView_blogDetail_replyList.addHeaderView(headerView);
		// Shows "newest" plus the current time formatted with nlist_timeFormat.
		listView_blogDetail_replyList.setRefreshTime(getString(R.string.nlist_newest)
				+ TimeUtils.getFormatDate(getString(R.string.nlist_timeFormat)));
	}

	@Override
	protected void initData() {
		listAdapter = new BBSBlogDetailListAdapter(this);
		listView_blogDetail_replyList.setAdapter(listAdapter);
		listView_blogDetail_replyList.setPullRefreshEnable(true);
		// Load-more stays off until onPostExecute sees a full page.
		listView_blogDetail_replyList.setPullLoadEnable(false);

		// If the extra is missing or of another type, subject stays null: the header stays
		// unfilled and loadData never sends a request.
		Serializable subjectObjString = getIntent().getSerializableExtra("bbs_subjectObjString");
		if (subjectObjString != null && subjectObjString instanceof BBSSubject) {
			subject = (BBSSubject) subjectObjString;
		}

		// Placeholder the downloader shows for the avatar.
		Drawable header_default = getResources().getDrawable(R.drawable.luntan_header_default);
		if (subject != null) {
			String avatar = null;
			String nickName = null;
			if (subject != null && subject.createUserInfo != null
					&& subject.createUserInfo.userProfile != null) {
				avatar = subject.createUserInfo.userProfile.avatar;
				nickName = subject.createUserInfo.userProfile.nickName;
			}
			if (!TextUtils.isEmpty(avatar)) {
				imageDownloader.download(avatar, imageView_bbs_avatar,
						header_default, imageView_bbs_avatar.getWidth(),
						imageView_bbs_avatar.getHeight(), 0);
			}

			if (!TextUtils.isEmpty(nickName)) {
				textView_bbs_name.setText(nickName);
			} else {
				textView_bbs_name.setText(R.string.string_bbs_noName);
			}

			ArrayList<String> resourceUrl = subject.resourceUrl;
			// Only the first resource URL is shown.
			if (resourceUrl != null && resourceUrl.size() > 0) {
				imageDownloader.download(resourceUrl.get(0), imageView_bbs_img,
						null, imageView_bbs_img.getWidth(),
						imageView_bbs_img.getHeight(), 0);
			}

			textView_bbs_time.setText(subject.updateTime);
			textView_bbs_message.setText(subject.content);
			// Uses the count stored in the subject; onPostExecute replaces it with the server's
			// totalCount once a non-empty page arrives.
			textView_bbs_reply.setText(String.format(
					getString(R.string.string_bbs_replyInfo),
					subject.replyNumber));
			// Shows the refresh indicator for the first load, which onPostExecute stops via
			// stopListViewLoadding.
			listView_blogDetail_replyList.startRefresh();
			loadData(false);

		}
	}

	@Override
	protected void setListener() {
		listView_blogDetail_replyList.setXListViewListener(this);
		linearLayout_bbs_replay.setOnClickListener(this);
		linearLayout_bbs_share.setOnClickListener(this);
	}

	/**
	 * Description :返回刷新状态<br>
	 */
	private void returnResultOk() {
		BBSHomeListActivity.refreshStatus = status;
		finish();
	}

	/**
	 * @description 加载数据
	 */
	private void loadData(boolean isShowProgress) {
		// Drops the call while a task is in flight, so only one GetDataTask runs at a time.
		if (isLoadingData || subject == null) {
			return;
		}

		BBSGetBlogReplyRequestBean requestBean = new BBSGetBlogReplyRequestBean();
		requestBean.userId = BBSHaierApplication.getIntenst().getUserId();
		requestBean.batchSize = BBSConst.REPLY_BLOG_REPLY_PAGE_COUNT;
		requestBean.startReplyId = startReplyId;
		requestBean.userId = BBSHaierApplication.getIntenst().getUserId();
		requestBean.towards = 1;
		requestBean.subjectId = subject.id;

		listView_blogDetail_replyList.setRefreshTime(getString(R.string.nlist_newest)
				+ TimeUtils.getFormatDate(getString(R.string.nlist_timeFormat)));

		// Set before starting the task and cleared only in onPostExecute.
		isLoadingData = true;
		new GetDataTask(this, isShowProgress).execute(requestBean);
	}

	/**
	 * @description 停止下拉加载效果
	 */
	private void stopListViewLoadding() {
		// Stops both indicators, since either a refresh or a load-more may have started this task.
		listView_blogDetail_replyList.stopRefresh();
		listView_blogDetail_replyList.stopLoadMore();
	}


	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectMgr = (ConnectivityManager) BBSBlogDetailActivity.this
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo mobNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifiNetInfo = connectMgr
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			assert wifiNetInfo != null;
			assert mobNetInfo != null;
			// 设备可能没有移动或无线网卡，此时对应的网络信息为 null
			if ((mobNetInfo == null || !mobNetInfo.isConnected())
					&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
				newworkInvalidateView.findViewById(R.id.no_network_text).setVisibility(View.VISIBLE);
			} else {
				newworkInvalidateView.findViewById(R.id.no_network_text).setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Fetches one page of replies off the main thread and applies it to the adapter and list on
	 * the main thread.
	 */
	protected class GetDataTask
			extends
			BBSHaierAirAsyncTask<BBSGetBlogReplyRequestBean, String, BBSGetBlogReplyResultBean> {
		public GetDataTask(Activity activity, boolean isShowProgress) {
			super(activity, isShowProgress);
		}

		@Override
		protected BBSGetBlogReplyResultBean doInBackground(BBSGetBlogReplyRequestBean... params) {
			// Any failure leaves the result null, which onPostExecute handles like an empty page.
			// Only HaierNetException is reported through showNetErrorMessage; other exceptions are
			// just printed.
			BBSGetBlogReplyResultBean request = null;
			if (params != null && params.length > 0) {
				try {
					request = BBSHaierAirNetLib.getInstance(
							BBSBlogDetailActivity.this)
							.getBlogReplyBySubjectId(params[0]);
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					showNetErrorMessage(e);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return request;
		}

		@Override
		protected void onPostExecute(BBSGetBlogReplyResultBean result) {
			super.onPostExecute(result);
			stopListViewLoadding();
			// Cleared here, so a new refresh or load-more can run again.
			isLoadingData = false;
			boolean havaMore = true;
			if (listAdapter != null) {
				if (result != null && result.replys != null
						&& result.replys.size() > 0) {
					// A -1 cursor means a fresh load, so old rows are dropped before adding. An
					// empty or null result on refresh leaves the old rows in place.
					if (startReplyId == -1) {
						listAdapter.clearList();
					}
					listAdapter.addListBottom(result.replys);
					// A page shorter than REPLY_BLOG_REPLY_PAGE_COUNT means the server has no more
					// replies, so load-more is turned off. A full page leaves it on, even if the
					// next page turns out empty.
					if (result.replys.size() < BBSConst.REPLY_BLOG_REPLY_PAGE_COUNT) {
						havaMore = false;
					}
					textView_bbs_reply.setText(String.format(
							getString(R.string.string_bbs_replyInfo),
							result.totalCount));
				} else {
					havaMore = false;
				}

				// An empty list never offers load-more, because onLoadMore would have no last
				// reply to take a cursor from.
				if (listAdapter.getCount() == 0) {
					havaMore = false;
				}
			}

			// With a null adapter havaMore stays true, so load-more ends up enabled.
			if (!havaMore) {
				listView_blogDetail_replyList.setPullLoadEnable(false);
			} else {
				listView_blogDetail_replyList.setPullLoadEnable(true);
			}
		}
	}
}
