package com.galdarix.diy.mall;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galdarix.diy.mall.api.MallAPI;
import com.galdarix.diy.mall.ui.address.EditAddressActivity;
import com.galdarix.diy.mall.ui.collection.CollectionActivity;
import com.galdarix.diy.mall.ui.fillorder.FillOrderActivity;
import com.galdarix.diy.mall.ui.order.MyOrderActivity;
import com.galdarix.diy.mall.ui.orderdetail.OrderDetailActivity;
import com.galdarix.diy.mall.ui.productdetail.ProductDetailActivity;
import com.galdarix.diy.mall.ui.shoppingcart.ShoppingCartActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talderel.www.uHomeHaierGoodAir.activity.home.store.StoreFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mall's jobs, each from where the app opens it, against the mall stand-in (MallRoutes,
 * seed/mall.json: shop 20 with purifiers A1 and B2 and a HEPA filter; a new user has one address
 * and the coupon "50 off 500").
 */
@RunWith(RobolectricTestRunner.class)
public class MallJobsTest {
    private String token;
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        MallAPI.init(app, "YOUR_WECHAT_APP_ID", 20, "air_home", "YOUR_NTALKER_SETTING_ID");
        token = "user-" + UUID.randomUUID();
        MallAPI.getInstance().setAccessToken(token);
    }

    // ---------- helpers ----------

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        StringBuilder shown = new StringBuilder("timed out; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "; shown:");
        for (ActivityController<?> controller : STARTED) {
            shown.append(' ').append(controller.get().getClass().getSimpleName())
                    .append(texts(controller.get().getWindow().getDecorView()));
        }
        throw new AssertionError(shown.toString());
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static boolean shows(View root, String text) {
        for (String shown : texts(root)) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().trim().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void layout(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    static View decor(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        layout(decor);
        return decor;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    /** Screens of one test must not see the bus events of the next. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : STARTED) {
            controller.pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** The test's own call to the mall stand-in, as the logged-in user. */
    JsonObject call(String name, String... params) throws Exception {
        return post(token, name, params);
    }

    /** A call to the mall stand-in, as the user of the token. */
    static JsonObject post(String token, String name, String... params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            query.append(query.length() == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("http://shop.example/services/app/" + name).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Cookie", "diyidptoken=" + token);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(query.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new Gson().fromJson(scanner.useDelimiter("\\A").next(), JsonObject.class);
        }
    }

    /** An unpaid order of one HEPA filter L (259.00), made through the stand-in. */
    String placeOrder() throws Exception {
        String settleNo = call("prebuildOrderByPackageUnitIds", "packageId", "2012", "quantity", "1")
                .getAsJsonObject("data").get("settleNo").getAsString();
        return call("createOrder", "settleNo", settleNo, "addressId", "1")
                .getAsJsonObject("data").get("orderId").getAsString();
    }

    // ---------- jobs ----------

    @Test
    public void storeTabShowsTheMallHome() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), new StoreFragment()).commitNow();

        waitFor(() -> shows(decor(activity), "Hot now"));
        View decor = decor(activity);
        assertTrue(texts(decor).toString(), texts(decor).contains("Recommend"));
        assertTrue(texts(decor).toString(), shows(decor, "Purifier A1"));
        assertTrue(texts(decor).toString(), shows(decor, "HEPA Filter"));

        // a group tab, shown beside the others, shows that group's products only
        ((View) findText(decor(activity), "Filters").getParent()).performClick();
        waitFor(() -> !shows(decor(activity), "Purifier A1"));
        assertTrue(texts(decor(activity)).toString(), shows(decor(activity), "HEPA Filter"));
    }

    @Test
    public void groupTabStillWorksAfterTheMallViewIsMadeAgain() throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        STARTED.add(controller);
        FragmentActivity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        StoreFragment store = new StoreFragment();
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), store).commitNow();
        waitFor(() -> shows(decor(activity), "Purifier A1"));

        // the store's view, and so the mall's, is destroyed and made again (as back from the back stack)
        activity.getSupportFragmentManager().beginTransaction().detach(store).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(store).commitNow();
        waitFor(() -> shows(decor(activity), "Purifier A1") && findText(decor(activity), "Filters") != null);

        ((View) findText(decor(activity), "Filters").getParent()).performClick();
        waitFor(() -> !shows(decor(activity), "Purifier A1"));
        assertTrue(texts(decor(activity)).toString(), shows(decor(activity), "HEPA Filter"));
    }

    @Test
    public void productSpecIsPickedAndAddedToTheCart() throws Exception {
        ProductDetailActivity activity = start(ProductDetailActivity.class,
                ProductDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 101, 0));
        waitFor(() -> shows(decor(activity), "30 m2") && activity.findViewById(R.id.btn_add_to_shopping_car) != null);

        activity.findViewById(R.id.btn_add_to_shopping_car).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Grey") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(decorOf(dialog), "Grey").performClick();
        waitFor(() -> shows(decor(activity), "1349.00"));
        activity.findViewById(R.id.btn_add_to_shopping_car).performClick();

        waitFor(() -> call("getCurrentCart").toString().contains("Purifier A1 Grey"));
    }

    static View decorOf(Dialog dialog) {
        View decor = dialog.getWindow().getDecorView();
        layout(decor);
        return decor;
    }

    @Test
    public void cartAmountChangesTheTotal() throws Exception {
        call("addGoodsToCart", "packageId", "2011", "num", "1");
        ShoppingCartActivity activity = start(ShoppingCartActivity.class,
                ShoppingCartActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> shows(decor(activity), "199.00"));

        activity.findViewById(R.id.amount_plus).performClick();
        waitFor(() -> shows(decor(activity), "398.00"));
        assertTrue(call("getCurrentCart").toString().contains("\"quantity\":2"));
    }

    @Test
    public void orderIsFilledWithAddressAndCouponAndItsPaymentEndsUnpaid() throws Exception {
        FillOrderActivity activity = start(FillOrderActivity.class,
                FillOrderActivity.createIntent(RuntimeEnvironment.getApplication(), 1011, 1, null));
        waitFor(() -> shows(decor(activity), "1 Haier Road"));

        waitFor(() -> shows(decor(activity), "Coupon available") && activity.findViewById(R.id.tv_coupon) != null);
        activity.findViewById(R.id.tv_coupon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v7.app.AlertDialog chooser = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(chooser);
        chooser.getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(decor(activity)).toString(), shows(decor(activity), "1249.00"));

        activity.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MyOrderActivity.class.getName());
        });
        // the payment was tried and refused, so the unpaid orders are shown
        assertEquals("appNonpay", shadowOf(activity).peekNextStartedActivity().getStringExtra("STATUS"));
        JsonObject order = call("getMyOrderByPage", "status", "appNonpay", "pageNum", "1", "pageSize", "10")
                .getAsJsonObject("data").getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(1249.0, order.get("payMoney").getAsDouble(), 0.001);
        assertEquals(50.0, order.get("ecouponMoney").getAsDouble(), 0.001);
    }

    @Test
    public void myOrdersListTheOrderAndItsDetailCancelsIt() throws Exception {
        String orderId = placeOrder();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MallAPI.getInstance().gotoWaitPaymentOrdersActivity(host);
        MyOrderActivity orders = start(MyOrderActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> shows(decor(orders), "HEPA Filter L"));

        android.support.v7.widget.RecyclerView list = orders.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        Intent detailIntent = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        OrderDetailActivity detail = start(OrderDetailActivity.class, detailIntent);
        waitFor(() -> shows(decor(detail), "Unpaid"));
        assertTrue(texts(decor(detail)).toString(), shows(decor(detail), "NO" + orderId));
        assertTrue(texts(decor(detail)).toString(), shows(decor(detail), "1 Haier Road"));
        assertNull(texts(decor(detail)).toString(), findText(decor(detail), "Confirm"));
        // a plain order's amounts have their labels, and no deposit row
        assertNotNull(texts(decor(detail)).toString(), findText(decor(detail), "Total"));
        assertNull(texts(decor(detail)).toString(), findText(decor(detail), "Deposit paid"));

        // "Cancel the order" asks first; its Confirm cancels the order
        findText(decor(detail), "Cancel the order").performClick();
        findText(decorOf(ShadowDialog.getLatestDialog()), "Confirm").performClick();
        waitFor(() -> shows(decor(detail), "Cancelled"));
    }

    @Test
    public void productIsCollectedAndShownInTheCollection() throws Exception {
        ProductDetailActivity activity = start(ProductDetailActivity.class,
                ProductDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 102, 0));
        waitFor(() -> shows(decor(activity), "50 m2") && activity.findViewById(R.id.ibtn_collect) != null);
        activity.findViewById(R.id.ibtn_collect).performClick();
        waitFor(() -> call("getProductCollectByPage", "pageNum", "1", "pageSize", "10").toString().contains("Purifier B2"));

        MallAPI.getInstance().gotoCollectionActivity(activity);
        CollectionActivity collection = start(CollectionActivity.class, shadowOf(activity).getNextStartedActivity());
        waitFor(() -> shows(decor(collection), "Purifier B2"));
    }

    @Test
    public void productCommentsTabListsAllItsComments() throws Exception {
        String settleNo = call("prebuildOrderByPackageUnitIds", "packageId", "1021", "quantity", "1")
                .getAsJsonObject("data").get("settleNo").getAsString();
        JsonObject order = call("createOrder", "settleNo", settleNo, "addressId", "1").getAsJsonObject("data");
        standin.MallRoutes.deliver(token, order.get("orderNo").getAsString());
        String first = "Quiet at night " + token;
        String second = "Easy to clean " + token;
        for (String content : new String[]{first, second}) {
            call("createComment", "orderId", order.get("orderId").getAsString(), "productId", "102",
                    "packageId", "1021", "content", content);
        }

        ProductDetailActivity activity = start(ProductDetailActivity.class,
                ProductDetailActivity.createIntent(RuntimeEnvironment.getApplication(), 102, 0));
        android.support.v7.widget.RecyclerView rows = activity.findViewById(R.id.recycler_view);
        waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            View tab = decor(activity).findViewById(R.id.rbtn_comment);
            return tab != null && tab.isShown();
        });
        decor(activity).findViewById(R.id.rbtn_comment).performClick();
        waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return shows(decor(activity), first) && shows(decor(activity), second);
        });
    }

    @Test
    public void newAddressWithAnEmptyFieldIsRefusedThenSavedWithThePickedRegion() throws Exception {
        EditAddressActivity edit = start(EditAddressActivity.class,
                EditAddressActivity.createIntent(RuntimeEnvironment.getApplication(), 0, false));
        ((TextView) edit.findViewById(R.id.et_name)).setText("Wang Fang");
        ((TextView) edit.findViewById(R.id.et_address)).setText("8 Garden Street");
        edit.findViewById(R.id.tv_region).performClick();
        // the region picker lists the bundled provinces, then the cities and districts of the one tapped
        for (String place : new String[]{"Guangdong", "Shenzhen", "Nanshan"}) {
            waitFor(() -> findText(decorOf(ShadowDialog.getLatestDialog()), place) != null);
            ((View) findText(decorOf(ShadowDialog.getLatestDialog()), place).getParent()).performClick();
        }
        waitFor(() -> shows(decor(edit), "Guangdong Shenzhen Nanshan"));

        edit.findViewById(R.id.btn_save).performClick();
        assertEquals(edit.getString(R.string.address_incomplete), ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.et_mobile)).setText("13900000002");
        edit.findViewById(R.id.btn_save).performClick();
        waitFor(edit::isFinishing);
        assertTrue(call("getMineAddress").toString().contains("Guangdong Shenzhen Nanshan 8 Garden Street"));
    }

    @Test
    public void pickedRegionIsChangedOnTheNextOpening() throws Exception {
        EditAddressActivity edit = start(EditAddressActivity.class,
                EditAddressActivity.createIntent(RuntimeEnvironment.getApplication(), 0, false));
        for (String[] places : new String[][]{{"Guangdong", "Shenzhen", "Nanshan"}, {"Shandong", "Qingdao", "Laoshan"}}) {
            edit.findViewById(R.id.tv_region).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            picker.findViewById(R.id.tv_selected_province).performClick();
            for (String place : places) {
                waitFor(() -> findText(decorOf(picker), place) != null);
                ((View) findText(decorOf(picker), place).getParent()).performClick();
            }
            waitFor(() -> shows(decor(edit), String.join(" ", places)));
        }
    }

    @Test
    public void provinceTabTakenBeforeTheCitiesComeKeepsTheProvinces() throws Exception {
        EditAddressActivity edit = start(EditAddressActivity.class,
                EditAddressActivity.createIntent(RuntimeEnvironment.getApplication(), 0, false));
        edit.findViewById(R.id.tv_region).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        waitFor(() -> findText(decorOf(picker), "Guangdong") != null);
        // Guangdong is tapped, and the province tab taken again before its cities have come
        ((View) findText(decorOf(picker), "Guangdong").getParent()).performClick();
        picker.findViewById(R.id.tv_selected_province).performClick();
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(decorOf(picker), "Shandong"));
        assertNull(findText(decorOf(picker), "Shenzhen"));
    }

    @Test
    public void provinceRowTappedBeforeTheCitiesComeIsNotTakenAsTheCity() throws Exception {
        EditAddressActivity edit = start(EditAddressActivity.class,
                EditAddressActivity.createIntent(RuntimeEnvironment.getApplication(), 0, false));
        edit.findViewById(R.id.tv_region).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        waitFor(() -> findText(decorOf(picker), "Guangdong") != null);
        // Guangdong is tapped; in a later frame (the tap's debounce over), before its cities have come,
        // a Shandong row still on screen is tapped
        ((View) findText(decorOf(picker), "Guangdong").getParent()).performClick();
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        TextView shandong = findText(decorOf(picker), "Shandong");
        if (shandong != null) {
            ((View) shandong.getParent()).performClick();
        }
        assertEquals(edit.getString(R.string.please_select),
                ((TextView) picker.findViewById(R.id.tv_selected_city)).getText().toString());
        waitFor(() -> findText(decorOf(picker), "Shenzhen") != null);
    }

    @Test
    public void regionRowTappedWhileTheListIsReplacedIsIgnored() throws Exception {
        EditAddressActivity edit = start(EditAddressActivity.class,
                EditAddressActivity.createIntent(RuntimeEnvironment.getApplication(), 0, false));
        edit.findViewById(R.id.tv_region).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        waitFor(() -> findText(decorOf(picker), "Guangdong") != null);
        android.support.v7.widget.RecyclerView rows = picker.findViewById(R.id.recycler_view);
        // the cities replace the provinces; a province row still on screen is tapped after the list has
        // changed and before it is laid out again (the list's own observer, set again, hears of the change first)
        rows.getAdapter().registerAdapterDataObserver(new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                rows.getAdapter().unregisterAdapterDataObserver(this);
                rows.getChildAt(0).performClick();
            }
        });
        rows.setAdapter(rows.getAdapter());
        List<Throwable> thrown = java.util.Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> thrown.add(error));
        try {
            ((View) findText(decorOf(picker), "Guangdong").getParent()).performClick();
            waitFor(() -> findText(decorOf(picker), "Shenzhen") != null);
            assertTrue(thrown.toString(), thrown.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
    }
}
