/*
 * Gives the mall screens one entry point to two stores: a local cache for addresses, banners,
 * product types, the user and a saved server response, and a remote source for everything else the
 * server serves. Each method forwards its arguments unchanged and returns the source's Observable,
 * so no work starts until the caller subscribes. Most remote results pass through flatMap with a
 * function from the base class, turning each emission into a JsonPathDocument or a String; user
 * info is instead built by zipping two remote streams with UserInfoMerger. Remote loads never
 * write to the cache; callers pair a load method with its matching cache method.
 */
package com.galdarix.diy.mall.data;

import com.google.gson.Gson;
import com.galdarix.diy.base.ApiClient;
import com.galdarix.diy.base.DataSource;
import com.galdarix.diy.base.Local;
import com.galdarix.diy.base.Remote;
import com.galdarix.diy.mall.data.cache.CacheDataSource;
import com.galdarix.diy.mall.data.model.Address;
import com.galdarix.diy.mall.data.model.AdverGroup;
import com.galdarix.diy.mall.data.model.BannerInfo;
import com.galdarix.diy.mall.data.model.DeliveryAddress;
import com.galdarix.diy.mall.data.model.ProductType;
import com.galdarix.diy.mall.data.model.ServerResponse;
import com.galdarix.diy.mall.data.model.UserInfo;
import com.galdarix.diy.mall.data.remote.RemoteDataSource;
import com.galdarix.diy.util.JsonPathDocument;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * 数据管理类，可有持久层和远端层两个数据源
 *
 */
public class DataManager extends ApiClient {
    private final static String TAG = DataManager.class.getSimpleName();

    /**
     * Kept as the concrete types so that source-specific methods can be called; both are set once,
     * in the constructor.
     */
    private RemoteDataSource remoteSource;
    private CacheDataSource localSource;

    /**
     * The qualifiers choose which DataSource binding fills each slot. The casts throw
     * ClassCastException if the local binding is not a CacheDataSource or the remote one is not a
     * RemoteDataSource. The Gson goes to the base class, and ServerResponseMapper and saveAddress
     * read it back through the gson field.
     */
    @Inject
    public DataManager(@Local DataSource localSource,@Remote DataSource remoteSource, Gson gson) {
        super(gson);
        this.localSource = (CacheDataSource)localSource;
        this.remoteSource = (RemoteDataSource)remoteSource;
    }

    /**
     * Both token getters only read what each source currently holds; nothing in this class sets
     * them.
     */
    public String getLocalToken() {
        return localSource.getTempLocalString();
    }

    public String getRemoteToken() {
        return remoteSource.getTempString();
    }

    /**
     * Delegates entirely to the local source's refreshAddresses; no remote state is touched.
     */
    public void clearLocalCache() {
        localSource.refreshAddresses();
    }

    /**
     * Read only from the local cache, keyed by the parent region id, so a region's children are
     * whatever the cache holds.
     */
    public Observable<List<Address>> loadAddresses(long regionId) {
        return localSource.getAddressesByParentId(regionId);
    }

    public void resetSession() {
    }

    /**
     * Fetches from the server without saving. A caller that wants offline banners must pass the
     * list to cacheBanners, using the same category string that loadLocalBanners will later be
     * given.
     */
    public Observable<List<BannerInfo>> loadRemoteBanners(String category) {
        return remoteSource.getBannersByKey(category);
    }

    public void cacheBanners(List<BannerInfo> banners, String category) {
        localSource.saveBanners(banners, category);
    }

    public Observable<List<BannerInfo>> loadLocalBanners(String category) {
        return localSource.getBanners(category);
    }

    /**
     * Stores the whole response locally; fetchLocalProducts later asks the cache for the response
     * with id 1L.
     */
    public void cacheServerResponse(ServerResponse serverResponse) {
        localSource.saveServerResponse(serverResponse);
    }

    public Observable<List<AdverGroup>> loadAdverGroups(long id) {
        return remoteSource.getAdverGroups(id);
    }

    /**
     * createJsonFunc comes from the base class. Because it is applied through flatMap, it maps
     * each remote emission to an Observable of JsonPathDocument, and errors from the remote stream
     * pass through unchanged.
     */
    public Observable<JsonPathDocument> getRecommendationData(long id) {
        return remoteSource.getRecommendationData(id).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getGroupDataByGroupId(long groupId) {
        return remoteSource.getGroupDataByGroupId(groupId).flatMap(createJsonFunc());
    }

    /**
     * Paging values go to the server as given; no check is made here for zero or negative pageNo
     * or pageSize.
     */
    public Observable<JsonPathDocument> getGroupProductsByGroupId(long groupId, int pageNo, int pageSize) {
        return remoteSource.getGroupProductsByGroupId(groupId, pageNo, pageSize).flatMap(createJsonFunc());
    }

    public Observable<ServerResponse> getShoppingHomeAds() {
        return remoteSource.getShoppingHomeAds();
    }

    /**
     * Reads the cached server response with id 1L and flattens it through ServerResponseMapper.
     * That yields a document built from the response's data, or a single null when the cache gives
     * null or the data is null.
     */
    public Observable<JsonPathDocument> fetchLocalProducts() {
        return localSource.getServerResponse(1L).flatMap(
                ServerResponseMapper.create(this)
        );
    }

    public Observable<JsonPathDocument> getHotProductPage(int pageNo, int pageSize) {
        return remoteSource.getHotProductPage(pageNo, pageSize).flatMap(createJsonFunc());
    }

    /**
     * All nine filter and paging values are forwarded in the same order to getProductsByCondition.
     * Swapping two String arguments such as sort and priceSort would still compile but would
     * change the query sent.
     */
    public Observable<JsonPathDocument> fetchFilteredItems(
            String keyword,
            long typeId,
            long shopId,
            String model,
            String specIds,
            String sort,
            String priceSort,
            int pageNo,
            int pageSize) {
        return remoteSource.getProductsByCondition(
                keyword,
                typeId,
                shopId,
                model,
                specIds,
                sort,
                priceSort,
                pageNo,
                pageSize).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getParentProductType() {
        return remoteSource.getParentProductType().flatMap(createJsonFunc());
    }

    /**
     * Product types follow the same split as banners: getParentProductType fetches from the server
     * as a document, while these two methods read and write the typed list in the cache.
     */
    public Observable<List<ProductType>> loadLocalProductTypes() {
        return localSource.getProductTypes();
    }

    public void cacheProductTypes(List<ProductType> productTypes) {
        localSource.saveProductTypes(productTypes);
    }

    public Observable<JsonPathDocument> getSpecificationByTypeId(long typeId) {
        return remoteSource.getSpecificationByTypeId(typeId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getProductDetail(long productId, long packageId) {
        return remoteSource.getProductDetail(productId, packageId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getProductTopicByPage(long productId, int pageNo, int pageSize) {
        return remoteSource.getProductTopicByPage(productId, pageNo, pageSize).flatMap(createJsonFunc());

    }

    public Observable<JsonPathDocument> getChildTopicByPage(long topicId, long productId, int pageNo,
                                                         int pageSize) {
        return remoteSource.getChildTopicByPage(topicId, productId, pageNo, pageSize).flatMap(createJsonFunc());
    }

    /**
     * Write-style calls such as this one use createStringFunc from the base class, so the result
     * is one String per remote emission instead of a document.
     */
    public Observable<String> createProductTopic(long productId, String content) {
        return remoteSource.createProductTopic(productId, content).flatMap(createStringFunc());
    }


    public Observable<String> replyProductTopic(long topicId, long productId, String content) {
        return remoteSource.replyProductTopic(topicId, productId, content).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> getCommentsByPage(long productId, int type, int pageNum, int pageSize) {
        return remoteSource.getCommentsByPage(productId, type, pageNum, pageSize).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> selectPackage(long productId, long packageId, String choices) {
        return remoteSource.selectPackage(productId, packageId, choices).flatMap(createJsonFunc());
    }

    /**
     * The isCollected flag is forwarded as given; this class does not check the current collection
     * state.
     */
    public Observable<String> setProductCollected(long productId, long packageId, boolean isCollected) {
        return remoteSource.setProductCollected(productId, packageId, isCollected).flatMap(createStringFunc());
    }

    public Observable<String> addDesignerAttention(long designerId) {
        return remoteSource.addDesignerAttention(designerId).flatMap(createStringFunc());
    }

    /**
     * Ids arrive as strings the caller has already built; no joining or format checking happens
     * here.
     */
    public Observable<String> collectProducts(String productIds, String packageIds) {
        return remoteSource.collectProducts(productIds, packageIds).flatMap(createStringFunc());
    }

    public Observable<String> cancelCollectProducts(String packageIds) {
        return remoteSource.cancelCollectProducts(packageIds).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> getCurrentCart() {
        return remoteSource.getCurrentCart().flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> chooseGoods(String cartIds, String checkedIds) {
        return remoteSource.chooseGoods(cartIds, checkedIds).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> deleteCartGoods(String cartIds) {
        return remoteSource.deleteCartGoods(cartIds).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> checkCartNum(long cartId, long packageId, int num) {
        return remoteSource.checkCartNum(cartId, packageId, num).flatMap(createJsonFunc());
    }

    public Observable<String> addGoodsToCart(long packageUnitId, int count) {
        return remoteSource.addGoodsToCart(packageUnitId, count).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> prebuildOrderByCart() {
        return remoteSource.prebuildOrderByCart().flatMap(createJsonFunc());
    }

    /**
     * Local user info is written only through cacheUserInfo; loadUserWithProperty does not update
     * it.
     */
    public Observable<UserInfo> loadLocalUserInfo() {
        return localSource.getUserInfo();
    }

    public void cacheUserInfo(UserInfo userInfo) {
        localSource.saveUserInfo(userInfo);
    }

    /**
     * Subscribes to both remote calls and pairs their emissions in order: the first UserInfo with
     * the first UserProperty, and so on. The merger copies the user's id onto the property and
     * attaches it, so each emitted UserInfo carries its property. Nothing is emitted until both
     * streams have produced a value, and an error from either stream ends the result with that
     * error.
     */
    public Observable<UserInfo> loadUserWithProperty() {
        return Observable.zip(
                remoteSource.getLoginUserInfo(),
                remoteSource.getUserProperty(),
                UserInfoMerger.getInstance());
    }

    /**
     * Thirteen profile values are forwarded by position. Many share a type (the three region ids
     * are ints, most other fields are Strings), so the argument order must match the remote method
     * exactly.
     */
    public Observable<String> updateUser(String nickname, String email, int sex, int income, String birthday, int edu, String name, int provinceId, int cityId, int regionId, String address, String mobile, String headImg) {
        return remoteSource.updateUser(nickname, email, sex, income, birthday, edu, name, provinceId, cityId, regionId, address, mobile, headImg).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> getDesByUser(int pageNum, int pageSize) {
        return remoteSource.getDesByUser(pageNum, pageSize).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getProductCollectByPage(int pageNum, int pageSize) {
        return remoteSource.getProductCollectByPage(pageNum, pageSize).flatMap(createJsonFunc());
    }

    public Observable<String> cancelDesignerAttention(long designerId) {
        return remoteSource.cancelDesignerAttention(designerId).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> prebuildOrderByPackageUnitIds(long packageId, int quantity, String imageUrl) {
        return remoteSource.prebuildOrderByPackageUnitIds(packageId, quantity, imageUrl).flatMap(createJsonFunc());
    }

    /**
     * couponId, addressId and invoiceId are forwarded as given, with no check here for zero or
     * negative values.
     */
    public Observable<JsonPathDocument> createOrder(String settleNo, long couponId, long addressId, long invoiceId) {
        return remoteSource.createOrder(settleNo, couponId, addressId, invoiceId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getMineAddress() {
        return remoteSource.getMineAddress().flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getAddressById(long addressId) {
        return remoteSource.getAddressById(addressId).flatMap(createJsonFunc());
    }

    public Observable<String> deleteAddress(long addressId) {
        return remoteSource.deleteAddress(addressId).flatMap(createStringFunc());
    }

    /**
     * Builds the request body from the address object itself rather than from separate fields,
     * then edits the JSON before sending it.
     */
    public Observable<JsonPathDocument> saveAddress(DeliveryAddress.DetailAddress address) {
        long id = address.getId();
        // Serializes the address with this manager's Gson, then parses the produced text again so
        // the edits below act on a document read from that JSON.
        JsonPathDocument document = JsonPathDocument.withGson(this.gson).parseObject(address);
        String jsonString = document.jsonString();
        document = document.parseString(jsonString);
        if (!document.hasPath("$.zipCode")) {
            document.put("$", "zip", "");
        }
        // A non-positive id marks a new address. For id 0 the id key is removed from the body; an
        // id of 42 stays in the body and is also passed separately to saveAddress.
        if (id <= 0) {
            document.delete("$.id");
        }
        return remoteSource.saveAddress(id, document.jsonString()).flatMap(createJsonFunc());

    }

    public Observable<JsonPathDocument> getCouponByShopAndUser(long shopId) {
        return remoteSource.getCouponByShopAndUser(shopId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getMineAvailableEcouponList(String settleNo) {
        return remoteSource.getMineAvailableEcouponList(settleNo).flatMap(createJsonFunc());
    }

    public Observable<String> getCoupon(long couponId) {
        return remoteSource.getCoupon(couponId).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> getCouponList(String shopId) {
        return remoteSource.getCouponList(shopId).flatMap(createJsonFunc());
    }

    public Observable<String> exchangeCoupon(String settleNo, long shopId, String exchangeCode) {
        return remoteSource.exchangeCoupon(settleNo, shopId, exchangeCode).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> getCouponByShopAndProduct(long shopId) {
        return remoteSource.getCouponByShopAndProduct(shopId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getInvoiceByUserId(int userId) {
        return remoteSource.getInvoiceByUserId(userId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> saveInvoice(int invoiceType, String enterpriseName, String taxNumber, String enterpriseAddress, String enterpriseTel, String openBank, String bankAccount, String receiverPhone, String receiverEmail, String receiverName, String idCardNumber, int eInvoiceType) {
        return remoteSource.saveInvoice(invoiceType, enterpriseName, taxNumber, enterpriseAddress, enterpriseTel, openBank, bankAccount, receiverPhone, receiverEmail, receiverName, idCardNumber, eInvoiceType).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getMyOrderByPage(String status, int pageNum, int pageSize) {
        return remoteSource.getMyOrderByPage(status, pageNum, pageSize).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> cancelOrder(String orderId, String reason) {
        return remoteSource.cancelOrder(orderId, reason).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> confirmOrder(String orderNo) {
        return remoteSource.confirmOrder(orderNo).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> delayOrder(String orderNo) {
        return remoteSource.delayOrder(orderNo).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> refuseZsDesign(String orderNo) {
        return remoteSource.refuseZsDesign(orderNo).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getOrderTraceByOrderId(String orderNumber) {
        return remoteSource.getOrderTraceByOrderId(orderNumber).flatMap(createJsonFunc());
    }

    public Observable<String> createComment(long orderId, long productId, long packageId, String content, String images) {
        return remoteSource.createComment(orderId, productId, packageId, content, images).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> applyAfterSale(String orderNo, String content, String tel, String remark) {
        return remoteSource.applyAfterSale(orderNo, content, tel, remark).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> refundOrder(String orderNo, String remark) {
        return remoteSource.refundOrder(orderNo, remark).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> returnOrder(String orderNo, String remark) {
        return remoteSource.returnOrder(orderNo, remark).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> buyExclusive(String suitId) {
        return remoteSource.buyExclusive(suitId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getCommentByOrderId(String orderId, int productId, int packageId) {
        return remoteSource.getCommentByOrderId(orderId, productId, packageId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getOrderById(String orderId, String orderNo) {
        return remoteSource.getOrderById(orderId, orderNo).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getHbseOrderStatus(String orderNumber) {
        return remoteSource.getHbseOrderStatus(orderNumber).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getLoginPageInfo() {
        return remoteSource.getLoginPageInfo().flatMap(createJsonFunc());
    }

    /**
     * The file and bucket name are forwarded unchanged to the remote uploadPic call, and its reply
     * is turned into a document.
     */
    public Observable<JsonPathDocument> uploadFile(File file, String bucketName) {
        return remoteSource.uploadPic(file, bucketName).flatMap(createJsonFunc());
    }
}
