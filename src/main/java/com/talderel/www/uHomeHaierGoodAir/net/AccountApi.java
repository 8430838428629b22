package com.talderel.www.uHomeHaierGoodAir.net;

import com.talderel.www.uHomeHaierGoodAir.activity.login.body.RegisterBody;
import com.talderel.www.uHomeHaierGoodAir.activity.login.body.SmsBody;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The account server's calls (OAuth tokens, captcha, SMS code, register, logout). A failed call
 * answers an HTTP error whose JSON body holds "error" (bad_credentials, captcha_required, ...).
 */
public interface AccountApi {

    /** An app token (client_credentials) for the calls made before login. */
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<Map<String, String>> getToken(@Field("client_id") String clientId,
                                             @Field("client_secret") String clientSecret,
                                             @Field("grant_type") String grantType);

    /** Logs a user in: answers access_token, token_type, refresh_token, uhome_access_token, uhome_user_id. */
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<Map<String, String>> login(@Field("client_id") String clientId,
                                          @Field("client_secret") String clientSecret,
                                          @Field("grant_type") String grantType,
                                          @Field("connection") String connection,
                                          @Field("username") String username,
                                          @Field("password") String password,
                                          @Field("type_uhome") String uhomeTokenType,
                                          @Field("uhome_client_id") String uhomeClientId,
                                          @Field("uhome_app_id") String uhomeAppId,
                                          @Field("uhome_sign") String uhomeSign,
                                          @Field("captcha_answer") String captchaAnswer,
                                          @Field("captcha_token") String captchaToken);

    @FormUrlEncoded
    @POST("oauth/token")
    Observable<Map<String, String>> refreshLogin(@Field("client_id") String clientId,
                                                 @Field("client_secret") String clientSecret,
                                                 @Field("grant_type") String grantType,
                                                 @Field("refresh_token") String refreshToken,
                                                 @Field("type_uhome") String uhomeTokenType,
                                                 @Field("uhome_client_id") String uhomeClientId,
                                                 @Field("uhome_app_id") String uhomeAppId,
                                                 @Field("uhome_sign") String uhomeSign);

    /** Logs in by phone and SMS code, joining a third-party account. */
    @FormUrlEncoded
    @POST("oauth/token")
    Observable<Map<String, String>> thirdLogin(@Field("client_id") String clientId,
                                               @Field("client_secret") String clientSecret,
                                               @Field("grant_type") String grantType,
                                               @Field("connection") String connection,
                                               @Field("username") String username,
                                               @Field("password") String password,
                                               @Field("third_party_type") String thirdPartyType,
                                               @Field("third_party_open_id") String thirdPartyOpenId,
                                               @Field("third_party_token") String thirdPartyToken,
                                               @Field("third_party_info") String thirdPartyInfo,
                                               @Field("type_uhome") String uhomeTokenType,
                                               @Field("uhome_client_id") String uhomeClientId,
                                               @Field("uhome_app_id") String uhomeAppId,
                                               @Field("uhome_sign") String uhomeSign);

    @FormUrlEncoded
    @POST("oauth/token")
    Observable<Map<String, String>> refreshthirdToken(@Field("client_id") String clientId,
                                                      @Field("client_secret") String clientSecret,
                                                      @Field("grant_type") String grantType,
                                                      @Field("refresh_token") String refreshToken,
                                                      @Field("external_token") String externalToken,
                                                      @Field("external_secret_token") String externalSecretToken,
                                                      @Field("type_uhome") String uhomeTokenType,
                                                      @Field("uhome_client_id") String uhomeClientId,
                                                      @Field("uhome_app_id") String uhomeAppId,
                                                      @Field("uhome_sign") String uhomeSign,
                                                      @Field("connection") String connection,
                                                      @Field("scenario") String scenario);

    /** Whether a phone number is still free: {"available": true|false}. */
    @GET("v1/users/identifier")
    Observable<Map<String, Boolean>> identifierPhone(@Header("Authorization") String authorization,
                                                     @Query("phone_number") String phone);

    /** A new picture code: captcha_token and captcha_image. */
    @POST("v1/captcha")
    Observable<Map<String, String>> verificationCode(@Header("Authorization") String authorization);

    @POST("v1/sms-code")
    Observable<Map<String, String>> smsCode(@Header("Authorization") String authorization, @Body SmsBody body);

    @POST("v1/users")
    Observable<Map<String, String>> register(@Header("Authorization") String authorization, @Body RegisterBody body);

    /** Logs the user out: answers true. */
    @FormUrlEncoded
    @POST("v1/logout")
    Observable<Object> quit(@Header("Authorization") String authorization,
                            @Field("uhome_client_id") String uhomeClientId,
                            @Field("uhome_app_id") String uhomeAppId,
                            @Field("uhome_sign") String uhomeSign,
                            @Field("uhome_access_token") String uhomeAccessToken);
}
