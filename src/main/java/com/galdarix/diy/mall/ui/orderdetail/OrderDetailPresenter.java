/*
 * Presenter for the order detail screen. It starts Rx requests through DataManager, runs them on
 * the view's scheduler, maps responses into view models and hands results or errors to the
 * container view, which also keeps each Subscription. getOrderInfo turns the order response into
 * an ordered list of OrderInfoItem rows via parseOrderInfo. Submitting either creates the order
 * with the given address or first loads the user's addresses and picks a default, then opens
 * payment with the new order id. The nested item classes are the rows, each reporting a fixed view
 * type number, and the separate Action and Func classes reach the view through the package-private
 * containerView field.
 */
package com.galdarix.diy.mall.ui.orderdetail;

import android.text.TextUtils;

import com.galdarix.diy.mall.base.NotProguard;
import com.galdarix.diy.mall.data.DataManager;
import com.galdarix.diy.mall.data.model.DeliveryAddress.ListAddress;
import com.galdarix.diy.mall.data.model.InvoiceModel;
import com.galdarix.diy.mall.data.model.MyOrderModel.OrderItem.DetailItem;
import com.galdarix.diy.mall.data.model.OrderButtons;
import com.galdarix.diy.mall.ui.invoice.InvoiceActivity;
import com.galdarix.diy.mall.ui.orderdetail.OrderDetailContract.OrderInfoItem;
import com.galdarix.diy.util.JsonPathDocument;
import com.galdarix.diy.util.LogUtil;
import com.jayway.jsonpath.TypeRef;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    private DataManager dataManager;
    /**
     * Package-private so the callback classes in this package can deliver results and errors to
     * the view.
     */
    OrderDetailContract.ContainerView containerView;

    @Inject
    public OrderDetailPresenter(DataManager dataManager,
                                OrderDetailContract.ContainerView containerView) {
        this.dataManager = dataManager;
        this.containerView = containerView;
    }

    @Inject
    void registerView() {
        containerView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    /**
     * Row for an image and its caption; parseOrderInfo adds it only for ZS orders.
     */
    static class ImageItem implements OrderInfoItem {
        public String imgSrc;
        public String description;

        public ImageItem(String imgSrc, String description) {
            this.imgSrc = imgSrc;
            this.description = description;
        }

        public int getType() {
            return 5;
        }
    }

    /**
     * Separator row, appended after the shop products for every order.
     */
    static class DividerItem implements OrderInfoItem {
        public int getType() {
            return 4;
        }
    }

    /**
     * Filled by JsonPath from each element of $.data.shopProductsList; the public fields are named
     * after the JSON keys so the mapper can fill them.
     */
    static public class ShopProduct implements NotProguard, OrderInfoItem {
        public long shopId;
        public String shopName;
        public String logo;
        public List<DetailItem> orderDetailItems;

        public int getType() {
            return 3;
        }
    }

    /**
     * Price summary row; the number fields are boxed Floats, so they can hold null.
     */
    static public class PriceDetailItem implements OrderInfoItem {
        public Float totalMoney;
        public Float ecouponMoney;
        public Float payMoney;
        public String createTime;
        public boolean isZcOrder;
        public Float firstPrice;
        public Float secondPriceSum;
        public int statusNo;
        public String zcFailureMsg;
        public int stage;
        public String endTime;

        public PriceDetailItem(Float totalMoney,
                               Float ecouponMoney,
                               Float payMoney,
                               String createTime,
                               boolean isZcOrder,
                               Float firstPrice,
                               Float secondPriceSum,
                               int statusNo,
                               String zcFailureMsg,
                               int stage,
                               String endTime
                               ) {
            this.totalMoney = totalMoney;
            this.ecouponMoney = ecouponMoney;
            this.payMoney = payMoney;
            this.createTime = createTime;
            this.isZcOrder = isZcOrder;
            this.firstPrice = firstPrice;
            this.secondPriceSum = secondPriceSum;
            this.statusNo = statusNo;
            this.zcFailureMsg = zcFailureMsg;
            this.stage = stage;
            this.endTime = endTime;
        }

        /**
         * Short form used for ZS orders: isZcOrder stays false, firstPrice, secondPriceSum and the
         * two strings stay null, and stage stays 0.
         */
        public PriceDetailItem(Float totalMoney,
                               Float ecouponMoney,
                               Float payMoney,
                               String createTime,
                               int statusNo
                               ) {
            this.totalMoney = totalMoney;
            this.ecouponMoney = ecouponMoney;
            this.payMoney = payMoney;
            this.createTime = createTime;
            this.statusNo = statusNo;
        }

        public int getType() {
            return 9;
        }
    }

    static class EmptyItem implements OrderInfoItem {
        public int getType() {
            return 6;
        }
    }

    /**
     * Row showing only the amount to pay, used in place of the invoice and price rows in one ZS
     * case.
     */
    static class PayMoneyItem implements OrderInfoItem {
        public Float payMoney;

        public PayMoneyItem(Float payMoney) {
            this.payMoney = payMoney;
        }
        public int getType() {
            return 7;
        }
    }

    /**
     * Address row. It extends ListAddress so it can be read straight from $.data.address or built
     * from contact data.
     */
    static class OrderAddress extends ListAddress implements OrderInfoItem {
        private int index;

        public int getType() {
            return 2;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Copies id, default flag, name, detail address and mobile; index and any other
         * ListAddress fields keep their values.
         */
        public void setAddress(ListAddress a) {
            setId(a.getId());
            setIsDefault(a.getIsDefault());
            setName(a.getName());
            setDetailAddress(a.getDetailAddress());
            setMobile(a.getMobile());
        }
    }

    /**
     * Result of parseOrderInfo: the rows in display order, plus the buttons, status, amount, order
     * number and optional leave time the view needs around the list.
     */
    static class OrderDetailInfo {
        public String orderNo;
        public String leaveTime;
        public List<OrderInfoItem> items;
        public OrderButtons buttons;
        public int statusNo;
        public Float payMoney;

        public OrderDetailInfo(List<OrderInfoItem> items, OrderButtons buttons, int statusNo, Float payMoney) {
            this.items = items;
            this.buttons = buttons;
            this.statusNo = statusNo;
            this.payMoney = payMoney;
        }
    }

    /**
     * First row of every order; it carries the logistics button flag taken from the buttons block.
     */
    static class OrderStatusItem implements OrderInfoItem {
        public String orderStatus;
        public String orderNo;
        public boolean logisticsBtn;
        public int statusNo;

        public OrderStatusItem(String orderStatus, String orderNo, boolean logisticsBtn, int statusNo) {
            this.orderStatus = orderStatus;
            this.orderNo = orderNo;
            this.logisticsBtn = logisticsBtn;
            this.statusNo = statusNo;
        }

        public int getType() {
            return 1;
        }
    }

    /**
     * Invoice row with the invoice type and title read from the response.
     */
    static class InvoiceItem implements OrderInfoItem {
        public int invoiceType;
        public String invoiceTop;

        public InvoiceItem(int invoiceType, String invoiceTop) {
            this.invoiceType = invoiceType;
            this.invoiceTop = invoiceTop;
        }

        public int getType() {
            return 8;
        }
    }

    @Override
    public void getOrderInfo(String orderNo, String orderId, String info) {
        // The response is mapped by ResponseMapper before scheduling, so an exception thrown there
        // reaches OrderInfoErrorAction like a network error.
        Subscription subscription = containerView.observableOnScheduler(
                dataManager.getOrderById(orderId, orderNo).map(ResponseMapper.create(this, info)))
            .subscribe(ShowOrderInfoAction.create(this), OrderInfoErrorAction.create(this));
        containerView.manageSubscription(subscription);
    }

    // Builds the list items shown on the order detail page from the response
    OrderDetailInfo parseOrderInfo(String info, JsonPathDocument document) {
        // A missing model counts as "PT", which takes the non-ZS branch below.
        String model = document.readStringAt("$.data.model");
        if (model == null) {
            model = "PT";
        }
        int statusNo = document.readIntAt("$.data.orderStatusNo");
        OrderButtons buttons = document.read("$.data.buttons", OrderButtons.class);
        List<OrderInfoItem> items = new ArrayList<>();
        String orderStatus = document.readStringAt("$.data.orderStatus");
        String orderNo = document.readStringAt("$.data.orderNo");
        // The logistics flag moves onto the status row and is then cleared, so the OrderButtons
        // passed on carry it as false.
        items.add(new OrderStatusItem(orderStatus, orderNo, buttons.isLogisticsBtn(), statusNo));
        buttons.setLogisticsBtn(false);
        // The address row's position is remembered so the ZS branch can replace it; it is index 1,
        // right after the status row.
        int addressIndex = items.size();
        items.add(document.read("$.data.address", OrderAddress.class));
        // Each shop becomes its own row, in response order; the rows so far are status, address,
        // shops, then the divider.
        items.addAll(document.readList("$.data.shopProductsList", new TypeRef<List<ShopProduct>>() {}));
        items.add(new DividerItem());
        Float payMoney = document.readFloatAt("$.data.payMoney");
        // orderNo is read again only when the path exists, so the result's orderNo is null
        // otherwise.
        String existingOrderNo = document.hasPath("$.data.orderNo") ? document.readStringAt("$.data.orderNo") : null;
        // ZS orders add optional image rows and then, depending on status and info, either a pay
        // row or invoice and price rows; every other model always gets invoice and price rows.
        if (model.equals("ZS")) {
            String imgSrc = document.readStringAt("$.data.imgSrc");
            String description = document.readStringAt("$.data.description");
            // An empty or null image URL adds no row, and a null description becomes an empty
            // string.
            if (!TextUtils.isEmpty(imgSrc)) {
                items.add(new ImageItem(imgSrc, description == null ? "" : description));
            }
            String designImgUrl = document.readStringAt("$.data.desginImgUrl");
            if (!TextUtils.isEmpty(designImgUrl)) {
                // The design image row has a null description.
                items.add(new ImageItem(designImgUrl, null));
            }
            // Both the order id and info must be empty. items.set keeps the replacement at
            // addressIndex, so the row order is unchanged.
            if (TextUtils.isEmpty(document.readStringAt("$.data.orderId")) && TextUtils.isEmpty(info)) {
                // No order yet: show the contact person in place of the delivery address
                String contact = document.readStringAt("$.data.contact");
                String mobile = document.readStringAt("$.data.mobile");
                OrderAddress address = new OrderAddress();
                address.setMobile(mobile);
                address.setName(contact);
                items.set(addressIndex, address);
            }
            // Status 101 with non-empty info shows only the pay amount, and a status below 100
            // shows invoice and price rows. Any other case, for example 101 without info or status
            // 150, adds neither.
            if (statusNo == 101 && !TextUtils.isEmpty(info)) {
                items.add(new PayMoneyItem(payMoney));
            } else if (statusNo < 100) {
                int invoiceType = document.readIntAt("$.data.invoiceType");
                String invoiceTop = document.readStringAt("$.data.invoiceTop");
                items.add(new InvoiceItem(invoiceType, invoiceTop));
                Float totalMoney = document.readFloatAt("$.data.totalMoney");
                Float ecouponMoney = document.readFloatAt("$.data.ecouponMoney");
                String createTime = document.readStringAt("$.data.createTime");
                items.add(new PriceDetailItem(totalMoney, ecouponMoney, payMoney, createTime, statusNo));
            }
        } else {
            int invoiceType = document.readIntAt("$.data.invoiceType");
            String invoiceTop = document.readStringAt("$.data.invoiceTop");
            items.add(new InvoiceItem(invoiceType, invoiceTop));
            // isZcOrder is true only for model ZC; PT and other models share this branch with it
            // false.
            boolean isZcOrder = model.equals("ZC");
            Float totalMoney = document.readFloatAt("$.data.totalMoney");
            Float ecouponMoney = document.readFloatAt("$.data.ecouponMoney");
            String createTime = document.readStringAt("$.data.createTime");
            Float firstPrice = document.readFloatAt("$.data.firstPrice");
            Float secondPrice = document.readFloatAt("$.data.secondPrice");
            // The end time is passed only when the buttons block enables its end-time button;
            // otherwise it is null.
            String endTime = buttons.isEndTimeBtn() ? buttons.getEndTime() : null;
            // Second price shown is secondPrice plus ecouponMoney, for example 80 + 20 = 100. A
            // missing secondPrice gives null, and a missing ecouponMoney counts as 0.
            items.add(new PriceDetailItem(totalMoney, ecouponMoney, payMoney, createTime, isZcOrder, firstPrice,
                    secondPrice == null ? null : secondPrice + (ecouponMoney == null ? 0f : ecouponMoney),
                    statusNo, buttons.getZcFailureMsg(), buttons.getStage(), endTime));
        }
        // leaveTime stays null unless $.data.orderLeaveTime exists.
        OrderDetailInfo orderDetailInfo = new OrderDetailInfo(items, buttons, statusNo, payMoney);
        if (document.hasPath("$.data.orderLeaveTime")) {
            orderDetailInfo.leaveTime = document.readStringAt("$.data.orderLeaveTime");
        }
        orderDetailInfo.orderNo = existingOrderNo;
        return orderDetailInfo;
    }

    @Override
    public void getMineAvailableEcouponList(String settleNo) {
        // Unlike getOrderInfo, the map step is applied to the observable after
        // observableOnScheduler. Results go to CouponListAction and errors to CouponErrorAction.
        Subscription subscription = containerView.observableOnScheduler(dataManager.getMineAvailableEcouponList(settleNo))
                .map(CouponListMapper.create(this))
                .subscribe(CouponListAction.create(this), CouponErrorAction.create(this));
        containerView.manageSubscription(subscription);
    }

    @Override
    public void submitOrder(float amount,
                            String settleNo,
                            long couponId,
                            long addressId,
                            long invoiceId) {
        // A positive addressId is used directly. Zero or a negative value starts a fetch of the
        // user's addresses, and ListLoadAction carries the other arguments so ordering can
        // continue once they arrive.
        if (addressId > 0) {
            createOrder(amount,
                    settleNo,
                    couponId,
                    addressId,
                    invoiceId);
        } else {
            this.containerView.manageSubscription(
                    containerView.observableOnScheduler(dataManager.getMineAddress())
                            .map(AddressListMapper.create(this))
                            .subscribe(ListLoadAction.create(this,
                                            amount,
                                            settleNo,
                                            couponId,
                                            invoiceId),
                                    ErrorAction.create(this)));
        }
    }

    // Uses the default address, or the first one when none is marked as default
    void createOrderWithDefaultAddress(float amount,
                                       String settleNo,
                                       long couponId,
                                       long invoiceId,
                                       List<ListAddress> addresses) {
        // Example: flags N, Y, Y give the id of the second address, since the loop stops at the
        // first Y. All N gives the first address, and an empty list leaves 0.
        long addressId = 0L;
        for (ListAddress address : addresses) {
            // Only the exact string "Y" marks the default.
            if (address.getIsDefault().equals("Y")) {
                addressId = address.getId();
                break;
            }
        }
        // With an empty list, the order is still created, with address id 0.
        createOrder(amount,
                settleNo,
                couponId,
                addressId == 0L && addresses.size() > 0 ? addresses.get(0).getId() : addressId,
                invoiceId);
    }

    @Override
    public void getDefaultInvoiceData() {
        // This request skips observableOnScheduler and only moves delivery to the main thread.
        // ResponseExtractor reduces the response before InvoiceConsumer sees it, and errors go to
        // ErrorLogger rather than the view.
        Subscription subscription = dataManager.getInvoiceByUserId(1)
            .map(ResponseExtractor.getInstance())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(InvoiceConsumer.create(this),
                ErrorLogger.getInstance());
        containerView.manageSubscription(subscription);
    }

    static InvoiceModel readDefaultInvoice(JsonPathDocument document) {
        // Null when the response has no eInvoice block, which applyDefaultInvoice then ignores.
        return document.hasPath("$.data.eInvoice") ? document.read("$.data.eInvoice", InvoiceModel.class) : null;
    }

    void applyDefaultInvoice(InvoiceModel model) {
        // Only the personal invoice is used; without it, the view's invoice data is left as it
        // was.
        if (model != null && model.getPersonal() != null) {
            InvoiceActivity.InvoiceData data = new InvoiceActivity.InvoiceData();
            data.setId(model.getPersonal().getId());
            data.setType(model.getPersonal().geteInvoiceType());
            containerView.setInvoiceData(data);
        }
    }

    static void logInvoiceError(Throwable throwable) {
        // Only the message is logged, not the stack trace.
        LogUtil.log(throwable.getMessage());
    }

    @Override
    public void createOrder(float amount,
                            String settleNo,
                            long couponId,
                            long addressId,
                            long invoiceId) {
        // The settle number and amount are captured in GotoPayAction for the payment step; the new
        // order id comes from the response.
        this.containerView.manageSubscription(
                containerView.observableOnScheduler(
                        dataManager.createOrder(
                                settleNo,
                                couponId,
                                addressId,
                                invoiceId))
                .subscribe(GotoPayAction.create(this, settleNo, amount),
                        PayErrorAction.create(this)));
    }

    /**
     * Static entry points that forward to this class's methods, taking the presenter as an
     * explicit argument where one is needed.
     */
    static Object mapOrderInfo(OrderDetailPresenter presenter, String info, JsonPathDocument document) {
        return presenter.parseOrderInfo(info, document);
    }

    static void onAddressesLoaded(OrderDetailPresenter presenter, float amount, String settleNo, long couponId,
                            long invoiceId, List addresses) {
        // The raw List is cast unchecked to ListAddress elements, relying on AddressListMapper
        // having produced it.
        presenter.createOrderWithDefaultAddress(amount, settleNo, couponId, invoiceId, (List<ListAddress>) addresses);
    }

    static void onInvoiceLoaded(OrderDetailPresenter presenter, InvoiceModel model) {
        presenter.applyDefaultInvoice(model);
    }

    static void onError(OrderDetailPresenter presenter, Throwable throwable) {
        presenter.containerView.handleMessage(throwable);
    }

    static Object mapDefaultInvoice(JsonPathDocument document) {
        return readDefaultInvoice(document);
    }

    static void onInvoiceError(Throwable throwable) {
        logInvoiceError(throwable);
    }
}
