/*
 * Holds the five buttons of a bottom bar as public fields, which ButterKnife.bind fills from
 * rootView in the constructor. Construction fails if any of the five ids is missing from that
 * view.
 */
package com.galdarix.diy.mall.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdarix.diy.mall.R;

public class BottomBar {
	public BottomBar(View rootView){
		ButterKnife.bind(this, rootView);
	}
	private static final String TAG = BottomBar.class.getSimpleName();
	
	@BindView(R.id.ibtn_service)
	public ImageButton ibtnService;
	@BindView(R.id.ibtn_collect)
	public ImageButton ibtnCollect;
	@BindView(R.id.ibtn_shopping_car)
	public ImageButton ibtnShoppingCar;
	@BindView(R.id.btn_add_to_shopping_car)
	public Button btnAdd2ShoppingCar;
	@BindView(R.id.btn_buy_now)
	public Button btnBuyNow;

}
