package com.galdarix.diy.mall;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.event.PayloadEvent;
import com.galdarix.diy.event.RxBus;
import com.galdarix.diy.mall.ui.goodsdetail.GoodsDetailActivity;
import com.galdarix.diy.mall.ui.goodsdetail.subtopic.SubTopicActivity;
import com.galdarix.diy.mall.ui.order.MyOrderActivity;
import com.galdarix.diy.mall.ui.order.OrderActions;
import com.galdarix.diy.mall.ui.orderextra.AfterSaleActivity;
import com.galdarix.diy.mall.ui.orderextra.DeliveryInfoActivity;
import com.talderel.www.uHomeHaierGoodAir.activity.home.store.mine.StoreMineActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import standin.StandInServer;

import static com.galdarix.diy.mall.MallJobsTest.decor;
import static com.galdarix.diy.mall.MallJobsTest.shows;
import static com.galdarix.diy.mall.MallJobsTest.start;
import static com.galdarix.diy.mall.MallJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall's topic reply thread and order extras (delivery info, after-sale), each from where the
 * app opens it, against the mall stand-in (MallRoutes, seed/mall.json).
 */
@RunWith(RobolectricTestRunner.class)
public class Mall2JobsTest {
    private String token;

    @Before
    public void setUp() {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MallAPI.init(app, "YOUR_WECHAT_APP_ID", 20, "air_home", "YOUR_NTALKER_SETTING_ID");
        token = "user-" + UUID.randomUUID();
        MallAPI.getInstance().setAccessToken(token);
    }

    /** The test's own call to the mall stand-in, as the logged-in user. */
    private JsonObject call(String name, String... params) throws Exception {
        return MallJobsTest.post(token, name, params);
    }

    /** An unpaid order of one HEPA filter L, made through the stand-in; returns its order number. */
    private String placeOrder() throws Exception {
        String settleNo = call("prebuildOrderByPackageUnitIds", "packageId", "2012", "quantity", "1")
                .getAsJsonObject("data").get("settleNo").getAsString();
        return call("createOrder", "settleNo", settleNo, "addressId", "1")
                .getAsJsonObject("data").get("orderNo").getAsString();
    }

    /**
     * Opens my orders from the store's "mine" screen and presses an order button of the first row
     * (posting what the row's button posts).
     */
    private Intent pressOrderButton(int type) throws Exception {
        StoreMineActivity mine = start(StoreMineActivity.class, new Intent());
        mine.findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.tv_my_order).performClick();
        MyOrderActivity orders = start(MyOrderActivity.class, shadowOf(mine).getNextStartedActivity());
        waitFor(() -> shows(decor(orders), "HEPA Filter L"));
        RxBus.getInstance().post(new PayloadEvent<>(new OrderActions.Action(type, 0), MyOrderActivity.class));
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        return shadowOf(orders).getNextStartedActivity();
    }

    @Test
    public void deliveryInfoOpensFromMyOrders() throws Exception {
        String orderNo = placeOrder();
        Intent intent = pressOrderButton(3);
        assertEquals(DeliveryInfoActivity.class.getName(), intent.getComponent().getClassName());
        DeliveryInfoActivity delivery = start(DeliveryInfoActivity.class, intent);
        waitFor(() -> shows(decor(delivery), orderNo) && shows(decor(delivery), "Order placed"));
        assertTrue(shows(decor(delivery), "Delivery info"));
    }

    @Test
    public void afterSaleIsAppliedForFromMyOrders() throws Exception {
        String orderNo = placeOrder();
        standin.MallRoutes.deliver(token, orderNo);
        Intent intent = pressOrderButton(4);
        assertEquals(AfterSaleActivity.class.getName(), intent.getComponent().getClassName());
        AfterSaleActivity afterSale = start(AfterSaleActivity.class, intent);
        assertTrue(shows(decor(afterSale), orderNo));

        afterSale.findViewById(R.id.btn_submit).performClick();
        assertTrue(!afterSale.isFinishing());
        ((EditText) afterSale.findViewById(R.id.et_content)).setText("Fan rattles");
        ((EditText) afterSale.findViewById(R.id.et_tel)).setText("13800000000");
        afterSale.findViewById(R.id.btn_submit).performClick();
        waitFor(afterSale::isFinishing);
        assertEquals("after-sale requested", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(call("getOrderTraceByOrderId", "orderNo", orderNo).toString().contains("After-sale requested: Fan rattles"));
    }

}
