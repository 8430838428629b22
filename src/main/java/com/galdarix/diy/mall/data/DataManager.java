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
    /**
     * Facade over one local cache and one remote source; remote results are mostly turned into
     * JsonPathDocument or String via ApiClient functions.
     */
    private final static String TAG = DataManager.class.getSimpleName();

    private RemoteDataSource remoteSource;
    private CacheDataSource localSource;

    @Inject
    public DataManager(@Local DataSource localSource,@Remote DataSource remoteSource, Gson gson) {
        super(gson);
        this.localSource = (CacheDataSource)localSource;
        this.remoteSource = (RemoteDataSource)remoteSource;
    }

    public String getLocalToken() {
        return localSource.getTempLocalString();
    }

    public String getRemoteToken() {
        return remoteSource.getTempString();
    }

    public void clearLocalCache() {
        localSource.refreshAddresses();
    }

    public Observable<List<Address>> loadAddresses(long regionId) {
        return localSource.getAddressesByParentId(regionId);
    }

    /**
     * Intentionally empty: calling it has no effect on either source.
     */
    public void resetSession() {
    }

    public Observable<List<BannerInfo>> loadRemoteBanners(String category) {
        return remoteSource.getBannersByKey(category);
    }

    public void cacheBanners(List<BannerInfo> banners, String category) {
        localSource.saveBanners(banners, category);
    }

    public Observable<List<BannerInfo>> loadLocalBanners(String category) {
        return localSource.getBanners(category);
    }

    public void cacheServerResponse(ServerResponse serverResponse) {
        localSource.saveServerResponse(serverResponse);
    }

    public Observable<List<AdverGroup>> loadAdverGroups(long id) {
        return remoteSource.getAdverGroups(id);
    }

    public Observable<JsonPathDocument> getRecommendationData(long id) {
        return remoteSource.getRecommendationData(id).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getGroupDataByGroupId(long groupId) {
        return remoteSource.getGroupDataByGroupId(groupId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getGroupProductsByGroupId(long groupId, int pageNo, int pageSize) {
        return remoteSource.getGroupProductsByGroupId(groupId, pageNo, pageSize).flatMap(createJsonFunc());
    }

    public Observable<ServerResponse> getShoppingHomeAds() {
        return remoteSource.getShoppingHomeAds();
    }

    /**
     * Reads the cached ServerResponse stored under id 1 and maps its data field; no cache or no
     * data gives a null document.
     */
    public Observable<JsonPathDocument> fetchLocalProducts() {
        return localSource.getServerResponse(1L).flatMap(
                ServerResponseMapper.create(this)
        );
    }

    public Observable<JsonPathDocument> getHotProductPage(int pageNo, int pageSize) {
        return remoteSource.getHotProductPage(pageNo, pageSize).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> fetchFilteredItems(
            String keyword,
            long productTypeId,
            long colorId,
            String minPrice,
            String maxPrice,
            String direction,
            String orderBy,
            int pageNo,
            int pageSize) {
        return remoteSource.getProductsByCondition(
                keyword,
                productTypeId,
                colorId,
                minPrice,
                maxPrice,
                direction,
                orderBy,
                pageNo,
                pageSize).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getParentProductType() {
        return remoteSource.getParentProductType().flatMap(createJsonFunc());
    }

    public Observable<List<ProductType>> loadLocalProductTypes() {
        return localSource.getProductTypes();
    }

    public void cacheProductTypes(List<ProductType> productTypes) {
        localSource.saveProductTypes(productTypes);
    }

    public Observable<JsonPathDocument> getSpecificationByTypeId(long productId) {
        return remoteSource.getSpecificationByTypeId(productId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getProductDetail(long productTypeId, long packageUnitId) {
        return remoteSource.getProductDetail(productTypeId, packageUnitId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getProductTopicByPage(long productTypeId, int pageNo, int pageSize) {
        return remoteSource.getProductTopicByPage(productTypeId, pageNo, pageSize).flatMap(createJsonFunc());

    }

    public Observable<JsonPathDocument> getChildTopicByPage(long productTypeId, long productId, int pageNo,
                                                         int pageSize) {
        return remoteSource.getChildTopicByPage(productTypeId, productId, pageNo, pageSize).flatMap(createJsonFunc());
    }

    public Observable<String> createProductTopic(long params2, String params3) {
        return remoteSource.createProductTopic(params2, params3).flatMap(createStringFunc());
    }


    public Observable<String> replyProductTopic(long params2, long params3, String params4) {
        return remoteSource.replyProductTopic(params2, params3, params4).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> getCommentsByPage(long productTypeId, int countPerPage, int draw, int current) {
        return remoteSource.getCommentsByPage(productTypeId, countPerPage, draw, current).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> selectPackage(long productId, long packageUnitId, String slot) {
        return remoteSource.selectPackage(productId, packageUnitId, slot).flatMap(createJsonFunc());
    }

    public Observable<String> setProductCollected(long uuid, long bean, boolean params4) {
        return remoteSource.setProductCollected(uuid, bean, params4).flatMap(createStringFunc());
    }

    public Observable<String> addDesignerAttention(long newOrderNumber) {
        return remoteSource.addDesignerAttention(newOrderNumber).flatMap(createStringFunc());
    }

    public Observable<String> collectProducts(String token, String lat) {
        return remoteSource.collectProducts(token, lat).flatMap(createStringFunc());
    }

    public Observable<String> cancelCollectProducts(String lat) {
        return remoteSource.cancelCollectProducts(lat).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> getCurrentCart() {
        return remoteSource.getCurrentCart().flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> chooseGoods(String newOrderId, String lat) {
        return remoteSource.chooseGoods(newOrderId, lat).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> deleteCartGoods(String kwargs) {
        return remoteSource.deleteCartGoods(kwargs).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> checkCartNum(long uuid, long packageUnitId, int packages) {
        return remoteSource.checkCartNum(uuid, packageUnitId, packages).flatMap(createJsonFunc());
    }

    public Observable<String> addGoodsToCart(long packageUnitId, int count) {
        return remoteSource.addGoodsToCart(packageUnitId, count).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> prebuildOrderByCart() {
        return remoteSource.prebuildOrderByCart().flatMap(createJsonFunc());
    }

    public Observable<UserInfo> loadLocalUserInfo() {
        return localSource.getUserInfo();
    }

    public void cacheUserInfo(UserInfo userInfo) {
        localSource.saveUserInfo(userInfo);
    }

    /**
     * Combines the login user and the user property from two remote calls into one UserInfo; both
     * must emit before anything is produced.
     */
    public Observable<UserInfo> loadUserWithProperty() {
        return Observable.zip(
                remoteSource.getLoginUserInfo(),
                remoteSource.getUserProperty(),
                UserInfoMerger.getInstance());
    }

    public Observable<String> updateUser(String params2, String params3, int params4, int params5, String params6, int params7, String params8, int userId, int params10, int params11, String params12, String params13, String params14) {
        return remoteSource.updateUser(params2, params3, params4, params5, params6, params7, params8, userId, params10, params11, params12, params13, params14).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> getDesByUser(int countPerPage, int draw) {
        return remoteSource.getDesByUser(countPerPage, draw).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getProductCollectByPage(int countPerPage, int draw) {
        return remoteSource.getProductCollectByPage(countPerPage, draw).flatMap(createJsonFunc());
    }

    public Observable<String> cancelDesignerAttention(long userInfo) {
        return remoteSource.cancelDesignerAttention(userInfo).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> prebuildOrderByPackageUnitIds(long newOrderNumber, int skuLength, String desName) {
        return remoteSource.prebuildOrderByPackageUnitIds(newOrderNumber, skuLength, desName).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> createOrder(String desName, long designerId, long regionId, long proLength) {
        return remoteSource.createOrder(desName, designerId, regionId, proLength).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getMineAddress() {
        return remoteSource.getMineAddress().flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getAddressById(long params2) {
        return remoteSource.getAddressById(params2).flatMap(createJsonFunc());
    }

    public Observable<String> deleteAddress(long params2) {
        return remoteSource.deleteAddress(params2).flatMap(createStringFunc());
    }

    /**
     * Round-trips the address through a JSON string so later path edits work on a plain JSON tree
     * instead of the bound object.
     */
    public Observable<JsonPathDocument> saveAddress(DeliveryAddress.DetailAddress address) {
        long id = address.getId();
        JsonPathDocument document = JsonPathDocument.withGson(this.gson).parseObject(address);
        String jsonString = document.jsonString();
        document = document.parseString(jsonString);
        // When there is no zipCode key, an empty "zip" field is added so the request always
        // carries one.
        if (!document.hasPath("$.zipCode")) {
            document.put("$", "zip", "");
        }
        // Zero or negative id means a new address, so the id field is removed and the server does
        // not treat it as an update.
        if (id <= 0) {
            document.delete("$.id");
        }
        return remoteSource.saveAddress(id, document.jsonString()).flatMap(createJsonFunc());

    }

    public Observable<JsonPathDocument> getCouponByShopAndUser(long newOrderNumber) {
        return remoteSource.getCouponByShopAndUser(newOrderNumber).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getMineAvailableEcouponList(String kwargs) {
        return remoteSource.getMineAvailableEcouponList(kwargs).flatMap(createJsonFunc());
    }

    public Observable<String> getCoupon(long newOrderNumber) {
        return remoteSource.getCoupon(newOrderNumber).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> getCouponList(String kwargs) {
        return remoteSource.getCouponList(kwargs).flatMap(createJsonFunc());
    }

    public Observable<String> exchangeCoupon(String desName, long uuid, String lat) {
        return remoteSource.exchangeCoupon(desName, uuid, lat).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> getCouponByShopAndProduct(long newOrderNumber) {
        return remoteSource.getCouponByShopAndProduct(newOrderNumber).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getInvoiceByUserId(int userId) {
        return remoteSource.getInvoiceByUserId(userId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> saveInvoice(int userId, String enterpriseName, String taxNumber, String enterpriseAddress, String enterpriseTel, String openBank, String bankAccount, String receiverAddress, String receiverTel, String receiverName, String invoiceType, int invoiceFlag) {
        return remoteSource.saveInvoice(userId, enterpriseName, taxNumber, enterpriseAddress, enterpriseTel, openBank, bankAccount, receiverAddress, receiverTel, receiverName, invoiceType, invoiceFlag).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getMyOrderByPage(String desName, int countPerPage, int draw) {
        return remoteSource.getMyOrderByPage(desName, countPerPage, draw).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> cancelOrder(String desName, String proName) {
        return remoteSource.cancelOrder(desName, proName).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> confirmOrder(String newOrderId) {
        return remoteSource.confirmOrder(newOrderId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> delayOrder(String newOrderId) {
        return remoteSource.delayOrder(newOrderId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> refuseZsDesign(String newOrderId) {
        return remoteSource.refuseZsDesign(newOrderId).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getOrderTraceByOrderId(String orderNumber) {
        return remoteSource.getOrderTraceByOrderId(orderNumber).flatMap(createJsonFunc());
    }

    public Observable<String> createComment(long params2, long params3, long proLength, String desName, String proName) {
        return remoteSource.createComment(params2, params3, proLength, desName, proName).flatMap(createStringFunc());
    }

    public Observable<JsonPathDocument> applyAfterSale(String desName, String proName, String refundReason, String payAccount) {
        return remoteSource.applyAfterSale(desName, proName, refundReason, payAccount).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> refundOrder(String repairReason, String orderNumber) {
        return remoteSource.refundOrder(repairReason, orderNumber).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> returnOrder(String repairReason, String orderNumber) {
        return remoteSource.returnOrder(repairReason, orderNumber).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> buyExclusive(String desName) {
        return remoteSource.buyExclusive(desName).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getCommentByOrderId(String repairReason, int skuLength, int countPerPage) {
        return remoteSource.getCommentByOrderId(repairReason, skuLength, countPerPage).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getOrderById(String repairReason, String desName) {
        return remoteSource.getOrderById(repairReason, desName).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getHbseOrderStatus(String orderNumber) {
        return remoteSource.getHbseOrderStatus(orderNumber).flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> getLoginPageInfo() {
        return remoteSource.getLoginPageInfo().flatMap(createJsonFunc());
    }

    public Observable<JsonPathDocument> uploadFile(File file, String bucketName) {
        return remoteSource.uploadPic(file, bucketName).flatMap(createJsonFunc());
    }
}
