/*
 * Shows weather details as one text block and passes the user's choice of two buttons, change city
 * or query, to a listener given at construction, closing the dialog after either. Calling show
 * with a result bean fills the text before showing the dialog.
 */
package com.galdarix.internet.conditioner.haierinternetconditioner2.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdarix.internet.conditioner.haierinternetconditioner2.bean.result.AirAutoSetResult;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.iss.app.AbsDialog;

public class LifeSeverDialog extends AbsDialog implements View.OnClickListener{
	
	/**
	 * Used to load the label strings; with a null context, show skips building the text.
	 */
	private Context mContext;
	private OnButtonClickListener onButtonClickListener;
	
	public TextView textView_dialog_lifeServerInfo;
	private Button button_dialog_lifeServer_changeCity;
	private Button button_dialog_lifeServer_query;
	
	public LifeSeverDialog(Context context, OnButtonClickListener onButtonClickListener) {
		super(context, R.style.style_dialog_default);
		this.setContentView(R.layout.dialog_life_sever);
		this.mContext = context;
		this.onButtonClickListener = onButtonClickListener;
	}

	/**
	 * Each field is added only when non-empty, as its label string, the value and two spaces,
	 * except temperature, which gets "℃" and a line break. For example, city "A", temp "25",
	 * country "China" and sd "60%" give the city label, A, two spaces, the temperature label, 25℃,
	 * a newline, then the humidity label, 60% and two spaces.
	 */
	public void show(AirAutoSetResult.AirAutoSetResultDataBean resultBean) {
		if (mContext != null && resultBean != null) {
			//处理数据
			StringBuffer stringBuffer = new StringBuffer();
			//城市信息
			if (!TextUtils.isEmpty(resultBean.city)) {
				stringBuffer.append(mContext.getString(R.string.string_dialog_weather_cityInfo))
					.append(resultBean.city).append("  ");
			}
			//天气信息
			if (!TextUtils.isEmpty(resultBean.weather)) {
				stringBuffer.append(mContext.getString(R.string.string_dialog_weather_weatherInfo))
					.append(resultBean.weather).append("  ");
			}
			//温度信息
			if (!TextUtils.isEmpty(resultBean.temp)) {
				stringBuffer.append(mContext.getString(R.string.string_dialog_weather_tempInfo))
					.append(resultBean.temp + "℃").append("\n");
			}
			//仅仅中国有风向信息和湿度信息
			if ("china".equalsIgnoreCase(resultBean.country)) {
				//风向信息
				if (!TextUtils.isEmpty(resultBean.wd)) {
					stringBuffer.append(mContext.getString(R.string.string_dialog_weather_windToInfo))
						.append(resultBean.wd).append("  ");
				}
				//湿度信息
				if (!TextUtils.isEmpty(resultBean.sd)) {
					stringBuffer.append(mContext.getString(R.string.string_dialog_weather_humityInfo))
						.append(resultBean.sd).append("  ");
				}
			}
			//风速
			if (!TextUtils.isEmpty(resultBean.ws)) {
				stringBuffer.append(mContext.getString(R.string.string_dialog_weather_windSpeedInfo))
					.append(resultBean.ws).append("  ");
			}
			// Relies on initView having found the text view, and replaces any earlier text.
			textView_dialog_lifeServerInfo.setText(stringBuffer.toString());
		}
		// The dialog is shown even when the context or bean is null, and then keeps whatever text
		// it had.
		show();
	}
	
	@Override
	protected void initView() {
		textView_dialog_lifeServerInfo = (TextView)findViewById(R.id.textView_dialog_lifeServerInfo);
		button_dialog_lifeServer_changeCity = (Button)findViewById(R.id.button_dialog_lifeServer_changeCity);
		button_dialog_lifeServer_query = (Button)findViewById(R.id.button_dialog_lifeServer_query);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		button_dialog_lifeServer_changeCity.setOnClickListener(this);
		button_dialog_lifeServer_query.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.button_dialog_lifeServer_changeCity:
			// The listener may be null; the dialog still dismisses after either button.
			if (onButtonClickListener != null) {
				onButtonClickListener.onChangeCity();
			}
			this.dismiss();
			break;
		case R.id.button_dialog_lifeServer_query:
			if (onButtonClickListener != null) {
				onButtonClickListener.onQuery();
			}
			this.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Implemented by the caller and passed to the constructor. Each method is called once per
	 * matching button click, before the dialog is dismissed.
	 */
	public interface OnButtonClickListener {
		void onChangeCity();
		void onQuery();
	}
	
}
