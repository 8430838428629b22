/*
 * Models one buyer order as a main order that holds a list of line items, each of which carries
 * its own list of detail items, and detail items can in turn hold comment entries. The top-level
 * class only stores values through getters and setters. OrderItem, DetailItem and OrderComment
 * also implement Android's Parcelable protocol. Each nested class writes its fields to a Parcel in
 * a fixed sequence and reads them back through a protected Parcel constructor in the same
 * sequence. Nested lists are written and rebuilt through the CREATOR of their element type, so
 * OrderItem's parcel embeds every DetailItem, and each DetailItem embeds its OrderComment entries.
 */
package com.galdarix.diy.mall.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galdarix.diy.mall.base.NotProguard;

import java.util.List;

/**
 * Holds main-order values as plain fields with direct accessors and no logic. The class itself
 * does not implement Parcelable, so only its nested types can travel through a Parcel.
 */
public class MyOrderModel implements NotProguard {

    private long id;
    private String createTime;
    private int status;
    private String mainOrderStatusName;
    /**
     * Both money amounts are boxed Floats, so null can stand for a missing amount. The getters
     * hand back that null unchanged, and a caller that unboxes it will get a NullPointerException.
     */
    private Float mainTotalMoney;
    private Float mainPayMoney;
    /**
     * This buyer id is a primitive long, so it defaults to 0 when it is never set. OrderItem keeps
     * its own buyerId as a String instead.
     */
    private long buyerId;
    private String diyOrderId;
    /**
     * The setter stores the caller's list reference directly, so later edits to that list show
     * through getOrderItems. The field is null until the setter is called.
     */
    private List<OrderItem> orderItems;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMainOrderStatusName() {
        return mainOrderStatusName;
    }

    public void setMainOrderStatusName(String mainOrderStatusName) {
        this.mainOrderStatusName = mainOrderStatusName;
    }

    public Float getMainTotalMoney() {
        return mainTotalMoney;
    }

    public void setMainTotalMoney(Float mainTotalMoney) {
        this.mainTotalMoney = mainTotalMoney;
    }

    public Float getMainPayMoney() {
        return mainPayMoney;
    }

    public void setMainPayMoney(Float mainPayMoney) {
        this.mainPayMoney = mainPayMoney;
    }

    public long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(long buyerId) {
        this.buyerId = buyerId;
    }

    public String getDiyOrderId() {
        return diyOrderId;
    }

    public void setDiyOrderId(String diyOrderId) {
        this.diyOrderId = diyOrderId;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    /**
     * Represents one line of an order. Its parcel format begins with whatever the base class
     * OrderButtons writes and reads, followed by every field declared here. Field types decide the
     * Parcel call used for each: String fields go through writeString/readString, primitives
     * through writeInt/writeLong, and boxed Float, Long and Boolean values through
     * writeValue/readValue. Changing a field's type or adding a field therefore means changing
     * both the constructor and writeToParcel at the same position.
     */
    public static class OrderItem extends OrderButtons implements NotProguard {

        private String orderNo;
        private String diyOrderId;
        private String dcreateTime;
        private String secondPayTime;
        private String deliveryDemand;
        private String buyerMobile;
        private String notes;
        private String buyerAddress;
        private String createTime;
        private String invoiceCompany;
        private String bankAccount;
        private String buyerId;
        private String deliveryTime;
        private String productName;
        private String invoiceTitle;
        private String packageCover;
        private String code;
        private String channel;
        private String buyerName;
        private String settleStatus;
        private String model;
        /**
         * A primitive long that is parcelled with writeLong. It reads back as 0 when it was never
         * set, never as null.
         */
        private long packageId;
        private String coupon;
        private String packageSn;
        private String spStatus;
        private String registerBank;
        private String productCover;
        /**
         * Stored as a boxed Long so that the parcel can carry null through writeValue.
         * getProductId turns a null into 0.
         */
        private Long productId;
        private String flName;
        /**
         * A tri-state value: null, true or false. writeValue and readValue keep null distinct from
         * false across a parcel round trip.
         */
        private Boolean zcFailureBtn;
        private String type;
        private Float firstPayMoney;
        private String fromFlag;
        private String price;
        private String payTime;
        private String shopId;
        private Float totalPrice;
        private Float originPrice;
        private String finishTime;
        /**
         * quantity, status and invoiceType are primitive ints that use writeInt/readInt, so an
         * unset value arrives as 0.
         */
        private int quantity;
        private Float payMoney;
        private String hbaseItemId;
        private String payUrl;
        private String payCode;
        private String expectedReceiveTime;
        private String orderStatusName;
        private String tradeNo;
        private int status;
        private String receiveType;
        private int invoiceType;
        private String taxRegisterNo;
        private String couponId;
        private String orderDeliver;
        private Float secondPayMoney;
        private String payStatus;
        private String receiveTime;
        private String payType;
        private String invoiceContent;
        private String hbaseUserId;
        private long id;
        private String title;
        private String orderId;
        private String isVirtualOrder;
        private String deliveryMoney;
        private String hbaseOrderId;
        private Float totalMoney;
        private long mainOrderId;
        private String mainDiyOrderId;
        private String productUrl;
        /**
         * Written as a typed list of DetailItem, so each element's own writeToParcel output is
         * nested inside this item's parcel.
         */
        private List<DetailItem> orderDetailItems;

        /**
         * The no-argument constructor leaves object and boxed fields null and primitive fields 0.
         * Callers can fill it through the setters.
         */
        public OrderItem() {
        }

        // Read order must match writeToParcel
        protected OrderItem(Parcel in) {
            // The base class must consume its portion of the parcel first, because writeToParcel
            // calls super.writeToParcel before writing any field of this class. If the two orders
            // disagree, every later read is shifted.
            super(in);
            productCover = in.readString();
            packageId = in.readLong();
            // readValue returns whatever writeValue stored, including null. The cast assumes that
            // this position holds a Boolean.
            zcFailureBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
            type = in.readString();
            fromFlag = in.readString();
            payTime = in.readString();
            spStatus = in.readString();
            shopId = in.readString();
            finishTime = in.readString();
            quantity = in.readInt();
            deliveryMoney = in.readString();
            payUrl = in.readString();
            hbaseItemId = in.readString();
            expectedReceiveTime = in.readString();
            orderStatusName = in.readString();
            tradeNo = in.readString();
            status = in.readInt();
            invoiceCompany = in.readString();
            receiveType = in.readString();
            invoiceType = in.readInt();
            code = in.readString();
            taxRegisterNo = in.readString();
            registerBank = in.readString();
            couponId = in.readString();
            hbaseOrderId = in.readString();
            orderDeliver = in.readString();
            // Boxed money values are read with readValue so that a null written on the other side
            // comes back as null rather than 0.
            secondPayMoney = (Float) in.readValue(Float.class.getClassLoader());
            buyerMobile = in.readString();
            price = in.readString();
            deliveryTime = in.readString();
            payStatus = in.readString();
            flName = in.readString();
            receiveTime = in.readString();
            payType = in.readString();
            invoiceContent = in.readString();
            createTime = in.readString();
            model = in.readString();
            payCode = in.readString();
            hbaseUserId = in.readString();
            buyerAddress = in.readString();
            invoiceTitle = in.readString();
            id = in.readLong();
            title = in.readString();
            coupon = in.readString();
            orderId = in.readString();
            totalPrice = (Float) in.readValue(Float.class.getClassLoader());
            packageSn = in.readString();
            diyOrderId = in.readString();
            isVirtualOrder = in.readString();
            originPrice = (Float) in.readValue(Float.class.getClassLoader());
            settleStatus = in.readString();
            buyerId = in.readString();
            buyerName = in.readString();
            packageCover = in.readString();
            // Mirrors writeValue(productId), so a null productId survives the round trip. The
            // getter then reports it as 0.
            productId = (Long) in.readValue(Long.class.getClassLoader());
            dcreateTime = in.readString();
            payMoney = (Float) in.readValue(Float.class.getClassLoader());
            orderNo = in.readString();
            firstPayMoney = (Float) in.readValue(Float.class.getClassLoader());
            productUrl = in.readString();
            notes = in.readString();
            productName = in.readString();
            deliveryDemand = in.readString();
            channel = in.readString();
            totalMoney = (Float) in.readValue(Float.class.getClassLoader());
            secondPayTime = in.readString();
            bankAccount = in.readString();
            // Rebuilds the detail list with DetailItem.CREATOR. If writeTypedList was given null,
            // Parcel's marker makes this return null instead of an empty list.
            orderDetailItems = in.createTypedArrayList(DetailItem.CREATOR);
            // These two values sit after the typed list in the stream, so they must be read only
            // once the whole list has been consumed.
            mainOrderId = in.readLong();
            mainDiyOrderId = in.readString();
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getDiyOrderId() {
            return diyOrderId;
        }

        public void setDiyOrderId(String diyOrderId) {
            this.diyOrderId = diyOrderId;
        }

        public String getDcreateTime() {
            return dcreateTime;
        }

        public void setDcreateTime(String dcreateTime) {
            this.dcreateTime = dcreateTime;
        }

        public String getSecondPayTime() {
            return secondPayTime;
        }

        public void setSecondPayTime(String secondPayTime) {
            this.secondPayTime = secondPayTime;
        }

        public String getDeliveryDemand() {
            return deliveryDemand;
        }

        public void setDeliveryDemand(String deliveryDemand) {
            this.deliveryDemand = deliveryDemand;
        }

        public String getBuyerMobile() {
            return buyerMobile;
        }

        public void setBuyerMobile(String buyerMobile) {
            this.buyerMobile = buyerMobile;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getBuyerAddress() {
            return buyerAddress;
        }

        public void setBuyerAddress(String buyerAddress) {
            this.buyerAddress = buyerAddress;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getInvoiceCompany() {
            return invoiceCompany;
        }

        public void setInvoiceCompany(String invoiceCompany) {
            this.invoiceCompany = invoiceCompany;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getBuyerId() {
            return buyerId;
        }

        public void setBuyerId(String buyerId) {
            this.buyerId = buyerId;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        public String getPackageCover() {
            return packageCover;
        }

        public void setPackageCover(String packageCover) {
            this.packageCover = packageCover;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getSettleStatus() {
            return settleStatus;
        }

        public void setSettleStatus(String settleStatus) {
            this.settleStatus = settleStatus;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public long getPackageId() {
            return packageId;
        }

        public void setPackageId(long packageId) {
            this.packageId = packageId;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getPackageSn() {
            return packageSn;
        }

        public void setPackageSn(String packageSn) {
            this.packageSn = packageSn;
        }

        public String getSpStatus() {
            return spStatus;
        }

        public void setSpStatus(String spStatus) {
            this.spStatus = spStatus;
        }

        public String getRegisterBank() {
            return registerBank;
        }

        public void setRegisterBank(String registerBank) {
            this.registerBank = registerBank;
        }

        public String getProductCover() {
            return productCover;
        }

        public void setProductCover(String productCover) {
            this.productCover = productCover;
        }

        /**
         * Maps a missing productId to 0. For example, an item whose productId was never set, or
         * was read back as null from a parcel, returns 0L; a stored value of 42 returns 42.
         */
        public long getProductId() {
            return productId == null ? 0L : productId;
        }

        /**
         * Takes a primitive and autoboxes it, so this setter can never store null.
         */
        public void setProductId(long productId) {
            this.productId = productId;
        }

        public String getFlName() {
            return flName;
        }

        public void setFlName(String flName) {
            this.flName = flName;
        }

        /**
         * Returns the boxed value as it is, which stays null when the field was never set. A
         * caller testing it with a plain if statement must handle null.
         */
        public Boolean isZcFailureBtn() {
            return zcFailureBtn;
        }

        public void setZcFailureBtn(Boolean zcFailureBtn) {
            this.zcFailureBtn = zcFailureBtn;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Float getFirstPayMoney() {
            return firstPayMoney;
        }

        public void setFirstPayMoney(Float firstPayMoney) {
            this.firstPayMoney = firstPayMoney;
        }

        public String getFromFlag() {
            return fromFlag;
        }

        public void setFromFlag(String fromFlag) {
            this.fromFlag = fromFlag;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public Float getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Float totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Float getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(Float originPrice) {
            this.originPrice = originPrice;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public Float getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(Float payMoney) {
            this.payMoney = payMoney;
        }

        public String getHbaseItemId() {
            return hbaseItemId;
        }

        public void setHbaseItemId(String hbaseItemId) {
            this.hbaseItemId = hbaseItemId;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public String getPayCode() {
            return payCode;
        }

        public void setPayCode(String payCode) {
            this.payCode = payCode;
        }

        public String getExpectedReceiveTime() {
            return expectedReceiveTime;
        }

        public void setExpectedReceiveTime(String expectedReceiveTime) {
            this.expectedReceiveTime = expectedReceiveTime;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getReceiveType() {
            return receiveType;
        }

        public void setReceiveType(String receiveType) {
            this.receiveType = receiveType;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getTaxRegisterNo() {
            return taxRegisterNo;
        }

        public void setTaxRegisterNo(String taxRegisterNo) {
            this.taxRegisterNo = taxRegisterNo;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getOrderDeliver() {
            return orderDeliver;
        }

        public void setOrderDeliver(String orderDeliver) {
            this.orderDeliver = orderDeliver;
        }

        public Float getSecondPayMoney() {
            return secondPayMoney;
        }

        public void setSecondPayMoney(Float secondPayMoney) {
            this.secondPayMoney = secondPayMoney;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }

        public void setInvoiceContent(String invoiceContent) {
            this.invoiceContent = invoiceContent;
        }

        public String getHbaseUserId() {
            return hbaseUserId;
        }

        public void setHbaseUserId(String hbaseUserId) {
            this.hbaseUserId = hbaseUserId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getIsVirtualOrder() {
            return isVirtualOrder;
        }

        public void setIsVirtualOrder(String isVirtualOrder) {
            this.isVirtualOrder = isVirtualOrder;
        }

        public String getDeliveryMoney() {
            return deliveryMoney;
        }

        public void setDeliveryMoney(String deliveryMoney) {
            this.deliveryMoney = deliveryMoney;
        }

        public String getHbaseOrderId() {
            return hbaseOrderId;
        }

        public void setHbaseOrderId(String hbaseOrderId) {
            this.hbaseOrderId = hbaseOrderId;
        }

        public Float getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(Float totalMoney) {
            this.totalMoney = totalMoney;
        }

        public long getMainOrderId() {
            return mainOrderId;
        }

        public void setMainOrderId(long mainOrderId) {
            this.mainOrderId = mainOrderId;
        }

        public String getMainDiyOrderId() {
            return mainDiyOrderId;
        }

        public void setMainDiyOrderId(String mainDiyOrderId) {
            this.mainDiyOrderId = mainDiyOrderId;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public void setProductUrl(String productUrl) {
            this.productUrl = productUrl;
        }

        public List<DetailItem> getOrderDetailItems() {
            return orderDetailItems;
        }

        public void setOrderDetailItems(List<DetailItem> orderDetailItems) {
            this.orderDetailItems = orderDetailItems;
        }

        @Override
        public int describeContents() {
            // No field holds a file descriptor, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the base-class part first, matching the super(in) call at the head of the
            // Parcel constructor.
            super.writeToParcel(dest, flags);
            dest.writeString(productCover);
            dest.writeLong(packageId);
            // writeValue writes a type tag before the value. This lets readValue restore a null as
            // null and a Boolean as a Boolean.
            dest.writeValue(zcFailureBtn);
            dest.writeString(type);
            dest.writeString(fromFlag);
            dest.writeString(payTime);
            dest.writeString(spStatus);
            dest.writeString(shopId);
            dest.writeString(finishTime);
            // Primitive ints are written without a tag. The reading side must use readInt at this
            // exact position.
            dest.writeInt(quantity);
            dest.writeString(deliveryMoney);
            dest.writeString(payUrl);
            dest.writeString(hbaseItemId);
            dest.writeString(expectedReceiveTime);
            dest.writeString(orderStatusName);
            dest.writeString(tradeNo);
            dest.writeInt(status);
            dest.writeString(invoiceCompany);
            dest.writeString(receiveType);
            dest.writeInt(invoiceType);
            dest.writeString(code);
            dest.writeString(taxRegisterNo);
            dest.writeString(registerBank);
            dest.writeString(couponId);
            dest.writeString(hbaseOrderId);
            dest.writeString(orderDeliver);
            dest.writeValue(secondPayMoney);
            dest.writeString(buyerMobile);
            dest.writeString(price);
            dest.writeString(deliveryTime);
            dest.writeString(payStatus);
            dest.writeString(flName);
            dest.writeString(receiveTime);
            dest.writeString(payType);
            dest.writeString(invoiceContent);
            dest.writeString(createTime);
            dest.writeString(model);
            dest.writeString(payCode);
            dest.writeString(hbaseUserId);
            dest.writeString(buyerAddress);
            dest.writeString(invoiceTitle);
            dest.writeLong(id);
            dest.writeString(title);
            dest.writeString(coupon);
            dest.writeString(orderId);
            dest.writeValue(totalPrice);
            dest.writeString(packageSn);
            dest.writeString(diyOrderId);
            dest.writeString(isVirtualOrder);
            dest.writeValue(originPrice);
            dest.writeString(settleStatus);
            dest.writeString(buyerId);
            dest.writeString(buyerName);
            dest.writeString(packageCover);
            dest.writeValue(productId);
            dest.writeString(dcreateTime);
            dest.writeValue(payMoney);
            dest.writeString(orderNo);
            dest.writeValue(firstPayMoney);
            dest.writeString(productUrl);
            dest.writeString(notes);
            dest.writeString(productName);
            dest.writeString(deliveryDemand);
            dest.writeString(channel);
            dest.writeValue(totalMoney);
            dest.writeString(secondPayTime);
            dest.writeString(bankAccount);
            // Writes a count followed by each DetailItem's writeToParcel output, or a null marker
            // when the list is null. createTypedArrayList(DetailItem.CREATOR) reverses this.
            dest.writeTypedList(orderDetailItems);
            dest.writeLong(mainOrderId);
            dest.writeString(mainDiyOrderId);
        }

        /**
         * Android uses this factory to rebuild OrderItem objects and arrays from a parcel. It must
         * be a public static field named CREATOR.
         */
        public static final Parcelable.Creator<OrderItem> CREATOR = new Parcelable.Creator<OrderItem>() {
            @Override
            public OrderItem createFromParcel(Parcel in) {
                // Delegates to the protected Parcel constructor, which consumes the base-class
                // data first and then this class's fields.
                return new OrderItem(in);
            }

            @Override
            public OrderItem[] newArray(int size) {
                // Returns an array of the requested size with every slot null.
                return new OrderItem[size];
            }
        };

        /**
         * Describes one product entry inside an order line. It has no base class, so its parcel
         * holds only its own fields, which are written and read in a fixed sequence. It can carry
         * two nested parcelable lists: OrderComment entries and attribute entries from
         * ProductSelectSpec.
         */
        public static class DetailItem implements Parcelable, NotProguard {

            private String couponsPrice;
            private long orderId;
            private String originPrice;
            private String sellerId;
            /**
             * productId and packageId are boxed Longs here. They are parcelled with writeValue,
             * while their getters return primitive long.
             */
            private Long productId;
            private Long packageId;
            private Float payMoney;
            /**
             * Unlike OrderItem's long id, this id is an int and is parcelled with writeInt.
             */
            private int id;
            private String productModel;
            private String productModelValues;
            private String productCover;
            private String productName;
            private String packageTitle;
            /**
             * price is a boxed Float in this class, while originPrice, firstPrice and secondPrice
             * are Strings. Each uses its own Parcel call, so the two groups cannot be swapped
             * without editing both parcel methods.
             */
            private Float price;
            private String packageCover;
            private int quantity;
            private Float totalMoney;
            private String shopName;
            private String shopId;
            private String productType;
            private String hbaseItemId;
            private String url;
            private String desUploadImg;
            private String filename;
            private String imgSrc;
            private String domain;
            private String firstPrice;
            private String secondPrice;
            private int showCount;
            private String hbaseOrderId;
            private String userUploadImg;
            private String filepath;
            private String designerName;
            private String desginImgUrl;
            /**
             * Parcelled as a typed list through OrderComment.CREATOR, so every entry's own fields
             * are nested in this item's parcel.
             */
            private List<OrderComment> diyOrderShowList;
            private String productProcess;
            /**
             * Supplies the names that getSpecString joins. It is parcelled through the attribute
             * type's own CREATOR.
             */
            private List<ProductSelectSpec.AttrItemsEntity> diyAttributeItems;
            private String editComment;
            /**
             * Parcelled with writeStringList/createStringArrayList, so only the String values
             * travel and the list comes back as a new ArrayList.
             */
            private List<String> imagePaths;
            private String referenceId;

            public DetailItem() {
            }

            // Read order must match writeToParcel
            protected DetailItem(Parcel in) {
                // There is no super call here, so the stream starts directly with productProcess,
                // the first value that writeToParcel writes.
                productProcess = in.readString();
                filepath = in.readString();
                desginImgUrl = in.readString();
                // Reads the nested comment list. It returns null when the writer was given a null
                // list.
                diyOrderShowList = in.createTypedArrayList(OrderComment.CREATOR);
                productCover = in.readString();
                // The boxed packageId comes back through readValue, which keeps a written null as
                // null.
                packageId = (Long) in.readValue(Long.class.getClassLoader());
                showCount = in.readInt();
                userUploadImg = in.readString();
                secondPrice = in.readString();
                productType = in.readString();
                productModelValues = in.readString();
                id = in.readInt();
                shopId = in.readString();
                couponsPrice = in.readString();
                domain = in.readString();
                packageTitle = in.readString();
                quantity = in.readInt();
                orderId = in.readLong();
                hbaseItemId = in.readString();
                productModel = in.readString();
                referenceId = in.readString();
                originPrice = in.readString();
                hbaseOrderId = in.readString();
                url = in.readString();
                packageCover = in.readString();
                productId = (Long) in.readValue(Long.class.getClassLoader());
                desUploadImg = in.readString();
                firstPrice = in.readString();
                payMoney = (Float) in.readValue(Float.class.getClassLoader());
                price = (Float) in.readValue(Float.class.getClassLoader());
                shopName = in.readString();
                sellerId = in.readString();
                designerName = in.readString();
                imgSrc = in.readString();
                filename = in.readString();
                productName = in.readString();
                totalMoney = (Float) in.readValue(Float.class.getClassLoader());
                // Uses the attribute type's CREATOR to rebuild diyAttributeItems. This must follow
                // totalMoney, just as writeTypedList follows writeValue(totalMoney) on the writing
                // side.
                diyAttributeItems = in.createTypedArrayList(ProductSelectSpec.AttrItemsEntity.CREATOR);
                // Restores imagePaths as a String list, and then editComment is the final value in
                // the stream.
                imagePaths = in.createStringArrayList();
                editComment = in.readString();
            }

            // Joins the attribute item names with "/"
            public String getSpecString() {
                // A null or empty attribute list skips the loop and returns this empty string,
                // never null.
                String specStr = "";
                if (diyAttributeItems != null && diyAttributeItems.size() > 0) {
                    StringBuilder builder2 = new StringBuilder();
                    for (ProductSelectSpec.AttrItemsEntity entity : diyAttributeItems) {
                        // Uses the attribute item name when it is present and falls back to the
                        // entity name when it is null or empty. For example, items ("Red", name
                        // ignored) and ("", name "L") append "Red/" and then "L/", giving
                        // "Red/L/".
                        builder2.append(TextUtils.isEmpty(entity.getAttrItemName()) ? entity.getName() : entity.getAttrItemName());
                        builder2.append("/");
                    }
                    // Removes the trailing separator. In the example above, "Red/L/" becomes
                    // "Red/L".
                    if (builder2.length() > 1) {
                        builder2.setLength(builder2.length() - 1);
                    }
                    specStr = builder2.toString();
                }
                return specStr;
            }


            public String getCouponsPrice() {
                return couponsPrice;
            }

            public void setCouponsPrice(String couponsPrice) {
                this.couponsPrice = couponsPrice;
            }

            public long getOrderId() {
                return orderId;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public String getOriginPrice() {
                return originPrice;
            }

            public void setOriginPrice(String originPrice) {
                this.originPrice = originPrice;
            }

            public String getSellerId() {
                return sellerId;
            }

            public void setSellerId(String sellerId) {
                this.sellerId = sellerId;
            }

            /**
             * Unboxes the stored Long, so the value a parcel restored at productId is returned as
             * a primitive.
             */
            public long getProductId() {
                return productId;
            }

            /**
             * Autoboxes the argument. After this setter runs, the field holds a value rather than
             * null.
             */
            public void setProductId(long productId) {
                this.productId = productId;
            }

            public long getPackageId() {
                return packageId;
            }

            public void setPackageId(long packageId) {
                this.packageId = packageId;
            }

            public Float getPayMoney() {
                return payMoney;
            }

            public void setPayMoney(Float payMoney) {
                this.payMoney = payMoney;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getProductModel() {
                return productModel;
            }

            public void setProductModel(String productModel) {
                this.productModel = productModel;
            }

            public String getProductModelValues() {
                return productModelValues;
            }

            public void setProductModelValues(String productModelValues) {
                this.productModelValues = productModelValues;
            }

            public String getProductCover() {
                return productCover;
            }

            public void setProductCover(String productCover) {
                this.productCover = productCover;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getPackageTitle() {
                return packageTitle;
            }

            public void setPackageTitle(String packageTitle) {
                this.packageTitle = packageTitle;
            }

            public Float getPrice() {
                return price;
            }

            public void setPrice(Float price) {
                this.price = price;
            }

            public String getPackageCover() {
                return packageCover;
            }

            public void setPackageCover(String packageCover) {
                this.packageCover = packageCover;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public Float getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(Float totalMoney) {
                this.totalMoney = totalMoney;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public String getHbaseItemId() {
                return hbaseItemId;
            }

            public void setHbaseItemId(String hbaseItemId) {
                this.hbaseItemId = hbaseItemId;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDesUploadImg() {
                return desUploadImg;
            }

            public void setDesUploadImg(String desUploadImg) {
                this.desUploadImg = desUploadImg;
            }

            public String getFilename() {
                return filename;
            }

            public void setFilename(String filename) {
                this.filename = filename;
            }

            public String getImgSrc() {
                return imgSrc;
            }

            public void setImgSrc(String imgSrc) {
                this.imgSrc = imgSrc;
            }

            public String getDomain() {
                return domain;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public String getFirstPrice() {
                return firstPrice;
            }

            public void setFirstPrice(String firstPrice) {
                this.firstPrice = firstPrice;
            }

            public String getSecondPrice() {
                return secondPrice;
            }

            public void setSecondPrice(String secondPrice) {
                this.secondPrice = secondPrice;
            }

            public int getShowCount() {
                return showCount;
            }

            public void setShowCount(int showCount) {
                this.showCount = showCount;
            }

            public String getHbaseOrderId() {
                return hbaseOrderId;
            }

            public void setHbaseOrderId(String hbaseOrderId) {
                this.hbaseOrderId = hbaseOrderId;
            }

            public String getUserUploadImg() {
                return userUploadImg;
            }

            public void setUserUploadImg(String userUploadImg) {
                this.userUploadImg = userUploadImg;
            }

            public String getFilepath() {
                return filepath;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public String getDesignerName() {
                return designerName;
            }

            public void setDesignerName(String designerName) {
                this.designerName = designerName;
            }

            public String getDesginImgUrl() {
                return desginImgUrl;
            }

            public void setDesginImgUrl(String desginImgUrl) {
                this.desginImgUrl = desginImgUrl;
            }

            public List<OrderComment> getDiyOrderShowList() {
                return diyOrderShowList;
            }

            public void setDiyOrderShowList(List<OrderComment> diyOrderShowList) {
                this.diyOrderShowList = diyOrderShowList;
            }

            public String getProductProcess() {
                return productProcess;
            }

            public void setProductProcess(String productProcess) {
                this.productProcess = productProcess;
            }

            public List<ProductSelectSpec.AttrItemsEntity> getDiyAttributeItems() {
                return diyAttributeItems;
            }

            public void setDiyAttributeItems(List<ProductSelectSpec.AttrItemsEntity> diyAttributeItems) {
                this.diyAttributeItems = diyAttributeItems;
            }

            public String getEditComment() {
                return editComment;
            }

            public void setEditComment(String editComment) {
                this.editComment = editComment;
            }

            public List<String> getImagePaths() {
                return imagePaths;
            }

            public void setImagePaths(List<String> imagePaths) {
                this.imagePaths = imagePaths;
            }

            public String getReferenceId() {
                return referenceId;
            }

            public void setReferenceId(String referenceId) {
                this.referenceId = referenceId;
            }

            @Override
            public int describeContents() {
                // No file descriptors are carried, so no content flags are reported.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Each value written here must keep its position relative to the Parcel
                // constructor. That constructor reads the same 40 fields in this same sequence.
                dest.writeString(productProcess);
                dest.writeString(filepath);
                dest.writeString(desginImgUrl);
                // Writes the nested comments with OrderComment.writeToParcel per element. The
                // reading side rebuilds them through OrderComment.CREATOR.
                dest.writeTypedList(diyOrderShowList);
                dest.writeString(productCover);
                // writeValue tags the boxed Long, so a null packageId survives and is read back
                // with readValue.
                dest.writeValue(packageId);
                dest.writeInt(showCount);
                dest.writeString(userUploadImg);
                dest.writeString(secondPrice);
                dest.writeString(productType);
                dest.writeString(productModelValues);
                dest.writeInt(id);
                dest.writeString(shopId);
                dest.writeString(couponsPrice);
                dest.writeString(domain);
                dest.writeString(packageTitle);
                dest.writeInt(quantity);
                dest.writeLong(orderId);
                dest.writeString(hbaseItemId);
                dest.writeString(productModel);
                dest.writeString(referenceId);
                dest.writeString(originPrice);
                dest.writeString(hbaseOrderId);
                dest.writeString(url);
                dest.writeString(packageCover);
                dest.writeValue(productId);
                dest.writeString(desUploadImg);
                dest.writeString(firstPrice);
                dest.writeValue(payMoney);
                dest.writeValue(price);
                dest.writeString(shopName);
                dest.writeString(sellerId);
                dest.writeString(designerName);
                dest.writeString(imgSrc);
                dest.writeString(filename);
                dest.writeString(productName);
                dest.writeValue(totalMoney);
                // The attribute list comes after totalMoney and before imagePaths. Moving it
                // requires the same move in the constructor.
                dest.writeTypedList(diyAttributeItems);
                // Writes only the String values of imagePaths, or a null marker when the list is
                // null.
                dest.writeStringList(imagePaths);
                dest.writeString(editComment);
            }

            @SuppressWarnings("unused")
            public static final Creator<DetailItem> CREATOR = new Creator<DetailItem>() {
                @Override
                public DetailItem createFromParcel(Parcel in) {
                    return new DetailItem(in);
                }

                @Override
                public DetailItem[] newArray(int size) {
                    return new DetailItem[size];
                }
            };
        }
    }

    /**
     * A comment entry holding a creation time, text content, an id and a list of cover strings. It
     * is parcelled as createTime, content, id, cover in both directions, and DetailItem nests a
     * list of these entries through CREATOR.
     */
    public static class OrderComment implements Parcelable, NotProguard {

        private String createTime;
        private String content;
        private long id;
        /**
         * A list of plain Strings, parcelled with writeStringList and read back as a new
         * ArrayList.
         */
        private List<String> cover;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public List<String> getCover() {
            return cover;
        }

        public void setCover(List<String> cover) {
            this.cover = cover;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This writing sequence must stay identical to the reads in the Parcel constructor:
            // two strings, then a long, then the string list.
            dest.writeString(createTime);
            dest.writeString(content);
            dest.writeLong(id);
            dest.writeStringList(cover);
        }

        public OrderComment() {
        }

        /**
         * Reads the four values in the same sequence writeToParcel wrote them. A null cover list
         * comes back as null.
         */
        protected OrderComment(Parcel in) {
            createTime = in.readString();
            content = in.readString();
            id = in.readLong();
            cover = in.createStringArrayList();
        }

        /**
         * Provides the factory that DetailItem passes to createTypedArrayList and writeTypedList's
         * counterpart when it rebuilds diyOrderShowList.
         */
        public static final Creator<OrderComment> CREATOR = new Creator<OrderComment>() {
            @Override
            public OrderComment createFromParcel(Parcel in) {
                return new OrderComment(in);
            }

            @Override
            public OrderComment[] newArray(int size) {
                return new OrderComment[size];
            }
        };
    }

}
