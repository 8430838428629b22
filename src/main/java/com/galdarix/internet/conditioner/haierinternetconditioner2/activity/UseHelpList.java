/*
 * Help menu screen that opens the help page, the function introduction or the soft-AP entry guide,
 * depending on which row is tapped, and reports page views to analytics. The soft-AP row is hidden
 * when the caller passes "flagNoBind" equal to "notBind". Opening that guide is allowed only for a
 * real login. Before opening it, the activity registers itself with RunningDataUtil, and it
 * removes itself again in onRestart when it comes back to the front.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.galdarix.internet.conditioner.haierinternetconditioner2.base.BaseActivity;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.RunningDataUtil;
import com.galdarix.internet.conditioner.haierinternetconditioner2.utils.UmengUtils;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.view.common.ToastAlone;
import com.umeng.analytics.MobclickAgent;

public class UseHelpList extends BaseActivity {

	private Intent intent_help;
	private final String URL_BASE = "http://help.example/download/airkit/help_cn/";
	private final String helpUrlStrings = URL_BASE + "index.html";
	private TextView textView_help_sortApEntry;
	private ImageView last_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_list);

	}

	@Override
	protected void initView() {

		((TextView) findViewById(R.id.textView_backTitle_centerText)).setText(R.string.string_login_use_help);
		// The title back button is wired to onClick here, where it simply finishes the activity.
		findViewById(R.id.imageButton_backTitle_back).setOnClickListener(this);
		textView_help_sortApEntry = (TextView) findViewById(R.id.textView_help_sortApEntry);
		last_line=(ImageView) findViewById(R.id.last_line);
		
		Intent intent_get =getIntent();
		intent_get.getStringExtra("flagNoBind");
		
		// The null check comes first, so a missing extra leaves the row visible; the divider line
		// is hidden along with the row.
		if(intent_get.getStringExtra("flagNoBind")!=null&&intent_get.getStringExtra("flagNoBind").equals("notBind")){
			textView_help_sortApEntry.setVisibility(View.GONE);
			last_line.setVisibility(View.GONE);
		}
	
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Undoes the registration made before opening the soft-AP guide. It runs on every restart
		// from the stopped state, including returns from the other help screens.
		RunningDataUtil.removeOpenedActivit(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengUtils.pageStart(this, "帮助中心");
		MobclickAgent.onEvent(this, "help_pv_count");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengUtils.pageEnd(this, "帮助中心");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_setting_help_item1:
			intent_help = new Intent(this, LoginForgetAccountActivity.class);
			// The opened screen receives the index page under the base help address through the
			// "helpURL" extra.
			intent_help.putExtra("helpURL", helpUrlStrings);
			startActivity(intent_help);

			break;
		case R.id.textview_settings_function_introduce:
			MobclickAgent.onEvent(this, "introduction_pv_count");
			Intent intnet_function = new Intent(this, FunctionActivity.class);
			startActivity(intnet_function);
			break;

		case R.id.textView_help_sortApEntry:
			// Without a real login the guide is not opened, and a short toast is shown instead.
			if (HaierApplication.getIntenst().isRealLogin()) {
				RunningDataUtil.addOpendActivity(this);
				Intent intent = new Intent(this, HelpSortApEntryActivity.class);
				startActivity(intent);
				MobclickAgent.onEvent(this, "softAPConfig_pv_count");
			} else {
				ToastAlone.showToast(this, R.string.string_toast_vertral_notAllowed, Toast.LENGTH_SHORT);
			}
			break;
        case R.id.imageButton_backTitle_back:
        	
        	this.finish();
        	break;
		default:
			break;
		}
	}

}
