/*
 * Shows a two-page energy screen, a consumption record page and a ranking page, in a view pager
 * switched by two buttons in a custom action bar. Ranking data arrives through setRankData, which
 * stores it, may enable the share text view and forwards it to the callback registered with
 * setFreshCallback. The ranking page hosts a platform EnergyRankingFragment and registers it here,
 * so the share view can ask it for share info. The URL from that share info is then handed to
 * shareUrl, which opens the share screen.
 */
package com.talderel.www.uHomeHaierGoodAir.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.bean.AirConsumptionScore;
import com.talderel.www.uHomeHaierGoodAir.manager2.DeviceManager;
import com.talderel.www.uHomeHaierGoodAir.fragment.EnergyConsumptionFragment;
import com.talderel.www.uHomeHaierGoodAir.fragment.EnergyRankingFragment;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.manager.UserManager;
import com.talderel.www.uHomeHaierGoodAir.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class EnergyConsumptionNewActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private CustomViewPager mViewPager;
    private List<View> mViews = new ArrayList<View>();

    private Button mSysMsgBtn;
    private Button mAlarmMsgBtn;
    
    private EnergyAdapter adapter;

    private ActionBar mActionBar;
    private RelativeLayout mTab;

    /** 记录页面索引 */
    private static final int ALARM_MESSAGE_VIEW_ID = 0;
    /** 排名页面索引 */
    private static final int SYSTEM_MESSAGE_VIEW_ID = 1;

    private Resources mResources;

    private DeviceManager mDeviceManager;
    private TextView mChooseTextView;

    private EnergyRankingFragment energyRankingFragment;
    
    private static final String[] CONTENT = new String[] { "记录", "排名" };
    
    private AirConsumptionScore airConsumptionScore;
    public IUiCallback<AirConsumptionScore> callback;
    
    /**
     * Makes sure a tab switch forwards already stored data with a non-null total to the callback
     * only once; it becomes true after that first forward.
     */
    private boolean isHasRealData = false;
    /**
     * The argument is dereferenced whenever the text view exists, so a null score is not expected
     * after onCreate. The share view is only ever enabled here and never disabled. For example, a
     * total of "-/-" leaves it as it was. The callback gets every score passed in, whatever its
     * content.
     */
    public void setRankData(AirConsumptionScore airConsumptionScore){
    	this.airConsumptionScore = airConsumptionScore;
    	if( mChooseTextView!=null 
        	&& airConsumptionScore.getEnergyTimeTotal() != null 
        	&& !"".equals(airConsumptionScore.getEnergyTimeTotal())
        	&& !"-/-".equals(airConsumptionScore.getEnergyTimeTotal()) ) {
    		mChooseTextView.setEnabled(true);
        }
    	if( callback!=null ){
    		callback.onSuccess(airConsumptionScore);
        }
    }
    public AirConsumptionScore getRankData(){
    	return airConsumptionScore;
    }
    
    public void setEnergyRankingFragment(EnergyRankingFragment energyRankingFragment) {
        this.energyRankingFragment = energyRankingFragment;
    }
    
    /**
     * The same callback is also fed by handleSysMsgTabClick when the ranking tab is chosen.
     */
    public void setFreshCallback(IUiCallback<AirConsumptionScore> callback){
    	this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_energy_consumption);

        mResources = getResources();

        initActionBar();

        initViews();
    }

    /**
     * With only two pages and an offscreen limit of 2, both fragments stay created once loaded.
     * This keeps the registered ranking fragment attached while the user switches tabs.
     */
    private void initViews() {
        mViewPager = (CustomViewPager) findViewById(R.id.viewpager);
        adapter = new EnergyAdapter(getSupportFragmentManager());
        mViewPager.setOnPageChangeListener(new MyPageChangeListener());
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
    }

    /**
     * The custom view replaces the title. The share view starts empty, invisible and disabled: the
     * ranking tab makes it visible and setRankData enables it.
     */
    private void initActionBar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setHomeButtonEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(
                R.layout.message_center_actionbar_layout, null);
        mSysMsgBtn = (Button) v.findViewById(R.id.sys_msg);
        // The sys_msg button carries CONTENT[0] and the alarm_msg button CONTENT[1]. onClick sends
        // each one to the handler that selects the page with that same index.
        mSysMsgBtn.setText(CONTENT[0]);
        mSysMsgBtn.setOnClickListener(this);
        mAlarmMsgBtn = (Button) v.findViewById(R.id.alarm_msg);
        mAlarmMsgBtn.setText(CONTENT[1]);
        mAlarmMsgBtn.setOnClickListener(this);
        mTab = (RelativeLayout) v.findViewById(R.id.tab);
        ImageView backIcon = (ImageView) v.findViewById(R.id.back_icon);
        backIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mChooseTextView = (TextView) v.findViewById(R.id.choose);
        mChooseTextView.setText("");
        mChooseTextView.setVisibility(View.INVISIBLE);
        mChooseTextView.setEnabled(false);
        mChooseTextView.setOnClickListener(this);

        mActionBar.setCustomView(v);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sys_msg:
                handleAlarmMsgTabClick();
                break;
            case R.id.alarm_msg:
                handleSysMsgTabClick();
                break;
            case R.id.choose:
                // A score can exist even without real data, because the ranking tab handler may
                // store an empty one. In that case this check passes and the click goes on to the
                // fragment.
                if(airConsumptionScore == null){
                	Toast.makeText(this, "暂无能耗数据", Toast.LENGTH_LONG).show();
                	return;
                }
                // energyRankingFragment is only set through setEnergyRankingFragment, so the
                // ranking page must have registered itself before this is clicked.
                energyRankingFragment.getShareInfo();
                break;
            default:
                break;
        }

    }
    
    /**
     * The title and text extras are fixed strings. The bitmap extra is a drawable resource id, not
     * a bitmap.
     */
    public void shareUrl(String url){
    	Intent intents = new Intent().setClass(this, ShareThirdPartsListActivity.class);
        intents.putExtra("ShareTitle", "ShareTitle");
        intents.putExtra("ShareURL", url);
        intents.putExtra("ShareBitmap", R.drawable.ic_launcher);
        intents.putExtra("ShareText", "ShareText");
        startActivity(intents);
    }

    /**
     * The drawable's bounds are set first because setCompoundDrawables draws a drawable only
     * within its own bounds, which would otherwise be empty.
     */
    private void handleSysMsgTabClick() {
        Drawable drawable = getResources().getDrawable(R.drawable.icon_share);        
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());         
        mChooseTextView.setCompoundDrawables(drawable, null, null, null);
        
        mChooseTextView.setVisibility(View.VISIBLE);
        mChooseTextView.setClickable(true);
        mViewPager.setCurrentItem(SYSTEM_MESSAGE_VIEW_ID);
        mTab.setBackgroundDrawable(mResources
                .getDrawable(R.drawable.usercenter_system_alarm));
        mSysMsgBtn.setTextColor(mResources.getColor(R.color.tab_blue));
        mAlarmMsgBtn.setTextColor(mResources.getColor(R.color.white));
        // With no score yet, an empty one is created, stored and sent, so later clicks no longer
        // hit the null branch. With a stored score whose total is non-null, that score is sent on
        // the first switch only. For example, setRankData(score) followed by two ranking clicks
        // forwards the score once from here, on top of the forward setRankData makes itself.
        if( callback!=null ){
        	if(airConsumptionScore == null){
        		airConsumptionScore = new AirConsumptionScore();
        		callback.onSuccess(airConsumptionScore);
        	}else if(airConsumptionScore.getEnergyTimeTotal()!=null && !isHasRealData){
        		callback.onSuccess(airConsumptionScore);
        		isHasRealData = true;
        	}
            
        }
    }

    /**
     * Hides and clears the share view but leaves it enabled, so its enabled state carries over to
     * the next ranking visit.
     */
    private void handleAlarmMsgTabClick() {
        mChooseTextView.setText("");
        mChooseTextView.setVisibility(View.INVISIBLE);
        mChooseTextView.setClickable(false);
        
        mViewPager.setCurrentItem(ALARM_MESSAGE_VIEW_ID);
        mTab.setBackgroundDrawable(mResources
                .getDrawable(R.drawable.usercenter_system_msgtag));
        mSysMsgBtn.setTextColor(mResources.getColor(R.color.white));
        mAlarmMsgBtn.setTextColor(mResources.getColor(R.color.tab_blue));

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    @Override
    public boolean onTouch(View arg0, MotionEvent arg1) {
        return true;
    }

    /**
     * Reads the device manager from the current user on every call and caches it in the field as a
     * side effect.
     */
    private DeviceManager getDeviceManager() {
        mDeviceManager = UserManager.getInstance(this).getAirUser().deviceManager;
        return mDeviceManager;
    }

    class EnergyAdapter extends FragmentPagerAdapter {
        FragmentManager fm;

        public EnergyAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        /**
         * Only positions 0 and 1 are ever requested, because getCount returns CONTENT.length,
         * which is 2. Any other position would get null.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fg = null;
            switch (position) {
                case 0:
                	fg = new EnergyConsumptionFragment();
                    break;
                case 1:
                    fg = new RankingPage();
                    break;
            }
            return fg;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within CONTENT. For example, position 3 maps to 3 % 2 =
            // 1.
            return CONTENT[position % CONTENT.length].toUpperCase();
        }

        @Override
        public int getCount() {
            return CONTENT.length;
        }

    }

    /**
     * The ranking page of the pager: the ranking fragment (a platform fragment) shown in a page
     * (a support fragment), and made known to this screen for sharing.
     */
    public static class RankingPage extends Fragment {

        /**
         * The frame's fixed id is the container that onActivityCreated targets for the ranking
         * fragment.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout frame = new FrameLayout(getActivity());
            frame.setId(R.id.energy_ranking_page);
            return frame;
        }

        /**
         * The platform fragment manager is used because EnergyRankingFragment is a platform
         * fragment, while this page is a support fragment. The cast requires the host to be
         * EnergyConsumptionNewActivity. The commit is asynchronous, so the activity holds the
         * reference before the ranking fragment has started. Each call creates a new ranking
         * fragment, replaces the old one and registers the new one.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            EnergyRankingFragment ranking = new EnergyRankingFragment();
            getActivity().getFragmentManager().beginTransaction().replace(R.id.energy_ranking_page, ranking).commit();
            ((EnergyConsumptionNewActivity) getActivity()).setEnergyRankingFragment(ranking);
        }
    }
}
