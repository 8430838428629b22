/*
 * Shows a two-page message center: system messages read from the local database and device alarm
 * records from the current user's device manager. Each kind has its own list inside a pager, and
 * two buttons in a custom action bar switch between the pages. Each onResume starts a
 * GetMessageTask, which empties both lists, publishes the system rows as progress and returns the
 * alarm rows; the UI thread then copies them into the adapter-backed lists. Tapping a row opens
 * MessageDetailsActivity with the row's fields as extras. An edit toggle reveals a button that,
 * after confirmation, deletes the user's system messages.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.Information;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.core.device.AirDeviceAlarmInfo;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.manager.DatabaseManager;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierPreference;
import com.talderel.www.uHomeHaierGoodAir.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener{
	
	private CustomViewPager mViewPager;
	/**
	 * Pager pages in order: index 0 is the system list and index 1 is the alarm list, matching
	 * SYSTEM_MESSAGE_VIEW_ID and ALARM_MESSAGE_VIEW_ID. MessageViewAdapter serves its pages
	 * straight from this list.
	 */
	private List<View> mViews = new ArrayList<View>();
	private ActionBar mActionBar;
	private Resources mResources;
	private Button mSysMsgBtn;
	private Button mAlarmMsgBtn;
	private static final int SYSTEM_MESSAGE_VIEW_ID = 0;
	private static final int ALARM_MESSAGE_VIEW_ID = 1;
	private RelativeLayout mTab;
	private TextView mChooseTextView;
	private Button mClearAll;
	/**
	 * Read from the "type" extra, and stays 0 (the system tab) when there is no intent.
	 */
	private int mType;
	private DeviceManager mDeviceManager;
	
	private ListView mSystemMessageListView;
	private SimpleAdapter mSystemMessageAdapter;
	/**
	 * Backing rows for the system list, with each map carrying title, time, content and id. The
	 * adapter keeps this same list object, so the list is cleared and refilled in place, never
	 * replaced.
	 */
	private List<HashMap<String,String>> mSystemMessageData = new ArrayList<HashMap<String,String>>();
    private ListView mAlarmMessageListView;
	private SimpleAdapter mAlarmMessageAdapter;
    /**
     * Backing rows for the alarm list; these maps carry title, time and content but no id.
     */
    private List<HashMap<String, String>> mAlarmMessageData = new ArrayList<HashMap<String, String>>();
    
    private DatabaseManager mDataManager;
    private HaierPreference mPreference;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		mResources = getResources();
		// Both setup steps must run before the type check, because handleAlarmMsgTabClick uses the
		// action bar views from initActionBar and the pager and clear button from initViews.
		initActionBar();
		initViews();
		Intent intent = getIntent();
		if(intent != null){
			mType = intent.getIntExtra("type", 0);
		}
		// type 1 opens the alarm message tab
		if(mType == 1){
			handleAlarmMsgTabClick();
		}
		
		// Asks the database to mark the current user's messages as read as soon as the screen is
		// created, not when a single message is opened.
		markReaded();
	}

	/**
     * 标记已读
     */
    private void markReaded(){
    	String userId = HaierPreference.getInstance(MessageCenterActivity.this).getUserId();
    	DatabaseManager.getInstance(getApplicationContext()).markInformationRead(userId);
    }
	
	private void initViews() {
		mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Pages are inflated with a null parent because the pager attaches and detaches them
		// itself in instantiateItem and destroyItem.
		View sysMsgView = inflater.inflate(R.layout.system_message_list_layout, null);
		View alarmMsgView = inflater.inflate(R.layout.alarm_message_list_layout, null);
		mViews.add(sysMsgView);
		mViews.add(alarmMsgView);
		mViewPager.setAdapter(new MessageViewAdapter());
		
		mSystemMessageListView = (ListView) sysMsgView.findViewById(R.id.sys_msg_list);
		// SimpleAdapter binds only the "title" and "time" keys of each map to the row's two text
		// views. The "content" and "id" keys are carried for the click handlers.
		mSystemMessageAdapter = new SimpleAdapter(MessageCenterActivity.this, 
				mSystemMessageData, R.layout.message_list_item_layout, 
				new String[] {"title","time"}, new int[] {R.id.message_title,R.id.message_time});
		mSystemMessageListView.setAdapter(mSystemMessageAdapter);
		
		mSystemMessageListView.setOnItemClickListener(onSystemMessageClick);
		
		mAlarmMessageListView = (ListView) alarmMsgView.findViewById(R.id.alarm_msg_list);
		mAlarmMessageAdapter = new SimpleAdapter(MessageCenterActivity.this,
		    mAlarmMessageData, R.layout.alarm_message_list_item_layout, new String[] { "title", "time" },
		    new int[] { R.id.message_title, R.id.message_time });
		mAlarmMessageListView.setAdapter(mAlarmMessageAdapter);
		
		mAlarmMessageListView.setOnItemClickListener(onAlarmMessageClick);
		
		// The clear button lives on the system page, so it can only be reached from that tab. The
		// choose text in the action bar shows and hides it.
		mClearAll = (Button) sysMsgView.findViewById(R.id.clear);
		mClearAll.setOnClickListener(this);
	}

	private AdapterView.OnItemClickListener onSystemMessageClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes mSystemMessageData directly, which matches the row order because
			// the adapter is built over this same list.
			HashMap<String,String> map = mSystemMessageData.get(position);
			if(map != null){
				String title = map.get("title");
				String time = map.get("time");
				String content = map.get("content");
				String mid = map.get("id");
				Intent intent = new Intent(MessageCenterActivity.this, MessageDetailsActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("time", time);
				intent.putExtra("content", content);
				intent.putExtra("id", mid);
				startActivity(intent);
			}
		}
	};
	
	private AdapterView.OnItemClickListener onAlarmMessageClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HashMap<String, String> map = mAlarmMessageData.get(position);
            if (map != null) {
                String title = map.get("title");
                String time = map.get("time");
                String content = map.get("content");
                Intent intent = new Intent(MessageCenterActivity.this, MessageDetailsActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("time", time);
                intent.putExtra("content", content);
                // Type 1 makes MessageDetailsActivity show its phone button and warning text.
                // System rows send no type, so that screen falls back to 0.
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }
    };
	
	private void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.message_center_actionbar_layout, null);
        mSysMsgBtn = (Button) v.findViewById(R.id.sys_msg);
        mSysMsgBtn.setOnClickListener(MessageCenterActivity.this);
        mAlarmMsgBtn = (Button) v.findViewById(R.id.alarm_msg);
        mAlarmMsgBtn.setOnClickListener(MessageCenterActivity.this);
        mTab = (RelativeLayout) v.findViewById(R.id.tab);
        ImageView back = (ImageView) v.findViewById(R.id.back_icon);
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
        
        mChooseTextView = (TextView) v.findViewById(R.id.choose);
        mChooseTextView.setOnClickListener(MessageCenterActivity.this);
        
        mActionBar.setCustomView(v);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.sys_msg:
				handleSysMsgTabClick();
				break;
			case R.id.alarm_msg:
				handleAlarmMsgTabClick();
				break;
			case R.id.choose:
				// The edit state lives only in the text shown: "edit" switches to "finish" and
				// shows the clear button, and "finish" switches back and hides it. Text matching
				// neither string changes nothing.
				if(mChooseTextView.getText().toString().equals(getString(R.string.string_edit))){
					mChooseTextView.setText(R.string.string_finish);
					mClearAll.setVisibility(View.VISIBLE);
				}else if(mChooseTextView.getText().toString().equals(getString(R.string.string_finish))){
					mChooseTextView.setText(R.string.string_edit);
					mClearAll.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.clear:
				AlertDialog.Builder builder = new AlertDialog.Builder(MessageCenterActivity.this);
				builder.setTitle(R.string.string_clear_all_message);
				builder.setPositiveButton(R.string.string_confirm,new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					    // Deletes the current user's stored messages, then empties the in-memory
					    // list and notifies the adapter so the rows vanish without a reload. The
					    // alarm list is left untouched.
					    getDataManager().deleteInformation(getPreference().getUserId());
						mSystemMessageData.clear();
						mSystemMessageAdapter.notifyDataSetChanged();
					}
				});
				builder.setNegativeButton(R.string.string_cancel, null);
				builder.create().show();
				break;
		}
	}

	private void handleSysMsgTabClick() {
		// Because the alarm tab reset the text to "edit" and hid the clear button, the system page
		// comes back in its non-editing state with only the toggle re-enabled.
		mChooseTextView.setVisibility(View.VISIBLE);
		mChooseTextView.setClickable(true);
		mViewPager.setCurrentItem(SYSTEM_MESSAGE_VIEW_ID);
		mTab.setBackgroundDrawable(mResources.getDrawable(R.drawable.usercenter_system_msgtag));
		mSysMsgBtn.setTextColor(mResources.getColor(R.color.white));
		mAlarmMsgBtn.setTextColor(mResources.getColor(R.color.tab_blue));
	}

	private void handleAlarmMsgTabClick() {
		// Leaving the system tab drops edit mode, so a stale clear button is never shown on
		// return.
		mChooseTextView.setText(R.string.string_edit);
		mChooseTextView.setVisibility(View.INVISIBLE);
		mChooseTextView.setClickable(false);
		mClearAll.setVisibility(View.INVISIBLE);
		mViewPager.setCurrentItem(ALARM_MESSAGE_VIEW_ID);
		mTab.setBackgroundDrawable(mResources.getDrawable(R.drawable.usercenter_system_alarm));
		mSysMsgBtn.setTextColor(mResources.getColor(R.color.tab_blue));
		mAlarmMsgBtn.setTextColor(mResources.getColor(R.color.white));
	}

	/**
	 * Serves the two prebuilt pages from mViews. Each page view is also its key object, which is
	 * why isViewFromObject compares by identity.
	 */
	class MessageViewAdapter extends PagerAdapter{
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaching the view lets instantiateItem add the same instance again later; pages are
			// never recreated.
			container.removeView(mViews.get(position));
			super.destroyItem(container, position, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mViews.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public int getCount() {
			return mViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	
	/**
	 * Looks up the shared instance on every call and stores it in the field.
	 */
	private DatabaseManager getDataManager(){
	    mDataManager = DatabaseManager.getInstance(getApplicationContext());
	    return mDataManager;
	}
	
	private HaierPreference getPreference() {
		if (mPreference == null) {
			mPreference = HaierPreference.getInstance(MessageCenterActivity.this);
		}
		return mPreference;
	}
	
	/**
	 * Reads the device manager of the user currently held by UserManager on each call.
	 */
	private DeviceManager getDeviceManager(){
		mDeviceManager = UserManager.getInstance(this).getUser().deviceManager;
		return mDeviceManager;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A new task runs on every resume, so returning from the details screen reloads both
		// lists. An AsyncTask instance can execute only once, hence a fresh one each time.
		GetMessageTask getMessageTask = new GetMessageTask();
		getMessageTask.execute(getPreference().getUserId());
	}
	
	/**
	 * Params is the user id, progress carries the system rows, and the result is the alarm rows.
	 */
	class GetMessageTask extends AsyncTask<String, List<HashMap<String, String>>, List<HashMap<String, String>>> {

		@Override
		protected List<HashMap<String, String>> doInBackground(String... params) {
			
			// Rows are built into local lists off the UI thread and copied into the adapter-backed
			// lists on the UI thread, where the adapters are notified.
			List<HashMap<String, String>> systemData = new ArrayList<HashMap<String, String>>();
			List<HashMap<String, String>> alarmData = new ArrayList<HashMap<String, String>>();
			List<Information> list = getDataManager().getInformationList(params[0]);
			// An empty result still publishes an empty list so onProgressUpdate runs and refreshes.
			if (list.size() > 0) {
				for (Information info : list) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("title", info.getTitle());
					map.put("time", info.getTime());
					map.put("content", info.getContent());
					// The numeric id becomes a string because the row maps hold only strings.
					map.put("id", info.getId() + "");
					systemData.add(map);
				}
				publishProgress(systemData);
			}else{
				publishProgress(new ArrayList<HashMap<String,String>>());
			}

			// Alarm records are grouped under string keys. The keys are ignored, and all groups
			// are flattened into one list in the map's iteration order.
			Map<String, List<AirDeviceAlarmInfo>> alarms = getDeviceManager().getDeviceAlarmInfos();
			for (Map.Entry<String, List<AirDeviceAlarmInfo>> entry : alarms.entrySet()) {
				List<AirDeviceAlarmInfo> all = entry.getValue();
				for (AirDeviceAlarmInfo info : all) {
					// Records whose name equals this fixed string are left out. Every other record
					// becomes a row whose title and content are both the alarm name.
					if("报警解除".equals(info.getAlarmName())){
						continue;
					}else{
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("title", info.getAlarmName());
						map.put("time", info.getAlarmTime());
						map.put("content", info.getAlarmName());
						alarmData.add(map);
					}
				}
			}
			return alarmData;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(List<HashMap<String, String>> result) {
			// The list is refilled here on the UI thread and the adapter is always notified, even
			// when there are no alarms.
			mAlarmMessageData.clear();
			mAlarmMessageData.addAll(result);
			mAlarmMessageAdapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before the background work, emptying both lists so old rows
			// are not shown while loading.
			if(mSystemMessageData != null){
				mSystemMessageData.clear();
				mSystemMessageAdapter.notifyDataSetChanged();
			}
			if(mAlarmMessageData != null){
				mAlarmMessageData.clear();
				mAlarmMessageAdapter.notifyDataSetChanged();
			}
		}

		@Override
		protected void onProgressUpdate(List<HashMap<String, String>>... values) {
			// Runs on the UI thread for each publishProgress call. doInBackground publishes
			// exactly once per run, in either branch, so the system list is replaced once per
			// load.
			mSystemMessageData.clear();
			mSystemMessageData.addAll(values[0]);
			if (values[0].size() > 0) {
				// Re-setting the adapter forces the list to rebind the whole data set after the
				// new rows are copied in.
				mSystemMessageListView.setAdapter(mSystemMessageAdapter);
			}
			mSystemMessageAdapter.notifyDataSetChanged();
			super.onProgressUpdate(values);
		}
	}
	
}
