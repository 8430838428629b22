/*
 * Hosts a mall fragment in a child container, with a cart button and a menu button beside it. On
 * view creation it reads a stored mall id from preferences. A nonzero id opens the mall at that id
 * once, after which the stored value is reset to "0". The menu button shows a StoreMenuPopup, and
 * any click while the popup is showing only closes it.
 */
package com.talderel.www.uHomeHaierGoodAir.activity.home.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.cicue.toast.SpUtils;
import com.cicue.toast.ViewFinder;
import com.galdarix.diy.mall.api.MallAPI;
import com.talderel.www.uHomeHaierGoodAir.R;
import com.talderel.www.uHomeHaierGoodAir.constant.IntentKeys;
import com.talderel.www.uHomeHaierGoodAir.activity.home.HomeMainActivity;
import com.talderel.www.uHomeHaierGoodAir.base.BaseFragment;

public class StoreFragment extends BaseFragment implements View.OnClickListener {

    private StoreMenuPopup popup;

    private Button meButton;
    private Button buyButton;

    private Context context;
    private FragmentManager childFragmentManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store,container,false);

        context = getActivity();
        childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();

        long mallId = 0;
        try {
            // Any exception here, whether from parsing or from calling toString on a null result,
            // leaves mallId at 0.
            mallId = Long.parseLong(SpUtils.get(getContext(), IntentKeys.MALL_ID_KEY,"0").toString());
        }catch (Exception e){
            mallId = 0;
        }
        // Checking the container first keeps a second mall fragment from being stacked on one the
        // child manager has restored, for example after a configuration change.
        if (childFragmentManager.findFragmentById(R.id.store_fragment) != null) {
            // The child manager kept the earlier mall fragment, so it is shown as it is.
        } else if (mallId == 0) {
            transaction.add(R.id.store_fragment,MallAPI.getMallFragment());
        }else {
            transaction.add(R.id.store_fragment,MallAPI.getMallFragment(mallId));
            // Resetting the key makes the id a one-shot request: the next view creation without a
            // kept fragment opens the default mall.
            SpUtils.put(getContext(),IntentKeys.MALL_ID_KEY, "0");
        }
        // The transaction is committed before the buttons are wired, so the child fragment is
        // added whenever no earlier one is kept.
        transaction.commit();

        meButton = (Button) ViewFinder.find(view,R.id.store_me);
        meButton.setOnClickListener(this);
        buyButton = (Button) ViewFinder.find(view,R.id.store_buy);
        buyButton.setOnClickListener(this);
        // A new popup is built on each view creation, tied to the current activity.
        popup = new StoreMenuPopup(getActivity());
        return view;
    }

    @Override
    public void onClick(View view) {

        // While the popup is up, the first click on either button only dismisses it; the button's
        // own action needs a second click.
        if (popup.isShowing()) {
            popup.dismiss();
            return;
        }
        switch (view.getId()){
            case R.id.store_buy:
                MallAPI.getInstance().gotoShoppingCartActivity(context);
                break;
            case R.id.store_me:
                popup.show(meButton);
                break;
        }

    }

    private void checkGoodsId(boolean isTest) {
        String ttt = "";
        ttt = "458";
        if (!isTest) {
            ttt = "12";
        }
        if (TextUtils.isEmpty(ttt)) {
            Toast.makeText(getContext(), "商品id为空", Toast.LENGTH_LONG).show();
        } else if (!isTest) {
            Intent intent = new Intent(getContext(), HomeMainActivity.class);
            SpUtils.put(context, IntentKeys.MALL_ID_KEY, "12");
        }
    }
}
