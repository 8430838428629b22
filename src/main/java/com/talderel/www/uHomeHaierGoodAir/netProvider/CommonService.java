/*
 * Sends requests to a common account and app service. Most public methods join an
 * environment-specific base URL with a resource path, pack their arguments as name–value pairs
 * (or, for the profile update, a JSON object), and pass them with a Gson TypeToken and a UI
 * callback to the shared RequestManager singleton. That singleton performs the GET, POST or PUT
 * and parses the reply into the typed result. Avatar upload works differently: it checks the
 * network and the file on the caller's thread, runs the blocking uploadFile PUT on a new thread,
 * and posts the outcome back to the main looper.
 */
package com.talderel.www.uHomeHaierGoodAir.netProvider;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.MessageResult;
import com.talderel.www.uHomeHaierGoodAir.bean.UserProfile;
import com.talderel.www.uHomeHaierGoodAir.bean.result.AppVersionResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ResourceResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UVCSResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UserEmailResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UserMobileResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UserResult;
import com.talderel.www.uHomeHaierGoodAir.http.HttpException;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.RequestManager;
import com.talderel.www.uHomeHaierGoodAir.utils.HaierDebug;
import com.talderel.www.uHomeHaierGoodAir.utils.NetUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommonService extends BaseService {

    /**
     * Picks the host from the environment mode reported by BaseService; any mode other than the
     * three listed cases falls through to the default host.
     */
    @Override
    protected String getBaseUrl() {
        String baseUrl = "";
        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl = "http://203.0.113.10:40000/commonapp";
                break;
            case YANSHOU:
                baseUrl = "http://203.0.113.30:6000/commonapp";
                break;
            case DEVELOP:
                baseUrl = "http://203.0.113.20:6000/commonapp";
                break;
            default:
                baseUrl = "http://api.example:6000/commonapp";
                break;
        }
        return baseUrl;
    }

    /**
     * 请求终端验证码，发送到用户的手机或者邮箱上
     */
    public void postUserVerificationCode(Context context, String loginName, int validateType, int validateScene,
                                         String sendTo, int accType , IUiCallback<UVCSResult> callback) {

        // The verification code is requested by POST to the collection path; the trailing slash is
        // kept exactly as sent.
        String url = getBaseUrl() + "/uvcs/";

        List<NameValuePair> parmas = new ArrayList<>();
        parmas.add(new BasicNameValuePair("loginName", loginName));
        parmas.add(new BasicNameValuePair("validateType", validateType + ""));
        parmas.add(new BasicNameValuePair("validateScene", validateScene + ""));
        parmas.add(new BasicNameValuePair("sendTo", sendTo));
        parmas.add(new BasicNameValuePair("accType",accType +""));
        // sequenceId is read from RequestManager.getSequenceId() while the parameter list is
        // built, just before the request is handed over.
        parmas.add(new BasicNameValuePair("sequenceId", RequestManager.getSequenceId()));

        // The anonymous TypeToken subclass keeps the generic type at runtime so Gson can parse the
        // reply into UVCSResult; every method below repeats this pattern with its own result type.
        TypeToken<UVCSResult> typeToken = new TypeToken<UVCSResult>() {
        };

        // Every RequestManager call in this service passes null as its third argument.
        RequestManager.getInstance().post(context, url, null, parmas, typeToken, callback);
    }

    /**
     * 验证用户的验证码是否正确
     */
    public void verifyUserVerificationCode(Context context, String uvc, String loginName, int validateType, int validateScene, String transactionId, int accType , IUiCallback<BaseBResult> callback) {
        // The code being checked becomes a path segment rather than a parameter; it is
        // concatenated as given.
        String url = getBaseUrl() + "/uvcs/" + uvc + "/verify/";

        List<NameValuePair> parmas = new ArrayList<>();
        parmas.add(new BasicNameValuePair("loginName", loginName));
        parmas.add(new BasicNameValuePair("validateType", validateType + ""));
        parmas.add(new BasicNameValuePair("validateScene", validateScene + ""));
        parmas.add(new BasicNameValuePair("transactionId",transactionId));
        parmas.add(new BasicNameValuePair("accType",accType+""));
        parmas.add(new BasicNameValuePair("sequenceId", RequestManager.getSequenceId()));

        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };

        RequestManager.getInstance().post(context, url, null, parmas, typeToken, callback);
    }

    public void getUser(Context context, String uid, int accType, int idType, IUiCallback<UserResult> callback) {
        // The uid goes into the path, while accType and idType travel as request parameters of the
        // GET.
        String url = getBaseUrl() + "/users/" + uid;//id为用户id

        List<NameValuePair> parmas = new ArrayList<>();
        parmas.add(new BasicNameValuePair("accType", accType + ""));
        parmas.add(new BasicNameValuePair("idType", idType + ""));

        TypeToken<UserResult> typeToken = new TypeToken<UserResult>() {
        };

        RequestManager.getInstance().get(context, url, null, parmas, typeToken, callback);

    }

    public void getUserEmail(Context context, String userId, IUiCallback<UserEmailResult> callback) {
        String url = getBaseUrl() + "/users/" + userId + "/email";

        TypeToken<UserEmailResult> typeToken = new TypeToken<UserEmailResult>() {
        };

        // Both the third argument and the parameter list are null here, so the path alone
        // identifies the request.
        RequestManager.getInstance().get(context, url, null, null, typeToken, callback);
    }

    public void changeUserEmail(Context context, String userId, String newEmail, String transactionId, IUiCallback<BaseBResult> callback) {
        // Unlike the email GET above, this PUT path ends with a slash.
        String url = getBaseUrl() + "/users/" + userId + "/email/";

        List<NameValuePair> parmas = new ArrayList<>();
        // The new address and transactionId are sent as given; this method does no check on
        // either.
        parmas.add(new BasicNameValuePair("sequenceId", RequestManager.getSequenceId()));
        parmas.add(new BasicNameValuePair("newEmail", newEmail));
        parmas.add(new BasicNameValuePair("transactionId", transactionId));

        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };

        RequestManager.getInstance().put(context, url, null, parmas, typeToken, callback);
    }

    public void getUserMobile(Context context, String userId, IUiCallback<UserMobileResult> callback) {
        String url = getBaseUrl() + "/users/" + userId + "/mobile";

        TypeToken<UserMobileResult> typeToken = new TypeToken<UserMobileResult>() {
        };

        RequestManager.getInstance().get(context, url, null, null, typeToken, callback);
    }

    //更改用户昵称、头像等
    public void changeUserProfile(Context context, String userId, UserProfile userProfile, IUiCallback<BaseBResult> callback) {
        // This PUT carries a JSON object instead of a pair list; userProfile must be non-null, or
        // the getter calls below throw.
        String url = getBaseUrl() + "/users/" + userId + "/profile/";

        JsonObject parmas = new JsonObject();
        JsonObject jsonObject = new JsonObject();
        // TextUtils.isEmpty already returns true for null, so only non-empty values are added; a
        // whitespace-only nickname is still sent.
        if(userProfile.getNickName() != null && !TextUtils.isEmpty(userProfile.getNickName()))
            jsonObject.addProperty("nickName", userProfile.getNickName());
        if(userProfile.getAvatar() != null && !TextUtils.isEmpty(userProfile.getAvatar()))
            jsonObject.addProperty("avatar", userProfile.getAvatar());
        // The fields are nested under "userProfile". For example, nickname "Tom" with an empty
        // avatar yields {"userProfile":{"nickName":"Tom"}}, and both empty yields
        // {"userProfile":{}}.
        parmas.add("userProfile", jsonObject);

        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };

        RequestManager.getInstance().put(context, url, null, parmas, typeToken, callback);
    }

    public void getAppUpload(Context context, IUiCallback<AppVersionResult> callback){
        // The path segment for the version lookup is the value of the "appId" request header held
        // by RequestManager, not the app's own version name.
        String versionName =RequestManager.getInstance().getHeaders().get("appId");
        String sequenceId = RequestManager.getSequenceId();
        String url = getBaseUrl() + "/appVersion/"+versionName+"/latest";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sequenceId", sequenceId));

        TypeToken<AppVersionResult> typeToken = new TypeToken<AppVersionResult>() {
        };
        RequestManager.getInstance().get(context, url, null, params, typeToken, callback);
    }

    /**
     * 重命名
     */
    public void renameDevice(Context context,String userId, String deviceId, String name, IUiCallback<BaseBResult> callback){

        // Only the new name is sent; unlike the other writes here, no sequenceId is added.
        String url = getBaseUrl() + "/users/" + userId + "/devices/" + deviceId + "/name/";

        List<NameValuePair> parmas = new ArrayList<>();
        parmas.add(new BasicNameValuePair("name", name));

        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };

        RequestManager.getInstance().put(context, url, null, parmas, typeToken, callback);
    }

    /**
     * ************************************** 消息中心 *****************************************
     */
    //长轮询接口
    public void getLongMessages(Context context,String userId, String type, String messageIds,String local, IUiCallback<MessageResult> callback){
        String url = getBaseUrl() + "/users/" + userId + "/messages";
        // The appId header value is repeated as a query parameter of the message request.
        String appId =RequestManager.getInstance().getHeaders().get("appId");
        List<NameValuePair> parmas = new ArrayList<>();
        parmas.add(new BasicNameValuePair("appId", appId));
        parmas.add(new BasicNameValuePair("type", type));
        parmas.add(new BasicNameValuePair("messageIds", messageIds));

        Log.d("getLongMessages",messageIds);
        // local is sent only when it is non-null and non-empty, so otherwise the request has no
        // local key at all.
        if (local!=null && local.length()>0){
            parmas.add(new BasicNameValuePair("local", local));
        }

        TypeToken<MessageResult> typeToken = new TypeToken<MessageResult>() {
        };
        RequestManager.getInstance().get(context, url, null, parmas, typeToken, callback);
    }

    /**
     * 上传文件之前，请求资源信息
     */
    public void assignResource(Context context, String useType, String id, String type,
                               String ext, String name, String description, IUiCallback<ResourceResult> callback){
        // useType selects the path. The returned ResourceResult describes where a file may be
        // uploaded before the upload itself starts.
        String url = getBaseUrl() + "/resources/" + useType + "/assignUri/";

        List<NameValuePair> parmas = new ArrayList<>();
        parmas.add(new BasicNameValuePair("id", id));
        parmas.add(new BasicNameValuePair("type", type));
        parmas.add(new BasicNameValuePair("ext", ext));
        parmas.add(new BasicNameValuePair("name", name));
        parmas.add(new BasicNameValuePair("description", description));

        TypeToken<ResourceResult> typeToken = new TypeToken<ResourceResult>() {
        };
        RequestManager.getInstance().post(context, url, null, parmas, typeToken, callback);
    }


    /**
     * The callback runs synchronously on the caller's thread for the early failures below, and
     * through the main-looper handler once the upload thread has started.
     */
    public void updateAvatarRequest(Context context, final File file,final String url, final IUiCallback<BaseBResult> callback){
        String netType = NetUtils.getNetConnect(context);
        final Handler handler = new Handler(context.getMainLooper());
        // NetUtils reports "NO" when there is no connection; the failure is then built with code
        // 90008 and nothing is sent.
        if("NO".equals(netType)){
            callback.onFailure(HttpException.buildException(null,90008));
            return;
        }
        // An empty URL or a missing file fails at once. The file itself must not be null, since
        // exists() is called on it.
        if (TextUtils.isEmpty(url)||!file.exists()){
            callback.onFailure(new HttpException("-1", "文件不存在"));
            return;
        }
        // The part after the last slash names the file. For "a/b/u1.jpg", lastIndexOf gives 3, so
        // the name is "u1.jpg". A URL with no slash gives -1 + 1 = 0, which keeps the whole
        // string.
        String fileName = url.substring(url.lastIndexOf("/")+1);
        RequestParams mRequestParams = new RequestParams();
        try {
            // RequestParams.put throws FileNotFoundException when the file cannot be opened; that
            // case is reported as a missing file.
            mRequestParams.put(fileName, file);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            callback.onFailure(new HttpException("-1", "文件不存在"));
            return;
        }
        // The PUT blocks for up to the long timeouts set in uploadFile, so it runs off the
        // caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int ret = uploadFile(file,url);
                // Any 2xx status counts as success. uploadFile returns 0 when it catches an
                // exception, which lands in the failure branch; for example, 201 succeeds while 0
                // or 404 fails.
                if(ret >= 200 && ret < 300){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The server's reply body is never parsed, so the success result is
                            // made locally with retCode "00000".
                            BaseBResult uploadResutl = new BaseBResult();
                            uploadResutl.setRetCode("00000");
                            callback.onSuccess(uploadResutl);
                        }
                    });
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new HttpException("-1", "上传失败"));
                        }
                    });
                }
            }
        }).start();
    }



    /**
     * Performs a blocking HTTP PUT of the file's bytes to the given URL and returns the status
     * code, or 0 if any exception occurs before a status arrives.
     */
    public static int uploadFile(File file,String requestURL){
        HaierDebug.log(CommonService.class.getSimpleName(),"uploadFile:"+requestURL);

        int ret =0;
        FileInputStream fstrm =null;
        try{
            // host, port and scheme are taken from the upload URL
            URL tUrl = new URL(requestURL);

            String ipString = tUrl.getHost();
            // URL.getPort() returns -1 when the URL has no explicit port, so the protocol's
            // default is used instead, such as 80 for http or 443 for https.
            int port = tUrl.getPort() != -1 ? tUrl.getPort() : tUrl.getDefaultPort();
            HostConfiguration hostConfig = new HostConfiguration();
            hostConfig.setHost(ipString, port, tUrl.getProtocol());

            // Each call builds its own connection manager, allowing at most five connections to
            // this host, with 600000 ms (ten minutes) for both connecting and reading.
            HttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
            HttpConnectionManagerParams params = new HttpConnectionManagerParams();
            params.setMaxConnectionsPerHost(hostConfig, 5);
            params.setConnectionTimeout(600000);
            params.setSoTimeout(600000);
            connectionManager.setParams(params);
            HttpClient client = new HttpClient(connectionManager);
            Credentials creds = new UsernamePasswordCredentials("admin", "PASSWORD_PLACEHOLDER");
            // The username/password credentials apply only to the host and port taken from the
            // upload URL.
            client.getState().setCredentials(new AuthScope(ipString, port), creds);
            client.setHostConfiguration(hostConfig);
            client.getParams().setParameter("CONNECTION_TIMEOUT", 600000);
            client.getParams().setParameter("SO_TIMEOUT", 600000);
            // The stream opened here is closed in the finally block on every path, whether or not
            // the PUT succeeds.
            fstrm = new FileInputStream(file);
            System.out.println(file.getAbsolutePath()+"====++==");
            PutMethod method = new PutMethod(requestURL);
            RequestEntity rEntity = new InputStreamRequestEntity(fstrm);
            // The content type is fixed to image/jpeg whatever the file actually holds.
            method.setRequestHeader("Content-Type", "image/jpeg");
            method.setRequestEntity(rEntity);
            // executeMethod returns the HTTP status code; the response body is not read.
            ret = client.executeMethod(method);
            System.out.println("这个是返回来的数据"+ret);
        }catch (UnsupportedEncodingException e1){
            e1.printStackTrace();
        }
        catch (Exception e){
            e.printStackTrace();
        }finally{
            if(fstrm!=null){
                try {
                    fstrm.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
