/*
 * Shows the forum's subject list with pull-to-refresh and pull-to-load-more, paging by
 * startSubjectId: -1 asks for the first page and replaces the list, while any other value is the
 * id of the last loaded subject and the new page is appended. List pages come from GetDataTask,
 * which can first look up the forum category. A single subject is refetched by GetBlogItemTask and
 * swapped in place. Both tasks are started after returning from other screens, either through
 * onActivityResult or through the static refreshStatus checked in onRestart. The static
 * isLoadingData flag is set in loadData and cleared in GetDataTask.onPostExecute, so only one list
 * request runs at a time. A connectivity receiver toggles the no-network banner added as a list
 * header.
 */
package com.talderel.www.uHomeBBS.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talderel.www.uHomeBBS.BBSConst;
import com.talderel.www.uHomeBBS.BBSHaierApplication;
import com.talderel.www.uHomeBBS.R;
import com.talderel.www.uHomeBBS.adapter.BBSListAdapter;
import com.talderel.www.uHomeBBS.base.BaseActivity;
import com.talderel.www.uHomeBBS.bean.BBSSubject;
import com.talderel.www.uHomeBBS.bean.request.BBSGetBlogItemRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSGetBlogListRequestBean;
import com.talderel.www.uHomeBBS.bean.request.BBSGetCategoryListRequestBean;
import com.talderel.www.uHomeBBS.bean.result.BBSGetBlogItemResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSGetBlogListResultBean;
import com.talderel.www.uHomeBBS.bean.result.BBSGetCategoryListResultBean;
import com.iss.httpclient.core.HaierNetException;
import com.iss.httpclient.core.HttpRequestException;
import com.talderel.www.uHomeBBS.net.BBSHaierAirAsyncTask;
import com.talderel.www.uHomeBBS.net.BBSHaierAirNetLib;
import com.talderel.www.uHomeBBS.utils.TimeUtils;
import com.talderel.www.uHomeBBS.view.listview.NListView;

import java.io.Serializable;

import org.json.JSONException;

public class BBSHomeListActivity extends BaseActivity implements NListView.IXListViewListener, AdapterView.OnItemClickListener{

	/** 刷新项目状态（默认是没有）**/
	public static int refreshStatus = -1;
	/**
	 * Subject whose id is refetched when refreshStatus is 1000; cleared after use.
	 */
	public static BBSSubject refreshSubject = null;
	
	private NListView listview_bbs;
	private BBSListAdapter listAdapter;
	private View newworkInvalidateView;
	/**
	 * -1 means "first page, replace the list"; otherwise the id of the last subject shown, sent as
	 * the paging anchor.
	 */
	private long startSubjectId = -1;
	/**
	 * Static, so it outlives an activity instance; onCreate resets it so a flag left true by an
	 * earlier instance cannot block every load.
	 */
	private static boolean isLoadingData = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initConfigs();
		isLoadingData = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbs_home);
		// Registration failures are only logged, so the screen still opens without the banner
		// updates.
		try {
			if (broadcastReceiver != null) {
				IntentFilter intentFilter = new IntentFilter();  
				intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
				registerReceiver(broadcastReceiver, intentFilter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens change nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 11:		// 新增回复
				// Request 11 comes from toAddBlog in onClick; the list is reloaded from the first
				// page with the loading indicator shown.
				startSubjectId = -1;
				loadData(true, false);
				break;
			case 13:
				if (data!=null) {
					String subjectString = "bbs_subjectObjString";
					long subId = -1;
					// Request 13 is the detail screen; only the returned subject's id is used, and
					// a missing or wrong-typed extra leaves subId at -1 so nothing is fetched.
					Serializable object = data.getSerializableExtra(subjectString);
					if (object != null && object instanceof BBSSubject) {
						BBSSubject subject = (BBSSubject)object;
						subId = subject.id;
					}
					if (-1 != subId) {
						refreshItemSubject(subId);
					}
				}
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		switch (refreshStatus) {
		case 1000:
			
			refreshStatus = -1;
			long subId = -1;
			if (refreshSubject != null) {
				subId = refreshSubject.id;
			}
			if (-1 != subId) {
				refreshItemSubject(subId);
			}
			refreshSubject = null;
			break;
		case 1001:
		case 1002:

			startSubjectId = -1;
			refreshStatus = -1;
			loadData(true, false);
			break;
		default:
			break;
		}
	}
	
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {  
		  
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each network type whose info is null counts as disconnected, so the banner shows
			// unless mobile or Wi-Fi reports connected.
			ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			assert (wifi != null);
			assert (gprs != null);
			if((gprs == null || !gprs.isConnected()) && (wifi == null || !wifi.isConnected())){
				newworkInvalidateView.findViewById(R.id.no_network_text).setVisibility(View.VISIBLE);
			}
			else{
				newworkInvalidateView.findViewById(R.id.no_network_text).setVisibility(View.GONE);
			}
		}   
	};
	
	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws if the receiver was never registered, such as when
			// registration failed in onCreate, hence the try block.
			if (broadcastReceiver != null) {
				unregisterReceiver(broadcastReceiver);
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
			this.finish();
		}
		else if (id == R.id.imageButton_bbs_backTitle_right) {
			toAddBlog(11);			// 跳转至新增
		}
		else if (id == R.id.no_network_text) {
			startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listAdapter != null) {
			// Converts the list position to an adapter index by removing the two rows ahead of the
			// data, clamped at 0: position 5 gives item 3, while positions 0 to 2 all give item 0.
			int realPosition = Math.max(0, position - 2);			// header的数量是2
			BBSSubject subject = listAdapter.getItem(realPosition);
			if (subject != null) {
				// Reuses this activity's own intent, so its extras travel to the detail screen
				// together with the chosen subject.
				Intent intent = getIntent();
				intent.setClass(this, BBSBlogDetailActivity.class);
				String subjectString = "bbs_subjectObjString";
				intent.putExtra(subjectString, subject);
				startActivityForResult(intent, 13);	// 跳转至贴子详情
			}
		}
	}

	@Override
	protected void initView() {
		
		((TextView)findViewById(R.id.textView_bbs_backTitle_centerText)).setText(R.string.string_bbs_title);
		((ImageButton)findViewById(R.id.imageButton_bbs_backTitle_right)).setImageResource(R.drawable.selector_add_blog);
		
		listview_bbs = (NListView) findViewById(R.id.listview_bbs);
		listview_bbs.setRefreshTime(getString(R.string.nlist_newest) + TimeUtils.getFormatDate(getString(R.string.nlist_timeFormat)));
		
		// The banner is a list header rather than a fixed view, so it scrolls with the list and
		// counts as one of the rows subtracted in onItemClick.
		newworkInvalidateView = getLayoutInflater().inflate(R.layout.bbs_newwork_invalidate, null);
		listview_bbs.addHeaderView(newworkInvalidateView);
		listview_bbs.setPullRefreshEnable(true);
		// Load-more stays off until the first page arrives and GetDataTask decides whether more
		// exist.
		listview_bbs.setPullLoadEnable(false);
	}

	@Override
	protected void initData() {
		listAdapter = new BBSListAdapter(this);
		listview_bbs.setAdapter(listAdapter);
		listview_bbs.startRefresh();
		// First load also resolves the category id before fetching subjects.
		loadData(false, true);
	}

	@Override
	protected void setListener() {
		listview_bbs.setXListViewListener(this);
		listview_bbs.setOnItemClickListener(this);
	}

	@Override
	public void onRefresh() {
		if (isLoadingData) {
			return;
		}
		// Pull-to-refresh always restarts from the first page, which makes GetDataTask clear the
		// list.
		startSubjectId = -1;
		loadData(false, false);
	}

	@Override
	public void onLoadMore() {
		
		if (isLoadingData) {
			return;
		}
		// Anchors the next page on the last subject shown; with an empty adapter startSubjectId
		// keeps its current value.
		int count = listAdapter.getCount();
		if (count > 0) {
			BBSSubject subjectInfo = listAdapter.getItem(count - 1);
			if (subjectInfo != null) {
				if (subjectInfo != null) {
					startSubjectId = subjectInfo.id;
				}
			}
		}
		loadData(false, false);
	}
	
	/***
	 * 刷新选中项目
	 * @param subId
	 */
	private void refreshItemSubject(long subId) {
		
		BBSGetBlogItemRequestBean requestBean = new BBSGetBlogItemRequestBean();
		// Asks for the same reply summary count as the list request, so the replaced row matches
		// the others.
		requestBean.replyNumber = BBSConst.REPLY_SUMMARY_COUNT;
		requestBean.subjectId = subId;
		requestBean.userId = BBSHaierApplication.getIntenst().getUserId();
		new GetBlogItemTask(this, false).execute(requestBean);
	}
	
	/***
	 * 获取数据
	 * @param isShowingLoading
	 */
	private void loadData(boolean isShowingLoading, boolean isNeedGetCategrayFirst) {
		
		// Calls made while a load is running are dropped, not queued.
		if (!isLoadingData) {
			
			isLoadingData = true;
			
			BBSGetBlogListRequestBean requestBean = new BBSGetBlogListRequestBean();
			requestBean.batchSize = BBSConst.BLOG_PAGE_COUNT;
			requestBean.categoryId = BBSConst.BBS_CATEGORY_ID;
			requestBean.replyNumber = BBSConst.REPLY_SUMMARY_COUNT;
			requestBean.startSubjectId = startSubjectId;
			requestBean.userId = BBSHaierApplication.getIntenst().getUserId();
			requestBean.towards = -1;
			// The refresh-time label is stamped when the request starts, not when it completes.
			listview_bbs.setRefreshTime(getString(R.string.nlist_newest) + TimeUtils.getFormatDate(getString(R.string.nlist_timeFormat)));
			new GetDataTask(this, isShowingLoading, isNeedGetCategrayFirst).execute(requestBean);
		}
	}
	
	protected class GetDataTask extends BBSHaierAirAsyncTask<BBSGetBlogListRequestBean, String, BBSGetBlogListResultBean> {

		/**
		 * When true, the category lookup runs before the list request.
		 */
		private boolean isNeedGetCategrayFirst;
		
		public GetDataTask(Activity mActivity, boolean isShowingLoading, boolean isNeedGetCategrayFirst) {
			super(mActivity, isShowingLoading);
			this.isNeedGetCategrayFirst = isNeedGetCategrayFirst;
		}
		
		@Override
		protected BBSGetBlogListResultBean doInBackground(BBSGetBlogListRequestBean... params) {
			BBSGetBlogListResultBean request = null;
			if(null!=params &&	params.length>0){
				try {
					BBSGetBlogListRequestBean getBlogListRequestBean = params[0];
					if (getBlogListRequestBean != null) {
						// 查询论坛ID
						if (isNeedGetCategrayFirst) {
							BBSGetCategoryListRequestBean requestBean = new BBSGetCategoryListRequestBean();
							// Takes the first of up to 5 categories. Its id overwrites the global
							// BBSConst.BBS_CATEGORY_ID and the already-built request, which was
							// filled with the old value in loadData.
							requestBean.batchSize = 5;
							requestBean.startCategoryId = -1;
							requestBean.towards = -1;
							requestBean.condition = "default";
							requestBean.userId = BBSHaierApplication.getIntenst().getUserId();
							BBSGetCategoryListResultBean tempResultBean = BBSHaierAirNetLib.getInstance(BBSHomeListActivity.this).getCategoryList(requestBean);
							if (tempResultBean != null && tempResultBean.categories != null && tempResultBean.categories.size() > 0) {
								BBSConst.BBS_CATEGORY_ID = tempResultBean.categories.get(0).id;
								getBlogListRequestBean.categoryId = BBSConst.BBS_CATEGORY_ID;
							}
						}
						// Any exception leaves the result null; only HaierNetException is reported
						// to the user.
						request = BBSHaierAirNetLib.getInstance(BBSHomeListActivity.this).getBlogListByCondition(getBlogListRequestBean);
					}
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					showNetErrorMessage(e);
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			return request;
		}
		
		@Override
		protected void onPostExecute(BBSGetBlogListResultBean result) {
			super.onPostExecute(result);
			// Spinners stop and the flag clears even when the request failed.
			stopListViewLoadding();
			isLoadingData = false;
			boolean isHaveMore = true;
			if (listAdapter != null) {
				// A null or empty result leaves the list as it was.
				if (result != null && result.subjects != null && result.subjects.size() > 0) {
					if (-1 == startSubjectId) {
						listAdapter.clearList();
					}
					listAdapter.addListBottom(result.subjects);
					// A short page marks the end. For example, with a page size of 10, receiving 7
					// subjects disables load-more, and receiving 10 keeps it enabled.
					if (result.subjects.size() < BBSConst.BLOG_PAGE_COUNT) {
						isHaveMore = false;
					}
				}
				// With nothing shown there is no last id to page from, so load-more is disabled.
				if (listAdapter.getCount() == 0) {
					isHaveMore = false;
				}
				
			}
			if (!isHaveMore) {
				listview_bbs.setPullLoadEnable(false);
			}
			else {
				listview_bbs.setPullLoadEnable(true);
			}
		}
	}
	
	/***
	 * 停止数据刷新
	 */
	private void stopListViewLoadding() {
		listview_bbs.stopRefresh();
		listview_bbs.stopLoadMore();
	}
	
	protected class GetBlogItemTask extends BBSHaierAirAsyncTask<BBSGetBlogItemRequestBean, String, BBSGetBlogItemResultBean> {

		public GetBlogItemTask(Activity mActivity, boolean isShowingLoading) {
			super(mActivity, isShowingLoading);
		}
		
		@Override
		protected BBSGetBlogItemResultBean doInBackground(BBSGetBlogItemRequestBean... params) {
			BBSGetBlogItemResultBean request = null;
			if(null!=params &&	params.length>0){
				try {
					request = BBSHaierAirNetLib.getInstance(BBSHomeListActivity.this).getBlogItemById(params[0]);
				} catch (HttpRequestException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (HaierNetException e) {
					showNetErrorMessage(e);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			return request;
		}
		
		@Override
		protected void onPostExecute(BBSGetBlogItemResultBean result) {
			super.onPostExecute(result);
			// Also stops the list spinners, although this task does not touch isLoadingData.
			stopListViewLoadding();
			if (listAdapter != null){
				if (result != null && result.subject != null) {
					// Swaps the refreshed subject into the adapter in place; a failed fetch leaves
					// the old row.
					listAdapter.repaceSubject(result.subject);
				}
			}
		}
	}
}
