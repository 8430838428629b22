package com.galdarix.diy.mall;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.GridView;

import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.ui.goodsdetail.subtopic.SubTopicActivity;
import com.galdarix.diy.mall.ui.goodslist.GoodsListActivity;
import com.galdarix.diy.mall.ui.order.MyOrderActivity;
import com.galdarix.diy.mall.ui.orderextra.OrderCommentActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talderel.www.uHomeHaierGoodAir.activity.home.store.mine.StoreMineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.UUID;

import standin.MallRoutes;
import standin.StandInServer;

import static com.galdarix.diy.mall.MallJobsTest.decor;
import static com.galdarix.diy.mall.MallJobsTest.decorOf;
import static com.galdarix.diy.mall.MallJobsTest.findText;
import static com.galdarix.diy.mall.MallJobsTest.shows;
import static com.galdarix.diy.mall.MallJobsTest.start;
import static com.galdarix.diy.mall.MallJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The goods list's filter, an order's comment and a topic's reply thread, against the mall stand-in (MallRoutes,
 * seed/mall.json: purifiers A1 (white, grey) and B2 (white), a HEPA filter (S, L)).
 */
@RunWith(RobolectricTestRunner.class)
public class Mall3JobsTest {
    private String token;

    @Before
    public void setUp() {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MallAPI.init(app, "YOUR_WECHAT_APP_ID", 20, "air_home", "YOUR_NTALKER_SETTING_ID");
        token = "user-" + UUID.randomUUID();
        MallAPI.getInstance().setAccessToken(token);
    }

    @org.junit.After
    public void tearDown() {
        new MallJobsTest().tearDown();
    }

    /** The test's own call to the mall stand-in, as the logged-in user. */
    private JsonObject call(String name, String... params) throws Exception {
        return MallJobsTest.post(token, name, params);
    }

    @Test
    public void goodsListIsFilteredByTypeAndSpecValue() throws Exception {
        GoodsListActivity list = start(GoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class));
        waitFor(() -> shows(decor(list), "Purifier B2") && shows(decor(list), "HEPA Filter"));

        list.findViewById(R.id.tv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            GridView types = (GridView) decorOf(filter).findViewById(R.id.grid_view);
            return types != null && types.getCount() == 2;
        });
        GridView types = (GridView) decorOf(filter).findViewById(R.id.grid_view);
        types.performItemClick(types.getChildAt(0), 0, 0);
        waitFor(() -> findText(decorOf(filter), "Grey") != null);
        findText(decorOf(filter), "Grey").performClick();
        filter.findViewById(R.id.buy_btn).performClick();

        waitFor(() -> !shows(decor(list), "HEPA Filter"));
        waitFor(() -> shows(decor(list), "Purifier A1"));
        assertFalse(shows(decor(list), "Purifier B2"));
    }

    @Test
    public void deliveredOrderIsCommentedFromMyOrders() throws Exception {
        String settleNo = call("prebuildOrderByPackageUnitIds", "packageId", "2011", "quantity", "1")
                .getAsJsonObject("data").get("settleNo").getAsString();
        String orderNo = call("createOrder", "settleNo", settleNo, "addressId", "1")
                .getAsJsonObject("data").get("orderNo").getAsString();

        Intent intent = commentFromMyOrders(orderNo);
        assertEquals(OrderCommentActivity.class.getName(), intent.getComponent().getClassName());
        OrderCommentActivity comment = start(OrderCommentActivity.class, intent);
        waitFor(() -> comment.findViewById(R.id.et_comment) != null && shows(decor(comment), "HEPA Filter S"));
        String text = "Fits the A1 well " + token;
        ((EditText) comment.findViewById(R.id.et_comment)).setText(text);
        comment.findViewById(R.id.btn_post).performClick();
        waitFor(comment::isFinishing);
        assertTrue(call("getCommentsByPage", "productId", "201", "type", "0", "pageNum", "1", "pageSize", "50")
                .toString().contains(text));
    }

    /** The order is delivered, its delivery confirmed in my orders and Comment tapped; returns what that tap starts. */
    private Intent commentFromMyOrders(String orderNo) throws Exception {
        MallRoutes.deliver(token, orderNo);
        MyOrderActivity orders = myOrders();
        waitFor(() -> findText(decor(orders), "Confirm delivery") != null);
        findText(decor(orders), "Confirm delivery").performClick();
        waitFor(() -> findText(decor(orders), "Comment") != null);
        findText(decor(orders), "Comment").performClick();
        return shadowOf(orders).getNextStartedActivity();
    }

    /** My orders, opened from the store's Me page. */
    private MyOrderActivity myOrders() throws Exception {
        StoreMineActivity mine = start(StoreMineActivity.class, new Intent());
        mine.findViewById(com.talderel.www.uHomeHaierGoodAir.R.id.tv_my_order).performClick();
        return start(MyOrderActivity.class, shadowOf(mine).getNextStartedActivity());
    }

    /** The comment screen of a delivered order of all five packages, opened from my orders. */
    private OrderCommentActivity commentOnFiveItems() throws Exception {
        for (String packageId : new String[]{"1011", "1012", "1021", "2011", "2012"}) {
            call("addGoodsToCart", "packageId", packageId, "num", "1");
        }
        String settleNo = call("prebuildOrderByCart").getAsJsonObject("data").get("settleNo").getAsString();
        String orderNo = call("createOrder", "settleNo", settleNo, "addressId", "1")
                .getAsJsonObject("data").get("orderNo").getAsString();
        OrderCommentActivity comment = start(OrderCommentActivity.class, commentFromMyOrders(orderNo));
        waitFor(() -> shows(decor(comment), "Purifier A1 White"));
        return comment;
    }

    /** The list is scrolled to the item with the keyboard up, so it shows about one row. */
    private static void scrollTo(OrderCommentActivity comment, int item) {
        ((android.support.v7.widget.RecyclerView) comment.findViewById(R.id.recycler_view)).scrollToPosition(item);
        View window = comment.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 600);
    }

    @Test
    public void commentTypedForOneItemStaysOffTheRowsOfTheOthers() throws Exception {
        OrderCommentActivity comment = commentOnFiveItems();
        // the first item's comment is typed, then the list is scrolled down row by row
        android.support.v7.widget.RecyclerView rows = comment.findViewById(R.id.recycler_view);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_comment)).setText("Quiet at night");
        for (int item = 1; item < 5; item++) {
            scrollTo(comment, item);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                int shown = rows.getChildAdapterPosition(row);
                assertEquals("row of item " + shown, shown == 0 ? "Quiet at night" : "",
                        ((EditText) row.findViewById(R.id.et_comment)).getText().toString());
            }
        }
    }

    @Test
    public void photoAddedOnARowScrolledIntoViewGoesToItsItem() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        OrderCommentActivity comment = commentOnFiveItems();
        android.support.v7.widget.RecyclerView rows = comment.findViewById(R.id.recycler_view);
        for (int item = 1; item < 5; item++) {
            scrollTo(comment, item);
        }
        View last = rows.getLayoutManager().findViewByPosition(4);
        last.findViewById(R.id.grid_view).findViewById(R.id.style_riv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(comment).getNextStartedActivity();
        // the camera writes its photo where it was asked to
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
            picture.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(comment).receiveResult(camera, android.app.Activity.RESULT_OK, null);

        // the row shows the photo beside its add tile
        waitFor(() -> {
            scrollTo(comment, 4);
            View row = rows.getLayoutManager().findViewByPosition(4);
            return ((android.support.v7.widget.RecyclerView) row.findViewById(R.id.grid_view)).getAdapter().getItemCount() == 2;
        });
    }

    @Test
    public void secondPictureOfAReviewOpensTheImageScreenAtIt() throws Exception {
        String settleNo = call("prebuildOrderByPackageUnitIds", "packageId", "2011", "quantity", "1")
                .getAsJsonObject("data").get("settleNo").getAsString();
        JsonObject order = call("createOrder", "settleNo", settleNo, "addressId", "1").getAsJsonObject("data");
        MallRoutes.deliver(token, order.get("orderNo").getAsString());
        call("orderConfirm", "orderNo", order.get("orderNo").getAsString());
        call("createComment", "orderId", order.get("orderId").getAsString(), "productId", "201", "packageId", "2011",
                "content", "Fits the A1", "cover", "/img/c1.jpg,/img/c2.jpg");
        MyOrderActivity orders = myOrders();
        waitFor(() -> findText(decor(orders), "View reviews") != null);
        findText(decor(orders), "View reviews").performClick();
        OrderCommentActivity comment = start(OrderCommentActivity.class, shadowOf(orders).getNextStartedActivity());
        waitFor(() -> shows(decor(comment), "Fits the A1"));

        android.support.v7.widget.RecyclerView pics = comment.findViewById(R.id.grid_view);
        pics.getChildAt(1).findViewById(R.id.style_riv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(comment).getNextStartedActivity().getIntExtra("POSITION", -1));
    }

    @Test
    public void replyToAReplyStaysInTheThread() throws Exception {
        String question = "Does B2 humidify? " + token;
        call("createProductTopic", "productId", "102", "content", question);
        long topicId = 0;
        for (JsonElement topic : call("getProductTopicByPage", "productId", "102", "pageNum", "1", "pageSize", "100")
                .getAsJsonObject("data").getAsJsonArray("result")) {
            if (question.equals(topic.getAsJsonObject().get("content").getAsString())) {
                topicId = topic.getAsJsonObject().get("id").getAsLong();
            }
        }
        call("replyProductTopic", "topicId", String.valueOf(topicId), "productId", "102", "content", "It does");
        SubTopicActivity thread = start(SubTopicActivity.class,
                SubTopicActivity.newIntent(RuntimeEnvironment.getApplication(), 102, topicId));
        waitFor(() -> shows(decor(thread), "It does"));

        android.support.v7.widget.RecyclerView rows = thread.findViewById(R.id.recycler_view);
        rows.getChildAt(0).findViewById(R.id.btn_reply).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText input = thread.findViewById(R.id.et_topic);
        String reply = "How much? " + token;
        input.setText(input.getText() + reply);
        thread.findViewById(R.id.btn_post_topic).performClick();

        // the sent reply leaves the input box and comes back as a row of the thread
        waitFor(() -> input.getText().length() == 0 && shows(decor(thread), reply));
        String thread102 = call("getChildTopicByPage", "productId", "102", "topicId", String.valueOf(topicId),
                "pageNum", "1", "pageSize", "10").toString();
        assertTrue(thread102, thread102.contains(reply) && thread102.contains("\"toNickname\":\"mall user\""));
    }
}
