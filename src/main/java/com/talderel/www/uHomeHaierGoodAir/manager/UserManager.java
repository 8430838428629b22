/*
 * Keeps one shared user session and routes account requests to the network APIs. The constructor
 * restores the saved user id and saved User from AppPreferences into an AirUser, and keeps it in
 * memory. Each account method either forwards its callback straight to an API, or wraps it so that
 * the reply first updates the in-memory user and the stored preferences before the caller is told.
 * uploadAvatar chains three steps: it requests a resource address, uploads the file to it, then
 * updates the user info. release drops the singleton, so the next getInstance builds a fresh
 * manager from preferences.
 */
package com.talderel.www.uHomeHaierGoodAir.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.talderel.www.uHomeHaierGoodAir.bean.User;
import com.talderel.www.uHomeHaierGoodAir.bean.UserBase;
import com.talderel.www.uHomeHaierGoodAir.bean.UserBaseInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.UserInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.UserProfile;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseCResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ResourceResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UVCSResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UserIdResult;
import com.talderel.www.uHomeHaierGoodAir.http.BaseException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.AccessTokenValidateApi;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.CommonAppApi;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.LoginApi;
import com.talderel.www.uHomeHaierGoodAir.http.netProvider.UserRegisterApi;
import com.talderel.www.uHomeHaierGoodAir.utils.AppPreferences;

import java.io.File;

public class UserManager {

    /**
     * Created lazily by getInstance and reset to null by release.
     */
    private static UserManager instance = null;

    /**
     * Built by the constructor and filled again by login and fetchUserInfo; it is null after
     * release.
     */
    private AirUser user;

    private UserRegisterApi registerProvider;

    // 验证码(uvcs)
    private CommonAppApi userNetProvider;

    /**
     * This is the context from the first getInstance call, because later calls return the existing
     * instance and ignore their own context.
     */
    private Context context;

    private LoginApi loginProvider;

    private AccessTokenValidateApi tokenValidateProvider;

    /**
     * If preferences hold no saved User, the AirUser starts with only the stored user id and no
     * base or profile copied in.
     */
    private UserManager(Context context){
        String userId = AppPreferences.getInstance(context).getUserId();

        user = new AirUser(context,userId);

        User tempUser = AppPreferences.getInstance(context).getUser();
        if(tempUser!=null){
            user.setUserBase(tempUser.getUserBase());
            user.setUserProfile(tempUser.getUserProfile());
        }

        this.context = context;


        registerProvider = new UserRegisterApi();
        userNetProvider = new CommonAppApi();
        loginProvider = new LoginApi();
        tokenValidateProvider = new AccessTokenValidateApi();

    }

    /**
     * Synchronized so that two threads calling at once cannot each build a separate manager.
     */
    public synchronized static UserManager getInstance(Context context){

        if(instance ==null) {
            instance = new UserManager(context);
        }
        return instance;
    }

    /**
     * After this call every provider field of this object is null, so a caller still holding this
     * reference must call getInstance again before using it. deviceManager is the only sub-manager
     * that gets its own release call; the others are just dropped.
     */
    public void release(){
        if(instance!=null){
           instance = null;
        }
        if(user!=null){
            if(user.airBusinessManager!=null){
                user.airBusinessManager = null;
            }
            if(user.feedBackManager!=null){
                user.feedBackManager = null;
            }
            if(user.weatherManager!=null){
                user.weatherManager = null;
            }
            if(user.deviceManager!=null){
                user.deviceManager.release();
                user.deviceManager = null;
            }
            user = null;
        }



        if(registerProvider!=null){
            registerProvider =null;
        }

        if(userNetProvider!=null){
            userNetProvider =null;
        }
        if(loginProvider!=null){
            loginProvider =null;
        }
        if (tokenValidateProvider != null) {
            tokenValidateProvider = null;
        }

    }

    /**
     * Returns the same field as getUser.
     */
    public AirUser getAirUser() {
        return user;
    }

    public AirUser getUser() {
        return user;
    }

    /**
     * 用户注册
     *
     * @param phoneNumber 手机号
     * @param password    密码
     * @param callback    回调
     */
    public void registerUser(Context context,String phoneNumber, final String password, final IUiCallback<BaseBResult> callback){
        // Empty or null input fails at once through the callback, on the calling thread, and no
        // network request is made.
        if(phoneNumber == null || phoneNumber.isEmpty()){
            callback.onFailure(new HttpException("用户手机号为空"));
            return;
        }
        if(password == null || password.isEmpty()){
            callback.onFailure(new HttpException("用户密码为空"));
            return;
        }

        // The registration request carries only the mobile number in a new User, with a null
        // profile. The in-memory user is not touched.
        User userTemp = new User();
        UserBase userBase = new UserBase();
        userBase.setMobile(phoneNumber);
        userTemp.setUserBase(userBase);
        userTemp.setUserProfile(null);
        registerProvider.registerUser(context,userTemp,password,callback);
    }

    /**
     * 发送验证码
     *
     * @param loginName      手机号
     * @param validateType
     * @param validateScene
     * @param sendTo
     * @param accType
     * @param callback       回调
     */
    public void getUvcs(Context context,String loginName, final int validateType, int validateScene,String sendTo,int accType, final IUiCallback<UVCSResult> callback) {
            // No local checks; the API result goes straight back to the caller.
            userNetProvider.sendVerifyCode(context,loginName,validateType,validateScene,sendTo,accType,callback);
    }


    /**
     * 验证验证码
     *
     * @param uvcsId         验证码
     * @param loginName      手机号
     * @param validateType
     * @param validateScene
     * @param transactionId
     * @param accType
     * @param callback       回调
     */

    public void verifyCode(Context context,String uvcsId,String loginName, int validateType, int validateScene, String transactionId, int accType, IUiCallback<BaseBResult> callback){
        // The result comes back unchanged. Neither the in-memory user nor the preferences are
        // updated here.
        userNetProvider.verifyCode(context,uvcsId,loginName,validateType,validateScene,transactionId,accType,callback);
    }

    /**
     * 登录
     *
     * @param loginId               登录账号
     * @param password              密码
     * @param accType
     * @param loginType             登录方式
     * @param thirdPartyAppId
     * @param thirdPartyAccessToken
     * @param callback              回调
     */
    public void login(final Context context,String loginId, String password, int accType, int loginType, String thirdPartyAppId, final String thirdPartyAccessToken, Handler handler, final IUiCallback<UserIdResult> callback) {
        // The wrapper callback updates the in-memory user id and the stored id and token before
        // the login result goes on to the caller.
        loginProvider.login(context,loginId, password, accType, loginType, thirdPartyAppId, thirdPartyAccessToken, handler, new IUiCallback() {
            @Override
            public void onSuccess(Object o) {
               handleUserIdResult((UserIdResult) o);
            }

            public void handleUserIdResult(UserIdResult result){
                // This dereferences the in-memory user's base, so the session must not have been
                // released.
                UserManager.this.user.getUserBase().setId(result.getUserId());
                // The caller is notified before the new user id and token are written to
                // preferences. Code in onSuccess that reads them from AppPreferences still sees
                // the old values.
                callback.onSuccess(result);
                AppPreferences.getInstance(context).setUserId(result.getUserId());
                AppPreferences.getInstance(context).setToken(result.getAccessToken());
            }
            @Override
            public void onFailure(BaseException e) {
               callback.onFailure(e);
            }
        });
    }
    /**
     * 获取用户信息
     *
     * @param callback     回调
     */
    public void fetchUserInfo(final Context context,final IUiCallback<AirUser> callback) {

            // On success, merges the server's base info into the saved User and into the in-memory
            // user, then reports the in-memory user.
            userNetProvider.getUserBaseInfo(context,new IUiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleBaseInfo((UserBaseInfo) o);
                }

                public void handleBaseInfo(UserBaseInfo baseInfo){
                    // If baseInfo is null or the session was released, nothing is stored.
                    // onSuccess is still called, with whatever user is, possibly null.
                    if (baseInfo != null && user!=null) {
                        AppPreferences.getInstance(context).setUserBaseInfo(baseInfo);
                        User localUserTemp = AppPreferences.getInstance(context).getUser();

                        // Missing parts are created, so the merge below works even on a first run
                        // with nothing saved.
                        if(localUserTemp==null){
                            localUserTemp = new User();
                        }
                        if(localUserTemp.getUserProfile()==null){
                            localUserTemp.setUserProfile(new UserProfile());
                        }

                        if(localUserTemp.getUserBase()==null){
                            localUserTemp.setUserBase(new UserBase());
                        }

                        UserBase currentUserBase = localUserTemp.getUserBase();
                        currentUserBase.setEmail(baseInfo.getEmail());
                        currentUserBase.setMobile(baseInfo.getPhoneNumber());
                        // The account type is always overwritten with 0, whatever was stored.
                        currentUserBase.setAccType(0);
                        UserManager.this.user.setUserBase(currentUserBase);

                        UserProfile currentProfile = localUserTemp.getUserProfile();
                                // A null nickname or avatar from the server keeps the stored
                                // value. Only non-null values overwrite it, in both the
                                // preferences and the profile.
                                if (baseInfo.getNickname() != null) {
                                    AppPreferences.getInstance(context).setNickname(baseInfo.getNickname());
                                    currentProfile.setNickName(baseInfo.getNickname());
                                }
                                if (baseInfo.getAvatarUrl() != null) {
                                   AppPreferences.getInstance(context).setAvatarUrl(baseInfo.getAvatarUrl());
                                    currentProfile.setAvatar(baseInfo.getAvatarUrl());
                                }

                        UserManager.this.user.setUserProfile(currentProfile);
                        // The whole merged User is saved back. The in-memory user now shares the
                        // same base and profile objects.
                        AppPreferences.getInstance(context).setUser(localUserTemp);
                    }
                    callback.onSuccess(UserManager.this.user);
                }
                @Override
                public void onFailure(BaseException e) {
                   callback.onFailure(e);
                }

            });
    }

    /**
     * 更新用户信息
     * @param context   上下文
     * @param userInfo  用户信息类
     * @param callback 回调
     */
    public void updateUserInfo(final Context context,final UserInfo userInfo,final IUiCallback<BaseCResult> callback) {
            // On success, only the stored copy in preferences is changed. The in-memory user keeps
            // its old nickname and avatar until fetchUserInfo runs again.
            userNetProvider.updateUserInfo(context,userInfo,new IUiCallback() {
                @Override
                public void onSuccess(Object o) {
                    handleBaseCResult((BaseCResult) o);
                }

                public void handleBaseCResult(BaseCResult baseCResult){
                    // A null result, or one where isSuccess is false, is reported as a failure
                    // with code "-1", even though the request itself returned.
                    if (baseCResult != null && baseCResult.isSuccess()) {
                        User localUser = AppPreferences.getInstance(context).getUser();
                        if (localUser == null) {
                            localUser = new User();
                            localUser.setUserBase(new UserBase());
                            localUser.setUserProfile(new UserProfile());
                        }

                        // Empty or null fields are skipped, so sending only an avatar leaves the
                        // stored nickname as it is, and the reverse.
                        if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                           AppPreferences.getInstance(context).setAvatarUrl(userInfo.getAvatarUrl());
                            if (localUser != null) {
                                if (localUser.getUserProfile() == null) {
                                    localUser.setUserProfile(new UserProfile());
                                }
                                localUser.getUserProfile().setAvatar(userInfo.getAvatarUrl());
                            }
                        }

                        if (!TextUtils.isEmpty(userInfo.getNickname())) {
                            AppPreferences.getInstance(context).setNickname(userInfo.getNickname());
                            if (localUser != null) {
                                if (localUser.getUserProfile() == null) {
                                    localUser.setUserProfile(new UserProfile());
                                }
                                localUser.getUserProfile().setNickName(userInfo.getNickname());
                            }
                        }

                        // This runs before the caller is notified, so onSuccess already sees the
                        // updated stored user.
                        AppPreferences.getInstance(context).setUser(localUser);

                        // 通知视图
                        callback.onSuccess(baseCResult);

                    } else {
                        callback.onFailure(new HttpException("-1", "修改用户信息失败"));
                    }
                }
                @Override
                public void onFailure(BaseException e) {
                    callback.onFailure(e);
                }

            });
    }

    /**
     * 申请资源服务器地址
     * @param resourceId
     * @param id
     * @param type
     * @param ext
     * @param name
     * @param description
     * @param callback
     */
    public void requestUploadResource(Context context,String resourceId, String id, String type, String ext, String name, String description, final IUiCallback<ResourceResult> callback) {
        // The returned ResourceResult goes straight to the caller. uploadAvatar uses the same
        // request but goes on to upload a file.
        userNetProvider.assignResourceUri(context,resourceId,id, type, ext, name, description ,callback);
    }

    // 设置头像：先申请资源地址，再上传文件，最后更新用户信息
    public void uploadAvatar(final Context context,final File file, String resourceId, String id, String type, String ext, String name,String description, final IUiCallback<BaseCResult> callback) {
        // Each stage reports failure to the same callback and stops the chain. The final success
        // comes from updateUserInfo.
        userNetProvider.assignResourceUri(context,resourceId, id,type, ext, name, description,new IUiCallback() {
            @Override
            public void onSuccess(Object o) {
               handleResourceResult((ResourceResult)o);
            }

            public void handleResourceResult(final ResourceResult result){
                if (result != null) {
                    // The code "00000" is treated as success. Any other code is sent to the caller
                    // with the server's own code and message.
                    if ("00000".equals(result.getRetCode())) {
                        // The file is sent to the URI that the resource request just returned.
                        userNetProvider.uploadFile(context,file,result.getUri(),new IUiCallback() {
                            @Override
                            public void onSuccess(Object o) {
                               handleBaseBResult((BaseBResult) o);
                            }

                            public void  handleBaseBResult(BaseBResult baseBResult){
                                // The upload result must be non-null and carry "00000". Otherwise
                                // the caller gets a failure with code "-1".
                                if (baseBResult != null && "00000".equals(baseBResult.getRetCode())) {
                                    UserInfo userInfo = new UserInfo();
                                    // The avatar URL saved for the user is that same resource URI.
                                    userInfo.setAvatarUrl(result.getUri());

                                    User localUser = AppPreferences.getInstance(context).getUser();
                                    // The stored nickname, if any, is sent along with the new
                                    // avatar. With no saved User or profile, the nickname stays
                                    // unset, and updateUserInfo then leaves the stored nickname
                                    // alone.
                                    UserProfile profile = null;
                                    if(localUser!=null){
                                        profile = localUser.getUserProfile();
                                    }
                                    if (profile != null) {
                                        userInfo.setNickname(profile.getNickName());
                                    }

                                    // Reuses updateUserInfo, so preferences are updated and the
                                    // original callback gets the final BaseCResult.
                                    updateUserInfo(context, userInfo, callback);

                                } else {
                                    callback.onFailure(new HttpException("-1", "上传头像失败"));
                                }
                            }
                            @Override
                            public void onFailure(BaseException e) {
                                callback.onFailure(e);
                            }
                        } );

                    } else {
                        // 申请资源服务器失败
                        callback.onFailure( new HttpException(result.getRetCode(), result.getRetInfo()));
                    }
                } else {
                    // 申请资源服务器失败
                    callback.onFailure(new HttpException("-1", "申请资源地址失败"));
                }
            }

            // A failure of the first request goes to the caller unchanged, and no upload is
            // attempted.
            @Override
            public void onFailure(BaseException e) {
                // 申请资源服务器失败
               callback.onFailure(e);
            }
        });
    }
}
