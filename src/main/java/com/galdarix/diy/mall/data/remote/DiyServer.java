package com.galdarix.diy.mall.data.remote;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import rx.Observable;

/**
 * The mall server's API, under PayConfigKeys.BASE_URL + "/services/app/". Every answer is the
 * envelope {"success": bool, "msg": String, "data": ...}; reads are GET with query parameters,
 * writes are POST forms (addresses go as a JSON body).
 */
public interface DiyServer {

    @GET("getBannerByKey")
    Observable<ResponseBody> getBannerByKey(@Query("key") String key);

    @GET("requestAdverGroup")
    Observable<ResponseBody> requestAdverGroup(@Query("groupId") long groupId);

    @GET("requestRecommendationData")
    Observable<ResponseBody> requestRecommendationData(@Query("shopId") long shopId);

    @GET("requestGroupDataByGroupId")
    Observable<ResponseBody> requestGroupDataByGroupId(@Query("groupId") long groupId);

    @GET("requestGroupProductsByGroupId")
    Observable<ResponseBody> requestGroupProductsByGroupId(@Query("groupId") long groupId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("getShoppingHomeAds")
    Observable<ResponseBody> getShoppingHomeAds();

    @GET("getHotProductPage")
    Observable<ResponseBody> getHotProductPage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("getProductsByCondition")
    Observable<ResponseBody> getProductsByCondition(@QueryMap Map<String, String> params);

    @GET("getParentProductType")
    Observable<ResponseBody> getParentProductType();

    @GET("getSpecificationByTypeId")
    Observable<ResponseBody> getSpecificationByTypeId(@Query("typeId") long typeId);

    @GET("getProductDetailById")
    Observable<ResponseBody> getProductDetailById(@QueryMap Map<String, Long> params);

    @GET("selectPackage")
    Observable<ResponseBody> selectPackage(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("collectProduct")
    Observable<ResponseBody> collectProduct(@FieldMap Map<String, Long> params);

    @FormUrlEncoded
    @POST("cancelCollectProduct")
    Observable<ResponseBody> cancelCollectProduct(@Field("productId") long productId);

    @FormUrlEncoded
    @POST("collectProducts")
    Observable<ResponseBody> collectProducts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("cancelCollectProducts")
    Observable<ResponseBody> cancelCollectProducts(@Field("packageIds") String packageIds);

    @FormUrlEncoded
    @POST("addDesignerAttention")
    Observable<ResponseBody> addDesignerAttention(@Field("designerId") long designerId);

    @FormUrlEncoded
    @POST("cancelDesignerAttention")
    Observable<ResponseBody> cancelDesignerAttention(@Field("designerId") long designerId);

    @GET("getProductTopicByPage")
    Observable<ResponseBody> getProductTopicByPage(@Query("productId") long productId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("getChildTopicByPage")
    Observable<ResponseBody> getChildTopicByPage(@Query("productId") long productId, @Query("topicId") long topicId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("createProductTopic")
    Observable<ResponseBody> createProductTopic(@Field("productId") long productId, @Field("content") String content);

    @FormUrlEncoded
    @POST("replyProductTopic")
    Observable<ResponseBody> replyProductTopic(@Field("topicId") long topicId, @Field("productId") long productId, @Field("content") String content);

    @GET("getCommentsByPage")
    Observable<ResponseBody> getCommentsByPage(@Query("productId") long productId, @Query("type") int type, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("getCurrentCart")
    Observable<ResponseBody> getCurrentCart();

    @FormUrlEncoded
    @POST("choiceGoods")
    Observable<ResponseBody> choiceGoods(@Field("cartIds") String cartIds, @Field("checkedIds") String checkedIds);

    @FormUrlEncoded
    @POST("deleteCartGoods")
    Observable<ResponseBody> deleteCartGoods(@Field("cartIds") String cartIds);

    @FormUrlEncoded
    @POST("checkCartNum")
    Observable<ResponseBody> checkCartNum(@Field("cartId") long cartId, @Field("packageId") long packageId, @Field("num") int num);

    @FormUrlEncoded
    @POST("addGoodsToCart")
    Observable<ResponseBody> addGoodsToCart(@Field("packageId") long packageId, @Field("num") int num);

    @FormUrlEncoded
    @POST("prebuildOrderByCart")
    Observable<ResponseBody> prebuildOrderByCart(@Field("type") int type);

    @FormUrlEncoded
    @POST("prebuildOrderByPackageUnitIds")
    Observable<ResponseBody> prebuildOrderByPackageUnitIds(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("createOrder")
    Observable<ResponseBody> createOrder(@FieldMap Map<String, String> params);

    @GET("getLoginUserInfo")
    Observable<ResponseBody> getLoginUserInfo();

    @GET("getUserPropertyData")
    Observable<ResponseBody> getUserPropertyData();

    @FormUrlEncoded
    @POST("updateUser")
    Observable<ResponseBody> updateUser(@FieldMap Map<String, String> params);

    @GET("getDesByUser")
    Observable<ResponseBody> getDesByUser(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("getProductCollectByPage")
    Observable<ResponseBody> getProductCollectByPage(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("getMineAddress")
    Observable<ResponseBody> getMineAddress();

    @GET("getAddressById")
    Observable<ResponseBody> getAddressById(@Query("id") long id);

    @FormUrlEncoded
    @POST("deleteAddress")
    Observable<ResponseBody> deleteAddress(@Field("id") long id);

    @POST("createAddress")
    Observable<ResponseBody> createAddress(@Body String address);

    @POST("updateAddressDetail")
    Observable<ResponseBody> updateAddressDetail(@Body String address);

    @GET("getCouponByShopAndUser")
    Observable<ResponseBody> getCouponByShopAndUser(@Query("shopId") long shopId);

    @FormUrlEncoded
    @POST("getCoupon")
    Observable<ResponseBody> getCoupon(@Field("couponId") long couponId);

    @GET("getMineAvailableEcouponList")
    Observable<ResponseBody> getMineAvailableEcouponList(@Query("settleNo") String settleNo);

    @GET("getCouponList")
    Observable<ResponseBody> getCouponList(@Query("shopId") String shopId);

    @FormUrlEncoded
    @POST("exchangeCoupon")
    Observable<ResponseBody> exchangeCoupon(@FieldMap Map<String, String> params);

    @GET("getCouponByShopAndProduct")
    Observable<ResponseBody> getCouponByShopAndProduct(@Query("shopId") long shopId);

    @GET("getInvoiceByUserId")
    Observable<ResponseBody> getInvoiceByUserId(@Query("userId") int userId);

    @FormUrlEncoded
    @POST("saveInvoice")
    Observable<ResponseBody> saveInvoice(@FieldMap Map<String, String> params);

    @GET("getMyOrderByPage")
    Observable<ResponseBody> getMyOrderByPage(@Query("status") String status, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("cancelOrder")
    Observable<ResponseBody> cancelOrder(@Field("orderId") String orderId, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("orderConfirm")
    Observable<ResponseBody> orderConfirm(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("orderDelay")
    Observable<ResponseBody> orderDelay(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("refuseZsDesign")
    Observable<ResponseBody> refuseZsDesign(@Field("orderNo") String orderNo);

    @GET("getOrderTraceByOrderId")
    Observable<ResponseBody> getOrderTraceByOrderId(@Query("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("createComment")
    Observable<ResponseBody> createComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("applyAfterSale")
    Observable<ResponseBody> applyAfterSale(@Field("orderNo") String orderNo, @Field("content") String content, @Field("tel") String tel, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("orderRefund")
    Observable<ResponseBody> orderRefund(@Field("orderNo") String orderNo, @Field("remark") String remark);

    @FormUrlEncoded
    @POST("orderReturn")
    Observable<ResponseBody> orderReturn(@Field("orderNo") String orderNo, @Field("remark") String remark);

    @GET("getCommentByOrderId")
    Observable<ResponseBody> getCommentByOrderId(@Query("orderId") String orderId, @Query("productId") int productId, @Query("packageId") int packageId);

    @GET("getOrderById")
    Observable<ResponseBody> getOrderById(@Query("orderId") String orderId, @Query("orderNo") String orderNo);

    @FormUrlEncoded
    @POST("buyExclusive")
    Observable<ResponseBody> buyExclusive(@Field("suitId") String suitId);

    @GET("getHbseOrderStatus")
    Observable<ResponseBody> getHbseOrderStatus(@Query("orderNo") String orderNo);

    @GET("getLoginPageInfo")
    Observable<ResponseBody> getLoginPageInfo();
}
