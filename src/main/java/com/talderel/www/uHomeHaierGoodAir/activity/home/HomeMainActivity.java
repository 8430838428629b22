package com.talderel.www.uHomeHaierGoodAir.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talderel.www.uHomeHaierGoodAir.AirDeviceApplication;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.activity.WebActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.devicecontrol.DeviceFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.home.service.AirCircleFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.home.store.StoreFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.home.usercenter.UserCenterFragment;
import com.talderel.www.uHomeHaierGoodAir.activity.home.usercenter.interfaces.NewsInterface;
import com.talderel.www.uHomeHaierGoodAir.activity.login.LoginActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.smartscene.createsmartscene.FocusChangedListener;
import com.talderel.www.uHomeHaierGoodAir.base.BaseActivity;
import com.talderel.www.uHomeHaierGoodAir.widget.DialogFactory;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Home: four tabs (control, service, mall, me) over one fragment container. Each tab's fragment
 * is made the first time the tab is chosen, then hidden and shown again; a fragment that
 * listens for focus is told each time its tab comes back. The "me" fragment gets this activity
 * as its news callback, which shows or hides the badge on the me tab.
 */
public class HomeMainActivity extends BaseActivity implements NewsInterface {

    /** The running home screen, used as a Context by the tabs and the push receiver. */
    public static HomeMainActivity activity;
    /** Cleared by the binding screens once a scan has been used. */
    public static boolean scanEnabled = true;

    public static final int TAB_CONTROL = 0;
    public static final int TAB_SERVICE = 1;
    public static final int TAB_BBS = 2;
    public static final int TAB_ME = 3;

    ImageView mainTabControlImg;
    TextView mainTabControlTv;
    ImageView mainTabServiceImg;
    TextView mainTabServiceTv;
    ImageView mainTabBbsImg;
    TextView mainTabBbsTv;
    ImageView mainTabMeImg;
    TextView mainTabMeTv;
    ImageView mainTabBbsNews;
    ImageView mainTabMeNews;

    private Unbinder unbinder;
    private final Fragment[] fragments = new Fragment[4];
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNoActionBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_main);
        activity = this;
        unbinder = ButterKnife.bind(this);
        showTab(TAB_CONTROL);
        handleExtras(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleExtras(intent);
    }

    /**
     * An advert tapped on the splash arrives as url/title and opens in the web page; a
     * leave-home message arrives as mac/content/status and is shown here.
     */
    private void handleExtras(Intent intent) {
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            Intent web = new Intent(this, WebActivity.class);
            web.putExtra("url", url);
            web.putExtra("title", intent.getStringExtra("title"));
            startActivity(web);
            intent.removeExtra("url");
        }
        String content = intent.getStringExtra("content");
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(intent.getStringExtra("mac"))) {
            new DialogFactory(this).createSingleButtonDialog(content, getString(R.string.dialog_factory_ok), null).show();
            intent.removeExtra("content");
        }
    }

    public void control() {
        showTab(TAB_CONTROL);
    }

    public void service() {
        showTab(TAB_SERVICE);
    }

    public void bbs() {
        showTab(TAB_BBS);
    }

    public void me() {
        showTab(TAB_ME);
    }

    /** Back to the control tab; when asked, a logged-out user is sent to log in. */
    public void resetToControlTab(boolean requireLogin) {
        showTab(TAB_CONTROL);
        if (requireLogin) {
            ensureLoggedIn();
        }
    }

    /** True when logged in; otherwise opens the login screen and answers false. */
    public boolean ensureLoggedIn() {
        if (((AirDeviceApplication) getApplication()).isLoggedIn()) {
            return true;
        }
        startActivity(new Intent(this, LoginActivity.class));
        return false;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void showTab(int tab) {
        if (tab == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            transaction.hide(fragments[currentTab]);
        }
        Fragment fragment = fragments[tab];
        boolean added = fragment != null;
        if (added) {
            transaction.show(fragment);
        } else {
            fragment = createTabFragment(tab);
            fragments[tab] = fragment;
            transaction.add(R.id.home_content, fragment, fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        updateTabs();
        if (added && fragment instanceof FocusChangedListener) {
            ((FocusChangedListener) fragment).onFocusChanged();
        }
    }

    private Fragment createTabFragment(int tab) {
        switch (tab) {
            case TAB_CONTROL:
                return new DeviceFragment();
            case TAB_SERVICE:
                return new AirCircleFragment();
            case TAB_BBS:
                return new StoreFragment();
            default:
                return new UserCenterFragment(this);
        }
    }

    /** Older name of {@link #updateTabs()} (fragment/DeviceFragment, after the device list loads). */
    public void updateTabLayout() {
        updateTabs();
    }

    private void updateTabs() {
        mainTabControlImg.setSelected(currentTab == TAB_CONTROL);
        mainTabControlTv.setSelected(currentTab == TAB_CONTROL);
        mainTabServiceImg.setSelected(currentTab == TAB_SERVICE);
        mainTabServiceTv.setSelected(currentTab == TAB_SERVICE);
        mainTabBbsImg.setSelected(currentTab == TAB_BBS);
        mainTabBbsTv.setSelected(currentTab == TAB_BBS);
        mainTabMeImg.setSelected(currentTab == TAB_ME);
        mainTabMeTv.setSelected(currentTab == TAB_ME);
    }

    @Override
    public void shownews() {
        mainTabMeNews.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNews() {
        mainTabMeNews.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
