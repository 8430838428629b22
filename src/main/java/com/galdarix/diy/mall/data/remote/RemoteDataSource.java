/*
 * Implements the app's DataSource over the network. Most methods forward their arguments straight
 * to the DiyServer API and hand back the raw ResponseBody. The banner, advertisement group,
 * shopping-ads, user info and user property calls instead flatMap the body through a
 * ResponseMapper, whose OnSubscribe parses it with this object's Gson. Methods with optional
 * parameters build a string or long map and add a key only when its value is positive or not
 * blank, so those keys never carry zero ids or blank text. Image upload goes through the separate
 * UploadServer.
 */
package com.galdarix.diy.mall.data.remote;

import com.google.gson.Gson;
import com.galdarix.diy.base.DataSource;
import com.galdarix.diy.mall.data.model.AdverGroup;
import com.galdarix.diy.mall.data.model.BannerInfo;
import com.galdarix.diy.mall.data.model.UserInfo;
import com.galdarix.diy.mall.data.model.UserProperty;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import rx.Observable;

@Singleton
public class RemoteDataSource implements DataSource {

    private static final String TAG = RemoteDataSource.class.getSimpleName();
    /**
     * Package-private so the OnSubscribe classes in this package can reach it through their remote
     * reference when they parse a response.
     */
    Gson gson;
    private DiyServer diyServer;
    private UploadServer uploadServer;

    @Inject
    public RemoteDataSource(DiyServer diyServer, Gson gson, UploadServer uploadServer) {
        this.diyServer = diyServer;
        this.gson = gson;
        this.uploadServer = uploadServer;
    }

    /**
     * Returns a fixed literal and makes no network call.
     */
    @Override public String getTempString() {
        return "this is a temp remote string";
    }

    /**
     * Because of flatMap, each body from the server becomes one inner Observable. That Observable
     * emits the parsed banner list, or a RuntimeException carrying the server's msg text.
     */
    @Override public Observable<List<BannerInfo>> getBannersByKey(String key) {
        return diyServer.getBannerByKey(key).flatMap(BannerResponseMapper.create(this));
    }

    /**
     * Same path as banners, but AdverGroupOnSubscribe reads the list from $.data.result.
     */
    @Override public Observable<List<AdverGroup>> getAdverGroups(long groupId) {
        return diyServer.requestAdverGroup(groupId).flatMap(AdverGroupResponseMapper.create(this));
    }

    @Override public Observable<ResponseBody> getRecommendationData(long shopId) {
        return diyServer.requestRecommendationData(shopId);
    }

    @Override public Observable<ResponseBody> getGroupDataByGroupId(long groupId) {
        return diyServer.requestGroupDataByGroupId(groupId);
    }

    @Override public Observable<ResponseBody> getGroupProductsByGroupId(long groupId, int pageNum,
                                                               int pageSize) {
        return diyServer.requestGroupProductsByGroupId(groupId, pageNum, pageSize);
    }

    /**
     * Emits a ServerResponse that wraps the $.data text rather than a parsed model.
     */
    @Override public Observable<com.galdarix.diy.mall.data.model.ServerResponse> getShoppingHomeAds() {
        return diyServer.getShoppingHomeAds().flatMap(ShoppingAdsResponseMapper.create(this));
    }

    @Override public Observable<ResponseBody> getHotProductPage(int pageNum, int pageSize) {
        return diyServer.getHotProductPage(pageNum, pageSize);
    }

    @Override public Observable<ResponseBody> getProductsByCondition(String keyword, long typeId, long shopId,
                                                            String model, String specIds,
                                                            String sort, String priceSort,
                                                            int pageNum, int pageSize) {
        // Only filters that carry a value are added. Example: keyword "  ", typeId 0, shopId 5,
        // other strings null, pageNum 1 and pageSize 20 give {shopId=5, pageNum=1, pageSize=20};
        // the blank keyword and the zero typeId are dropped.
        Map<String, String> p = new HashMap<>();
        if (!isBlank(keyword)) {
            p.put("condition", keyword);
        }
        if (typeId > 0) {
            p.put("typeId", String.valueOf(typeId));
        }
        if (shopId > 0) {
            p.put("shopId", String.valueOf(shopId));
        }
        if (!isBlank(model)) {
            p.put("model", model);
        }
        if (!isBlank(specIds)) {
            p.put("specIds", specIds);
        }
        if (!isBlank(sort)) {
            p.put("sort", sort);
        }
        if (!isBlank(priceSort)) {
            p.put("priceSort", priceSort);
        }
        // Paging values are always sent, with no range check, even when zero or negative.
        p.put("pageNum", String.valueOf(pageNum));
        p.put("pageSize", String.valueOf(pageSize));
        return diyServer.getProductsByCondition(p);
    }

    @Override public Observable<ResponseBody> getParentProductType() {
        return diyServer.getParentProductType();
    }

    @Override public Observable<ResponseBody> getSpecificationByTypeId(long typeId) {
        return diyServer.getSpecificationByTypeId(typeId);
    }

    /**
     * productId must be positive or this throws before any request is built. packageId is sent
     * only when it is above zero.
     */
    @Override public Observable<ResponseBody> getProductDetail(long productId, long packageId) {
        Map<String, Long> p = new HashMap<>();
        // The throw happens while this method runs. It reaches the caller directly and never
        // arrives at a subscriber's onError.
        if (productId <= 0) {
            throw new RuntimeException("invalid productId");
        }
        p.put("productId", productId);
        if (packageId > 0) {
            p.put("packageId", packageId);
        }
        return diyServer.getProductDetailById(p);
    }

    @Override public Observable<ResponseBody> setProductCollected(long productId, long diyId,
                                                         boolean isCollect) {
        Observable<ResponseBody> response = null;
        // When isCollect is true, the cancel endpoint gets productId alone and diyId is ignored.
        // When false, the collect endpoint gets productId, plus diyId under the packageId key if
        // diyId is positive.
        if (isCollect) {
            response = diyServer.cancelCollectProduct(productId);
        } else {
            Map<String, Long> p = new HashMap<>();
            p.put("productId", productId);
            if (diyId > 0) {
                p.put("packageId", diyId);
            }
            response = diyServer.collectProduct(p);
        }
        return response;
    }

    @Override public Observable<ResponseBody> addDesignerAttention(long designerId) {
        return diyServer.addDesignerAttention(designerId);
    }

    @Override public Observable<ResponseBody> collectProducts(String productIds, String diyIds) {

        // At least one id list must be non-blank, and the throw happens on the calling thread.
        // Example: productIds "3" with diyIds null sends only productIds.
        if (isBlank(productIds) && isBlank(diyIds)) {
            throw new RuntimeException("collect products with empty params!");
        }

        Map<String, String> p = new HashMap<>();
        if (!isBlank(productIds)) {
            p.put("productIds", productIds);
        }
        if (!isBlank(diyIds)) {
            // diyIds are sent under the packageIds key.
            p.put("packageIds", diyIds);
        }
        return diyServer.collectProducts(p);
    }

    @Override public Observable<ResponseBody> cancelCollectProducts(String diyIds) {
        return diyServer.cancelCollectProducts(diyIds);
    }

    @Override public Observable<ResponseBody> getProductTopicByPage(long productId, int pageNum,
                                                           int pageSize) {
        return diyServer.getProductTopicByPage(productId, pageNum, pageSize);
    }

    @Override public Observable<ResponseBody> getChildTopicByPage(long topicId, long productId, int pageNum,
                                                         int pageSize) {
        // productId and topicId reach the server call in the reverse of this method's parameter
        // order, with productId first.
        return diyServer.getChildTopicByPage(productId, topicId, pageNum, pageSize);
    }

    @Override public Observable<ResponseBody> createProductTopic(long productId, String content) {
        return diyServer.createProductTopic(productId, content);
    }

    @Override
    public Observable<ResponseBody> replyProductTopic(long topicId, long productId, String content) {
        return diyServer.replyProductTopic(topicId, productId, content);
    }

    @Override
    public Observable<ResponseBody> selectPackage(long productId, long packageId, String choices) {
        Map<String, String> p = new HashMap<>();
        p.put("productId", String.valueOf(productId));
        // Non-blank choices take the place of packageId. With choices "7" and packageId 9 the map
        // is {productId, attrItemIds=7}. With blank choices and packageId 9 it is {productId,
        // packageId=9}, and with packageId 0 only productId goes.
        if (isBlank(choices)) {
            if (packageId > 0)
                p.put("packageId", String.valueOf(packageId));
        } else {
            p.put("attrItemIds", choices);
        }
        return diyServer.selectPackage(p);
    }

    @Override
    public Observable<ResponseBody> getCommentsByPage(long productId, int type, int pageNum, int pageSize) {
        return diyServer.getCommentsByPage(productId, type, pageNum, pageSize);
    }

    @Override public Observable<ResponseBody> getCurrentCart() {
        return diyServer.getCurrentCart();
    }

    @Override public Observable<ResponseBody> chooseGoods(String cartIds, String checkedIds) {
        return diyServer.choiceGoods(cartIds, checkedIds);
    }

    @Override public Observable<ResponseBody> deleteCartGoods(String cartIds) {
        return diyServer.deleteCartGoods(cartIds);
    }

    @Override public Observable<ResponseBody> checkCartNum(long cartId, long packageId, int num) {
        return diyServer.checkCartNum(cartId, packageId, num);
    }

    @Override public Observable<ResponseBody> addGoodsToCart(long packageId, int num) {
        return diyServer.addGoodsToCart(packageId, num);
    }

    @Override public Observable<ResponseBody> prebuildOrderByCart() {
        // Always passes 0 as the single argument, so callers cannot vary it.
        return diyServer.prebuildOrderByCart(0);
    }

    /**
     * UserInfoOnSubscribe parses the body into UserInfo; a false success flag becomes an error
     * carrying the msg text.
     */
    @Override public Observable<UserInfo> getLoginUserInfo() {
        return diyServer.getLoginUserInfo().flatMap(UserInfoResponseMapper.create(this));
    }

    @Override public Observable<UserProperty> getUserProperty() {
        return diyServer.getUserPropertyData().flatMap(UserPropertyResponseMapper.create(this));
    }

    @Override
    public Observable<ResponseBody> updateUser(String nickName, String email, int sex, int income,
                                      String birth, int edu, String name, int provinceId, int cityId,
                                      int districtId, String location, String phone, String icon) {

        // Every key is always put, and several keys differ from the parameter names: districtId is
        // sent as regionId, location as address, phone as mobile and icon as headImg.
        Map<String, String> p = new HashMap<>();
        p.put("nickname", nickName);
        p.put("email", email);
        p.put("sex", String.valueOf(sex));
        p.put("income", String.valueOf(income));
        p.put("birthday", birth);
        p.put("edu", String.valueOf(edu));
        // A null or whitespace-only name is sent as an empty string rather than left out.
        if (!isBlank(name)) {
            p.put("name", name);
        } else {
            p.put("name", "");
        }

        p.put("provinceId", String.valueOf(provinceId));
        p.put("cityId", String.valueOf(cityId));
        p.put("regionId", String.valueOf(districtId));
        p.put("address", location);
        p.put("mobile", phone);
        p.put("headImg", icon);
        return diyServer.updateUser(p);
    }

    @Override public Observable<ResponseBody> getDesByUser(int pageNum, int pageSize) {
        return diyServer.getDesByUser(pageNum, pageSize);
    }

    @Override public Observable<ResponseBody> getProductCollectByPage(int pageNum, int pageSize) {
        return diyServer.getProductCollectByPage(pageNum, pageSize);
    }

    @Override public Observable<ResponseBody> cancelDesignerAttention(long designerId) {
        return diyServer.cancelDesignerAttention(designerId);
    }

    @Override
    public Observable<ResponseBody> prebuildOrderByPackageUnitIds(long packageId, int num, String packageUrl) {
        Map<String, String> p = new HashMap<>();
        p.put("packageId", String.valueOf(packageId));
        p.put("quantity", String.valueOf(num));
        // Unlike isBlank, this test lets a whitespace-only URL through; imageUrl is left out only
        // when the URL is null or empty.
        if (packageUrl != null && packageUrl.length() > 0) {
            p.put("imageUrl", packageUrl);
        }
        return diyServer.prebuildOrderByPackageUnitIds(p);
    }

    @Override
    public Observable<ResponseBody> createOrder(String settleNo, long couponId, long addrId, long invoiceId) {
        // settleNo is always sent. Coupon, address and invoice ids go only when positive, under
        // ecouponId, addressId and invoiceId. Example: couponId 0, addrId 12 and invoiceId 0 give
        // {settleNo, addressId=12}.
        Map<String, String> p = new HashMap<>();
        p.put("settleNo", settleNo);
        if (couponId > 0) {
            p.put("ecouponId", String.valueOf(couponId));
        }
        if (addrId > 0) {
            p.put("addressId", String.valueOf(addrId));
        }
        if (invoiceId > 0) {
            p.put("invoiceId", String.valueOf(invoiceId));
        }
        return diyServer.createOrder(p);
    }

    @Override public Observable<ResponseBody> getMineAddress() {
        return diyServer.getMineAddress();
    }

    @Override public Observable<ResponseBody> getAddressById(long addrId) {
        return diyServer.getAddressById(addrId);
    }

    @Override public Observable<ResponseBody> deleteAddress(long addrId) {
        return diyServer.deleteAddress(addrId);
    }

    /**
     * addrId only picks the endpoint: above zero updates, zero or below creates. The id itself is
     * not passed on; only the address text is sent.
     */
    @Override public Observable<ResponseBody> saveAddress(long addrId, String address) {
        if (addrId > 0)
            return diyServer.updateAddressDetail(address);
        else
            return diyServer.createAddress(address);
    }

    @Override public Observable<ResponseBody> getCouponByShopAndUser(long shopId) {
        return diyServer.getCouponByShopAndUser(shopId);
    }

    @Override public Observable<ResponseBody> getCoupon(long couponId) {
        return diyServer.getCoupon(couponId);
    }

    @Override public Observable<ResponseBody> getMineAvailableEcouponList(String settleNo) {
        return diyServer.getMineAvailableEcouponList(settleNo);
    }

    @Override public Observable<ResponseBody> getCouponList(String shopId) {
        return diyServer.getCouponList(shopId);
    }

    /**
     * settleNo is sent when not blank. shopId goes only when positive, and the exchange code is
     * always sent.
     */
    @Override public Observable<ResponseBody> exchangeCoupon(String settleNo, long shopId, String code) {
        Map<String, String> p = new HashMap<>();
        if (!isBlank(settleNo))
            p.put("settleNo", settleNo);
        if (shopId > 0)
            p.put("shopId", String.valueOf(shopId));
        p.put("exchangeCode", code);
        return diyServer.exchangeCoupon(p);
    }

    @Override public Observable<ResponseBody> getCouponByShopAndProduct(long shopId) {
        return diyServer.getCouponByShopAndProduct(shopId);
    }

    @Override public Observable<ResponseBody> getInvoiceByUserId(int userId) {
        return diyServer.getInvoiceByUserId(userId);
    }

    /**
     * Optional invoice fields go only when non-blank, each under a server key: company as
     * invoiceCompany, taxRegisterId as taxRegisterNo, bankNo as bankAccount, cellPhone as
     * receivePhone, invoiceName as receiveName.
     */
    @Override
    public Observable<ResponseBody> saveInvoice(int type, String company, String taxRegisterId, String address, String phone, String bank, String bankNo, String cellPhone, String email, String invoiceName, String idCardNumber, int companyType) {

        Map<String, String> p = new HashMap<>();
        p.put("invoiceType", String.valueOf(type));
        if (!isBlank(company))
            p.put("invoiceCompany", company);
        if (!isBlank(taxRegisterId))
            p.put("taxRegisterNo", taxRegisterId);
        if (!isBlank(address))
            p.put("registerAddress", address);
        if (!isBlank(phone))
            p.put("registerPhone", phone);
        if (!isBlank(bank))
            p.put("registerBank", bank);
        if (!isBlank(bankNo))
            p.put("bankAccount", bankNo);
        if (!isBlank(cellPhone))
            p.put("receivePhone", cellPhone);
        // receiveEmail is the one text field always present; a null or blank email becomes an
        // empty string.
        p.put("receiveEmail", isBlank(email) ? "" : email);
        if (!isBlank(invoiceName))
            p.put("receiveName", invoiceName);
        if (!isBlank(idCardNumber))
            p.put("IDCardNumber", idCardNumber);
        // invoiceType and eInvoiceType come from the int arguments and are always sent, even when
        // zero.
        p.put("eInvoiceType", String.valueOf(companyType));

        return diyServer.saveInvoice(p);
    }

    @Override public Observable<ResponseBody> getMyOrderByPage(String status, int pageNum, int pageSize) {
        return diyServer.getMyOrderByPage(status, pageNum, pageSize);
    }

    @Override public Observable<ResponseBody> cancelOrder(String orderId, String reason) {
        return diyServer.cancelOrder(orderId, reason);
    }

    @Override public Observable<ResponseBody> confirmOrder(String orderNo) {
        return diyServer.orderConfirm(orderNo);
    }

    @Override public Observable<ResponseBody> delayOrder(String orderNo) {
        return diyServer.orderDelay(orderNo);
    }

    @Override public Observable<ResponseBody> refuseZsDesign(String orderNo) {
        return diyServer.refuseZsDesign(orderNo);
    }

    @Override public Observable<ResponseBody> getOrderTraceByOrderId(String orderNo) {
        return diyServer.getOrderTraceByOrderId(orderNo);
    }

    /**
     * All three ids are sent even when zero. cover is the only optional key and is taken from
     * images when that is non-blank.
     */
    @Override
    public Observable<ResponseBody> createComment(long orderId, long productId, long packageId, String content, String images) {

        Map<String, String> p = new HashMap<>();
        p.put("orderId", String.valueOf(orderId));
        p.put("productId", String.valueOf(productId));
        p.put("packageId", String.valueOf(packageId));
        p.put("content", content);
        if (!isBlank(images)) {
            p.put("cover", images);
        }
        return diyServer.createComment(p);
    }

    @Override public Observable<ResponseBody> applyAfterSale(String orderNo, String content, String tel,
                                                    String remark) {
        return diyServer.applyAfterSale(orderNo, content, tel, remark);
    }

    @Override public Observable<ResponseBody> refundOrder(String orderNo, String remark) {
        return diyServer.orderRefund(orderNo, remark);
    }

    @Override public Observable<ResponseBody> returnOrder(String orderNo, String remark) {
        return diyServer.orderReturn(orderNo, remark);
    }

    @Override
    public Observable<ResponseBody> getCommentByOrderId(String orderId, int productId, int diyId) {
        return diyServer.getCommentByOrderId(orderId, productId, diyId);
    }

    @Override public Observable<ResponseBody> getOrderById(String orderId, String orderNo) {
        return diyServer.getOrderById(orderId, orderNo);
    }

    @Override public Observable<ResponseBody> buyExclusive(String suitId) {
        return diyServer.buyExclusive(suitId);
    }

    @Override public Observable<ResponseBody> getHbseOrderStatus(String orderNo) {
        return diyServer.getHbseOrderStatus(orderNo);
    }

    @Override public Observable<ResponseBody> getLoginPageInfo() {
        return diyServer.getLoginPageInfo();
    }

    /**
     * Sends the file as a multipart part named file, using the file's own name as the filename.
     * RequestBody.create with a File reads the content when the request is written, not here.
     */
    @Override public Observable<ResponseBody> uploadPic(File imageFile, String specFileName) {
        RequestBody body = RequestBody.create(
                MediaType.parse("application/otcet-stream"),
                imageFile);
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("file", imageFile.getName(), body);
        return uploadServer.uploadPic(part, specFileName);
    }

    /**
     * True for null, empty or whitespace-only text, because trim removes surrounding whitespace
     * before the length check. "  " counts as blank; " a " does not.
     */
    private boolean isBlank(String str) {
        return null == str || 0 == str.trim().length();
    }
}
