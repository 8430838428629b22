/*
 * A popup menu sized to the whole display, whose entries open mall screens or a customer-service
 * chat; tapping the overlay view closes it. show places it under an anchor view, computing the
 * position by hand on Android 7.0 and later. Each click first dismisses the popup and then
 * dispatches on the clicked view's id.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.store;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.galdarix.diy.mall.api.MallAPI;
import com.talderel.www.uHomeHaierGoodAir.R;

public class StoreMenuPopup extends PopupWindow implements View.OnClickListener{
    private Context context;
    private View overlayView;

    private TextView orderText;//全部订单
    private TextView collectText;//我的收藏
    private TextView addressText;//我的地址
    private TextView couponText;//我的优惠卷
    private TextView serviceText;//我的客服

    public StoreMenuPopup(Context context) {
        this.context = context;

        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_list, null);
        setContentView(contentView);
        // A non-null background, together with focusability, lets the popup close on outside
        // touches and on the back key on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        DisplayMetrics dm = contentView.getResources().getDisplayMetrics();
        // Width and height start as the full display size in pixels.
        setWidth(dm.widthPixels);
        setHeight(dm.heightPixels);
        orderText = (TextView) contentView.findViewById(R.id.tv_my_order);
        collectText = (TextView) contentView.findViewById(R.id.tv_my_collect);
        addressText = (TextView) contentView.findViewById(R.id.tv_my_address);
        couponText = (TextView) contentView.findViewById(R.id.tv_my_coupon);
        serviceText = (TextView) contentView.findViewById(R.id.tv_custom_service);
        overlayView = contentView.findViewById(R.id.view);
        orderText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        addressText.setOnClickListener(this);
        couponText.setOnClickListener(this);
        serviceText.setOnClickListener(this);
        overlayView.setOnClickListener(this);
    }

    public void show(View anchor) {
        // Offsets of 0 place the menu flush with the anchor's bottom edge.
        showAtAnchor(anchor.getContext(), anchor, 0, 0);
    }

    private void showAtAnchor(Context context, View anchor, int xOff, int yOff) {
        // Below Android 7.0, showAsDropDown places the popup under the anchor; from 7.0 on, the
        // code finds the anchor's screen position and calls showAtLocation itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            showAsDropDown(anchor, xOff, yOff);
        } else {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            // y is the anchor's bottom edge in screen pixels; for example, a top of 200 and a
            // height of 96 give 296.
            int y = location[1] + anchor.getHeight();

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
                // Only on 7.1 is the height cut to the display height minus y, for example 1920 -
                // 296 = 1624, so the popup ends at the screen's bottom; other versions keep the
                // height set in the constructor.
                setHeight(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getHeight() - y);
            }

            // x is 0, so the popup starts at the screen's left edge.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, y);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means every entry closes the menu before any screen or chat opens.
        if (isShowing()) {
            dismiss();
        }
        switch (v.getId()) {
            case R.id.tv_my_order:
                MallAPI.getInstance().gotoAllOrdersActivity(context);
                break;
            case R.id.tv_my_collect:
                MallAPI.getInstance().gotoCollectionActivity(context);
                break;
            case R.id.tv_my_address:
                MallAPI.getInstance().gotoMyDeliveryAddress(context);
                break;
            case R.id.tv_my_coupon:
                MallAPI.getInstance().gotoCouponActivity(context);
                break;
            case R.id.tv_custom_service://客服
                ChatParamsBody chatParamsBody = new ChatParamsBody();
                // Opens the Ntalker chat with the clicked view's context and a new ChatParamsBody
                // that has no fields set.
                Ntalker.getInstance().startChat(v.getContext(), "YOUR_NTALKER_SETTING_ID","", null, null, chatParamsBody);
                break;
            case R.id.view:
                dismiss();
                break;
        }
    }
}
