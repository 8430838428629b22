/*
 * Looks up the left-side menu's widgets in an inflated view and switches which menu rows are
 * visible for each kind of device. initViews must run first on the same instance. Each show method
 * then sets the visibility of all ten row layouts, so the result does not depend on which show
 * method ran before. The show methods null-check most rows but call the message row (liuyan)
 * directly, and in places also the energy (nengHao) or life-service row, so those rows must
 * already have been found. Language and login state are read from the HaierApplication singleton
 * on every call.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.Const;
import com.galdarix.internet.conditioner.haierinternetconditioner2.HaierApplication;
import com.talderel.www.uHomeHaierGoodAir.R;

/**
 * 左侧菜单view
 */
public class LeftMenuViewHolder {
	/**
	 * Menu rows whose visibility the show methods switch per device kind; each stays null until
	 * initViews finds it.
	 */
	public LinearLayout linearLayout_home_leftMenu_nengHao;
	public LinearLayout linearLayout_home_leftMenu_shuiMianQuXian;
	public LinearLayout linearLayout_home_leftMenu_lifeService;
	public LinearLayout linearLayout_home_leftMenu_earlyWarning;
	public LinearLayout linearLayout_home_leftMenu_dingShi;
	public LinearLayout linearLayout_home_leftMenu_liuyan;
	public LinearLayout linearLayout_home_leftMenu_fuJiaGongNeng;
	public LinearLayout linearLayout_home_leftMenu_consumptiveMaterial;
	public LinearLayout linearLayout_home_leftMenu_airPK;
	public LinearLayout linearLayout_home_leftMenu_repaires;

	/**
	 * Header widgets; initViews restyles them when the language is Chinese and the user is not
	 * really logged in.
	 */
	public TextView textView_home_leftMenu_userName;
	public LinearLayout linearLayout_home_leftMenu_userName;
	public ImageView imageView_home_leftMenu_userHead;

	/**
	 * Row labels; initViews greys seven of them when the user is not really logged in, while the
	 * setting and extra-function labels keep their layout colour.
	 */
	public TextView textView_home_leftMenu_setting;
	public TextView textView_home_leftMenu_nengHao;
	public TextView textView_home_leftMenu_shuiMianQuXian;
	public TextView textView_home_leftMenu_xinXi;
	public TextView textView_home_leftMenu_lifeService;
	public TextView textView_home_leftMenu_earlyWarning;
	public TextView textView_home_leftMenu_dingShi;
	public TextView textView_home_leftMenu_liuYan;
	public TextView textView_home_leftMenu_fuJiaGongNeng;

	public ImageView imageview_leftmenu_gohome_line;
	public ImageView imageview_leftmenu_gou_out_line;
	public ImageView imageview_leftmenu_outhome_line;
	public TextView textView_setting_out_go_open_close;// 外出回家一键打开关闭提示

	/**
	 * 初始化左侧菜单控件
	 * 
	 * @param contentView
	 */
	public void initViews(View contentView) {
		// With a null view nothing is bound, and every field stays null.
		if (null != contentView) {
			// A missing ID makes findViewById return null, which the cast keeps, so the later
			// unguarded calls on that widget would throw.
			textView_home_leftMenu_userName = (TextView) contentView.findViewById(R.id.textView_home_leftMenu_userName);
			imageView_home_leftMenu_userHead = (ImageView) contentView.findViewById(R.id.imageView_home_leftMenu_userHead);
			linearLayout_home_leftMenu_userName = (LinearLayout) contentView.findViewById(R.id.linearLayout_home_leftMenu_userName);

			textView_home_leftMenu_fuJiaGongNeng = (TextView) contentView.findViewById(R.id.textView_home_leftMenu_fuJiaGongNeng);// 附加功能
			textView_home_leftMenu_dingShi = (TextView) contentView.findViewById(R.id.textView_home_leftMenu_dingShi);// 定时
			textView_home_leftMenu_nengHao = (TextView) contentView.findViewById(R.id.textView_home_leftMenu_nengHao);// 能耗
			textView_home_leftMenu_shuiMianQuXian = (TextView) contentView.findViewById(R.id.textView_home_leftMenu_shuiMianQuXian);// 睡眠曲线
			textView_home_leftMenu_xinXi = (TextView) contentView.findViewById(R.id.textView_home_leftMenu_xinXi);// 信息
			textView_home_leftMenu_earlyWarning = (TextView) contentView.findViewById(R.id.textView_home_leftMenu_earlyWarning);// 预警

			textView_home_leftMenu_liuYan = (TextView) contentView.findViewById(R.id.textView_home_leftMenu_liuYan);
			textView_home_leftMenu_setting = (TextView) contentView.findViewById(R.id.textView_home_leftMenu_setting);
			textView_home_leftMenu_lifeService = (TextView) contentView.findViewById(R.id.textView_home_leftMenu_lifeService);// 生活服务

			linearLayout_home_leftMenu_lifeService = (LinearLayout) contentView.findViewById(R.id.linearLayout_home_leftMenu_lifeService);// 生活服务
			linearLayout_home_leftMenu_nengHao = (LinearLayout) contentView.findViewById(R.id.linearLayout_home_leftMenu_nengHao);// 能耗
			linearLayout_home_leftMenu_shuiMianQuXian = (LinearLayout) contentView.findViewById(R.id.linearLayout_home_leftMenu_shuiMianQuXian);// 睡眠曲线
			linearLayout_home_leftMenu_earlyWarning = (LinearLayout) contentView.findViewById(R.id.linearLayout_home_leftMenu_earlyWarning); // 预警
			linearLayout_home_leftMenu_dingShi = (LinearLayout) contentView.findViewById(R.id.linearLayout_home_leftMenu_dingShi);// 定时
			linearLayout_home_leftMenu_liuyan = (LinearLayout) contentView.findViewById(R.id.linearLayout_home_leftMenu_liuyan);// 留言
			linearLayout_home_leftMenu_fuJiaGongNeng = (LinearLayout) contentView.findViewById(R.id.linearLayout_home_leftMenu_fuJiaGongNeng);// 附加功能
			linearLayout_home_leftMenu_consumptiveMaterial = (LinearLayout) contentView.findViewById(R.id.linearLayout_home_leftMenu_consumptiveMaterial);
			linearLayout_home_leftMenu_airPK = (LinearLayout) contentView.findViewById(R.id.linearLayout_home_leftMenu_airPK);
			linearLayout_home_leftMenu_repaires = (LinearLayout) contentView.findViewById(R.id.linearLayout_home_leftMenu_repaires);

			// 中文环境未登录时，不显示头像，名称前显示图标
			if (Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage()) && (!HaierApplication.getIntenst().isRealLogin())) {
				// Taking clickability away from the name row keeps taps on it from doing anything
				// while there is no real account to show.
				linearLayout_home_leftMenu_userName.setClickable(false);

				imageView_home_leftMenu_userHead.setVisibility(View.GONE);
				// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
				// are set first from its minimum width and height.
				Drawable userNameDrawable = contentView.getResources().getDrawable(R.drawable.icon_app_new_name);
				userNameDrawable.setBounds(0, 0, userNameDrawable.getMinimumWidth(), userNameDrawable.getMinimumHeight());
				textView_home_leftMenu_userName.setCompoundDrawables(userNameDrawable, null, null, null);
				// Centres the name vertically next to the icon.
				textView_home_leftMenu_userName.setGravity(Gravity.CENTER_VERTICAL);

				// dip2px rounds to whole pixels; at density 2.0, 20dp gives 40 px on the left and
				// right and 15dp gives 30 px on the top and bottom.
				int px = dip2px(contentView.getContext(), 20f);
				int padding = dip2px(contentView.getContext(), 15f);
				textView_home_leftMenu_userName.setPadding(px, padding, px, padding);

			}

			// This check does not depend on language, so in any locale a user who is not really
			// logged in sees these seven labels in grey; nothing in this class restores their
			// colour afterwards.
			if (!HaierApplication.getIntenst().isRealLogin()) {
				textView_home_leftMenu_dingShi.setTextColor(Color.parseColor("#b8b8b8"));
				textView_home_leftMenu_liuYan.setTextColor(Color.parseColor("#b8b8b8"));
				textView_home_leftMenu_lifeService.setTextColor(Color.parseColor("#b8b8b8"));
				textView_home_leftMenu_nengHao.setTextColor(Color.parseColor("#b8b8b8"));
				textView_home_leftMenu_shuiMianQuXian.setTextColor(Color.parseColor("#b8b8b8"));
				textView_home_leftMenu_xinXi.setTextColor(Color.parseColor("#b8b8b8"));
				textView_home_leftMenu_earlyWarning.setTextColor(Color.parseColor("#b8b8b8"));
			}

		}

	}

	/**
	 * 空调左侧菜单的布局。
	 */
	public void showAirConditioinMenu() {
		// Air conditioner: shows energy, sleep curve, life service, timer and extra functions, and
		// hides early warning, consumables, air PK and repairs; the language branch at the end
		// settles energy and messages.
		if (null != linearLayout_home_leftMenu_nengHao) {
			linearLayout_home_leftMenu_nengHao.setVisibility(View.VISIBLE);
		}

		if (null != linearLayout_home_leftMenu_shuiMianQuXian) {
			linearLayout_home_leftMenu_shuiMianQuXian.setVisibility(View.VISIBLE);
		}
		if (null != linearLayout_home_leftMenu_lifeService) {
			linearLayout_home_leftMenu_lifeService.setVisibility(View.VISIBLE);
		}
		if (null != linearLayout_home_leftMenu_earlyWarning) {
			linearLayout_home_leftMenu_earlyWarning.setVisibility(View.GONE);
		}
		if (null != linearLayout_home_leftMenu_dingShi) {
			linearLayout_home_leftMenu_dingShi.setVisibility(View.VISIBLE);
		}
		// Repeats the energy step above; the language branch below overrides both steps anyway.
		if (null != linearLayout_home_leftMenu_nengHao) {
			linearLayout_home_leftMenu_nengHao.setVisibility(View.VISIBLE);
		}
		if (null != linearLayout_home_leftMenu_fuJiaGongNeng) {
			linearLayout_home_leftMenu_fuJiaGongNeng.setVisibility(View.VISIBLE);
		}
		// 隐藏耗材、空气PK和报修三项
		if (null != linearLayout_home_leftMenu_consumptiveMaterial) {
			linearLayout_home_leftMenu_consumptiveMaterial.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_airPK) {
			linearLayout_home_leftMenu_airPK.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_repaires) {
			linearLayout_home_leftMenu_repaires.setVisibility(View.GONE);
		}

		// Runs last, so it wins: in a non-Chinese locale energy ends GONE even though it was set
		// VISIBLE twice above, leaving only sleep curve, life service, timer and extra functions
		// visible.
		if (isZh()) {
			linearLayout_home_leftMenu_nengHao.setVisibility(View.VISIBLE);
			linearLayout_home_leftMenu_liuyan.setVisibility(View.VISIBLE);
		} else {
			linearLayout_home_leftMenu_nengHao.setVisibility(View.GONE);
			linearLayout_home_leftMenu_liuyan.setVisibility(View.GONE);
		}

	}

	/**
	 * 净化器左侧菜单的布局。
	 */
	public void showJinghuaqiMenu() {
		// Purifier: only extra functions and timer are shown, plus messages in a Chinese locale;
		// every other row is hidden.
		if (null != linearLayout_home_leftMenu_nengHao) {
			linearLayout_home_leftMenu_nengHao.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_shuiMianQuXian) {
			linearLayout_home_leftMenu_shuiMianQuXian.setVisibility(View.GONE);
		}
		if (null != linearLayout_home_leftMenu_lifeService) {
			linearLayout_home_leftMenu_lifeService.setVisibility(View.GONE);
		}
		if (null != linearLayout_home_leftMenu_fuJiaGongNeng) {
			linearLayout_home_leftMenu_fuJiaGongNeng.setVisibility(View.VISIBLE);
		}
		if (null != linearLayout_home_leftMenu_earlyWarning) {
			linearLayout_home_leftMenu_earlyWarning.setVisibility(View.GONE);
		}
		if (null != linearLayout_home_leftMenu_dingShi) {
			linearLayout_home_leftMenu_dingShi.setVisibility(View.VISIBLE);
		}

		if (null != linearLayout_home_leftMenu_consumptiveMaterial) {
			linearLayout_home_leftMenu_consumptiveMaterial.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_airPK) {
			linearLayout_home_leftMenu_airPK.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_repaires) {
			linearLayout_home_leftMenu_repaires.setVisibility(View.GONE);
		}

		// 如果是中文，则留言显示
		if (isZh()) {

			linearLayout_home_leftMenu_liuyan.setVisibility(View.VISIBLE);
		} else {
			linearLayout_home_leftMenu_liuyan.setVisibility(View.GONE);
		}
	}

	/**
	 * 新款净化器左侧菜单的布局.
	 */
	public void showJinghuaqiNewMenu() {
		// Newer purifier: extra functions is the only row left visible, because the timer row is
		// hidden here too.
		if (null != linearLayout_home_leftMenu_nengHao) {
			linearLayout_home_leftMenu_nengHao.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_shuiMianQuXian) {
			linearLayout_home_leftMenu_shuiMianQuXian.setVisibility(View.GONE);
		}
		if (null != linearLayout_home_leftMenu_lifeService) {
			linearLayout_home_leftMenu_lifeService.setVisibility(View.GONE);
		}
		if (null != linearLayout_home_leftMenu_fuJiaGongNeng) {
			linearLayout_home_leftMenu_fuJiaGongNeng.setVisibility(View.VISIBLE);
		}
		if (null != linearLayout_home_leftMenu_earlyWarning) {
			linearLayout_home_leftMenu_earlyWarning.setVisibility(View.GONE);
		}
		if (null != linearLayout_home_leftMenu_dingShi) {
			linearLayout_home_leftMenu_dingShi.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_consumptiveMaterial) {
			linearLayout_home_leftMenu_consumptiveMaterial.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_airPK) {
			linearLayout_home_leftMenu_airPK.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_repaires) {
			linearLayout_home_leftMenu_repaires.setVisibility(View.GONE);
		}

		// Both branches hide the message row, so the locale makes no difference to the result.
		if (isZh()) {

			linearLayout_home_leftMenu_liuyan.setVisibility(View.GONE);
		} else {
			linearLayout_home_leftMenu_liuyan.setVisibility(View.GONE);
		}
	}

	/**
	 * 四合一左侧菜单的布局。
	 */
	public void showSanheyiMenu() {
		// Four-in-one device: shows life service, extra functions, timer, early warning,
		// consumables and air PK, and hides energy, sleep curve and repairs.
		if (null != linearLayout_home_leftMenu_nengHao) {
			linearLayout_home_leftMenu_nengHao.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_shuiMianQuXian) {
			linearLayout_home_leftMenu_shuiMianQuXian.setVisibility(View.GONE);
		}
		if (null != linearLayout_home_leftMenu_lifeService) {
			linearLayout_home_leftMenu_lifeService.setVisibility(View.VISIBLE);
		}
		if (null != linearLayout_home_leftMenu_fuJiaGongNeng) {
			linearLayout_home_leftMenu_fuJiaGongNeng.setVisibility(View.VISIBLE);
		}
		if (null != linearLayout_home_leftMenu_dingShi) {
			linearLayout_home_leftMenu_dingShi.setVisibility(View.VISIBLE);
		}
		if (null != linearLayout_home_leftMenu_earlyWarning) {
			linearLayout_home_leftMenu_earlyWarning.setVisibility(View.VISIBLE);
		}

		if (null != linearLayout_home_leftMenu_consumptiveMaterial) {
			linearLayout_home_leftMenu_consumptiveMaterial.setVisibility(View.VISIBLE);
		}

		if (null != linearLayout_home_leftMenu_airPK) {
			linearLayout_home_leftMenu_airPK.setVisibility(View.VISIBLE);
		}

		if (null != linearLayout_home_leftMenu_repaires) {
			linearLayout_home_leftMenu_repaires.setVisibility(View.GONE);
		}

		// Overrides the life-service step above, so in a non-Chinese locale both life service and
		// messages end hidden.
		if (isZh()) {
			linearLayout_home_leftMenu_lifeService.setVisibility(View.VISIBLE);
			linearLayout_home_leftMenu_liuyan.setVisibility(View.VISIBLE);
		} else {
			linearLayout_home_leftMenu_liuyan.setVisibility(View.GONE);
			linearLayout_home_leftMenu_lifeService.setVisibility(View.GONE);
		}
	}

	/**
	 * Desktop air conditioner: hides all nine guarded rows, including extra functions; the only
	 * row that can remain is messages, and only in a Chinese locale.
	 */
	public void showDesktopConditioinMenu() {
		if (null != linearLayout_home_leftMenu_fuJiaGongNeng) {
			linearLayout_home_leftMenu_fuJiaGongNeng.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_nengHao) {
			linearLayout_home_leftMenu_nengHao.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_shuiMianQuXian) {
			linearLayout_home_leftMenu_shuiMianQuXian.setVisibility(View.GONE);
		}
		if (null != linearLayout_home_leftMenu_lifeService) {
			linearLayout_home_leftMenu_lifeService.setVisibility(View.GONE);
		}
		if (null != linearLayout_home_leftMenu_earlyWarning) {
			linearLayout_home_leftMenu_earlyWarning.setVisibility(View.GONE);
		}
		if (null != linearLayout_home_leftMenu_dingShi) {
			linearLayout_home_leftMenu_dingShi.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_consumptiveMaterial) {
			linearLayout_home_leftMenu_consumptiveMaterial.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_airPK) {
			linearLayout_home_leftMenu_airPK.setVisibility(View.GONE);
		}

		if (null != linearLayout_home_leftMenu_repaires) {
			linearLayout_home_leftMenu_repaires.setVisibility(View.GONE);
		}

		if (isZh()) {
			linearLayout_home_leftMenu_liuyan.setVisibility(View.VISIBLE);
		} else {
			linearLayout_home_leftMenu_liuyan.setVisibility(View.GONE);
		}
	}

	/**
	 * @return 当前是否为中文环境
	 */
	public boolean isZh() {
		// The language is read fresh on each call, so a show method called after a language change
		// follows the new language rather than the one in effect when initViews ran.
		return Const.CHINSES_LANGUAGE.equals(HaierApplication.getIntenst().getLanguage());
	}

	/**
	 * 将dp转换为与之相等的px
	 */
	public static int dip2px(Context context, float dpValue) {
		// Multiplies by the screen density, then adds 0.5 before the int cast truncates, which
		// rounds positive results to the nearest pixel; for example, 15dp at density 1.5 gives
		// 22.5 + 0.5 = 23 px.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

}
