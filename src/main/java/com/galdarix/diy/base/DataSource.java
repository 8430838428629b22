package com.galdarix.diy.base;

import com.galdarix.diy.mall.data.model.Address;
import com.galdarix.diy.mall.data.model.AdverGroup;
import com.galdarix.diy.mall.data.model.BannerInfo;
import com.galdarix.diy.mall.data.model.ProductType;
import com.galdarix.diy.mall.data.model.ServerResponse;
import com.galdarix.diy.mall.data.model.UserInfo;
import com.galdarix.diy.mall.data.model.UserProperty;

import java.io.File;
import java.util.List;

import okhttp3.ResponseBody;
import rx.Observable;

/**
 * A source of the mall's data: the server ({@link Remote}) or the local cache ({@link Local}).
 * Each source answers the calls it holds; the others are not its own and answer nothing.
 */
public interface DataSource {
    default String getTempLocalString() {
        return null;
    }

    default void refreshAddresses() {
    }

    default void saveAddresses(List<Address> addresses) {
    }

    default List<Address> loadCityAddresses() {
        return null;
    }

    default Observable<List<Address>> getAddressesByParentId(long parentId) {
        return null;
    }

    default void saveBanners(List<BannerInfo> list, String bannerType) {
    }

    default Observable<List<BannerInfo>> getBanners(String code) {
        return null;
    }

    default Observable<ServerResponse> getServerResponse(long code) {
        return null;
    }

    default void saveServerResponse(ServerResponse response) {
    }

    default Observable<List<ProductType>> getProductTypes() {
        return null;
    }

    default void saveProductTypes(List<ProductType> types) {
    }

    default Observable<UserInfo> getUserInfo() {
        return null;
    }

    default void saveUserInfo(UserInfo userInfo) {
    }

    default String getTempString() {
        return null;
    }

    default Observable<List<BannerInfo>> getBannersByKey(String key) {
        return null;
    }

    default Observable<List<AdverGroup>> getAdverGroups(long groupId) {
        return null;
    }

    default Observable<ResponseBody> getRecommendationData(long shopId) {
        return null;
    }

    default Observable<ResponseBody> getGroupDataByGroupId(long groupId) {
        return null;
    }

    default Observable<ResponseBody> getGroupProductsByGroupId(long groupId, int pageNum, int pageSize) {
        return null;
    }

    default Observable<ServerResponse> getShoppingHomeAds() {
        return null;
    }

    default Observable<ResponseBody> getHotProductPage(int pageNum, int pageSize) {
        return null;
    }

    default Observable<ResponseBody> getProductsByCondition(String keyword, long typeId, long shopId, String model, String specIds, String sort, String priceSort, int pageNum, int pageSize) {
        return null;
    }

    default Observable<ResponseBody> getParentProductType() {
        return null;
    }

    default Observable<ResponseBody> getSpecificationByTypeId(long typeId) {
        return null;
    }

    default Observable<ResponseBody> getProductDetail(long productId, long packageId) {
        return null;
    }

    default Observable<ResponseBody> setProductCollected(long productId, long diyId, boolean isCollect) {
        return null;
    }

    default Observable<ResponseBody> addDesignerAttention(long designerId) {
        return null;
    }

    default Observable<ResponseBody> collectProducts(String productIds, String diyIds) {
        return null;
    }

    default Observable<ResponseBody> cancelCollectProducts(String diyIds) {
        return null;
    }

    default Observable<ResponseBody> getProductTopicByPage(long productId, int pageNum, int pageSize) {
        return null;
    }

    default Observable<ResponseBody> getChildTopicByPage(long topicId, long productId, int pageNum, int pageSize) {
        return null;
    }

    default Observable<ResponseBody> createProductTopic(long productId, String content) {
        return null;
    }

    default Observable<ResponseBody> replyProductTopic(long topicId, long productId, String content) {
        return null;
    }

    default Observable<ResponseBody> selectPackage(long productId, long packageId, String choices) {
        return null;
    }

    default Observable<ResponseBody> getCommentsByPage(long productId, int type, int pageNum, int pageSize) {
        return null;
    }

    default Observable<ResponseBody> getCurrentCart() {
        return null;
    }

    default Observable<ResponseBody> chooseGoods(String cartIds, String checkedIds) {
        return null;
    }

    default Observable<ResponseBody> deleteCartGoods(String cartIds) {
        return null;
    }

    default Observable<ResponseBody> checkCartNum(long cartId, long packageId, int num) {
        return null;
    }

    default Observable<ResponseBody> addGoodsToCart(long packageId, int num) {
        return null;
    }

    default Observable<ResponseBody> prebuildOrderByCart() {
        return null;
    }

    default Observable<UserInfo> getLoginUserInfo() {
        return null;
    }

    default Observable<UserProperty> getUserProperty() {
        return null;
    }

    default Observable<ResponseBody> updateUser(String nickName, String email, int sex, int income, String birth, int edu, String name, int provinceId, int cityId, int districtId, String location, String phone, String icon) {
        return null;
    }

    default Observable<ResponseBody> getDesByUser(int pageNum, int pageSize) {
        return null;
    }

    default Observable<ResponseBody> getProductCollectByPage(int pageNum, int pageSize) {
        return null;
    }

    default Observable<ResponseBody> cancelDesignerAttention(long designerId) {
        return null;
    }

    default Observable<ResponseBody> prebuildOrderByPackageUnitIds(long packageId, int num, String packageUrl) {
        return null;
    }

    default Observable<ResponseBody> createOrder(String settleNo, long couponId, long addrId, long invoiceId) {
        return null;
    }

    default Observable<ResponseBody> getMineAddress() {
        return null;
    }

    default Observable<ResponseBody> getAddressById(long addrId) {
        return null;
    }

    default Observable<ResponseBody> deleteAddress(long addrId) {
        return null;
    }

    default Observable<ResponseBody> saveAddress(long addrId, String address) {
        return null;
    }

    default Observable<ResponseBody> getCouponByShopAndUser(long shopId) {
        return null;
    }

    default Observable<ResponseBody> getCoupon(long couponId) {
        return null;
    }

    default Observable<ResponseBody> getMineAvailableEcouponList(String settleNo) {
        return null;
    }

    default Observable<ResponseBody> getCouponList(String shopId) {
        return null;
    }

    default Observable<ResponseBody> exchangeCoupon(String settleNo, long shopId, String code) {
        return null;
    }

    default Observable<ResponseBody> getCouponByShopAndProduct(long shopId) {
        return null;
    }

    default Observable<ResponseBody> getInvoiceByUserId(int userId) {
        return null;
    }

    default Observable<ResponseBody> saveInvoice(int type, String company, String taxRegisterId, String address, String phone, String bank, String bankNo, String cellPhone, String email, String invoiceName, String idCardNumber, int companyType) {
        return null;
    }

    default Observable<ResponseBody> getMyOrderByPage(String status, int pageNum, int pageSize) {
        return null;
    }

    default Observable<ResponseBody> cancelOrder(String orderId, String reason) {
        return null;
    }

    default Observable<ResponseBody> confirmOrder(String orderNo) {
        return null;
    }

    default Observable<ResponseBody> delayOrder(String orderNo) {
        return null;
    }

    default Observable<ResponseBody> refuseZsDesign(String orderNo) {
        return null;
    }

    default Observable<ResponseBody> getOrderTraceByOrderId(String orderNo) {
        return null;
    }

    default Observable<ResponseBody> createComment(long orderId, long productId, long packageId, String content, String images) {
        return null;
    }

    default Observable<ResponseBody> applyAfterSale(String orderNo, String content, String tel, String remark) {
        return null;
    }

    default Observable<ResponseBody> refundOrder(String orderNo, String remark) {
        return null;
    }

    default Observable<ResponseBody> returnOrder(String orderNo, String remark) {
        return null;
    }

    default Observable<ResponseBody> getCommentByOrderId(String orderId, int productId, int diyId) {
        return null;
    }

    default Observable<ResponseBody> getOrderById(String orderId, String orderNo) {
        return null;
    }

    default Observable<ResponseBody> buyExclusive(String suitId) {
        return null;
    }

    default Observable<ResponseBody> getHbseOrderStatus(String orderNo) {
        return null;
    }

    default Observable<ResponseBody> getLoginPageInfo() {
        return null;
    }

    default Observable<ResponseBody> uploadPic(File imageFile, String specFileName) {
        return null;
    }
}
