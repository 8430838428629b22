/*
 * Builds the requests of a common app backend: sending and checking verification codes, reading
 * and updating the user profile, renaming a device, assigning a resource URI and uploading a file.
 * Most methods join getBaseUrl, picked by environment mode, with a path. They pack form or JSON
 * parameters and hand them, with a TypeToken and the caller's callback, to the shared HttpManager.
 * The two user-profile calls take their host from ServerConfig instead and use the authenticated
 * get and JSON post. Upload bypasses HttpManager: it checks the network and the file, runs a
 * blocking PUT through putFileStream on a new thread, and posts the outcome back to the main
 * looper.
 */
package com.talderel.www.uHomeHaierGoodAir.http.netProvider;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.UserBaseInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.UserInfo;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseCResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.ResourceResult;
import com.talderel.www.uHomeHaierGoodAir.bean.result.UVCSResult;
import com.talderel.www.uHomeHaierGoodAir.http.HttpException;
import com.talderel.www.uHomeHaierGoodAir.http.HttpManager;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.utils.NetworkUtils;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpConnectionManager;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;

/**
 * 公共App前端接口
 */
public class CommonAppApi extends BaseService {
    @Override
    protected String getBaseUrl() {
        String baseUrl = "";
        // The default branch falls back to the PRODUCT host rather than an empty string, so an
        // unexpected mode still yields a complete URL.
        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl = "http://203.0.113.10:40000/commonapp";
                break;
            case DEVELOP:
                baseUrl = "http://203.0.113.20:6000/commonapp";
                break;
            case YANSHOU:
                baseUrl = "http://203.0.113.30:6000/commonapp";
                break;
            case PRODUCT:
                baseUrl = "http://appserver.example:6000/commonapp";
                break;
            default:
                baseUrl = "http://appserver.example:6000/commonapp";
                break;
        }

        return baseUrl;
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(Context context,
                               String loginName, int validateType, int validateScene,
                               String sendTo, int accType, IUiCallback<UVCSResult> callback) {
        String path = getBaseUrl() + "/uvcs/";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("loginName", loginName));
        // Numeric arguments are sent as decimal strings, e.g. validateType 1 becomes "1"; the same
        // applies to validateScene and accType.
        params.add(new BasicNameValuePair("validateType", validateType + ""));
        params.add(new BasicNameValuePair("validateScene", validateScene + ""));
        params.add(new BasicNameValuePair("sendTo", sendTo));
        params.add(new BasicNameValuePair("accType", accType + ""));
        params.add(new BasicNameValuePair("sequenceId", HttpManager.generateSequenceId()));

        TypeToken<UVCSResult> tt = new TypeToken<UVCSResult>() {
        };
        HttpManager.getInstance().postForm(context, path, null, params, tt, callback);
    }

    /**
     * 校验验证码
     */
    public void verifyCode(Context context,
                           String uvcsId, String loginName, int validateType,
                           int validateScene, String transactionId,
                           int accType, IUiCallback<BaseBResult> callback) {
        // uvcsId is concatenated into the path as is, e.g. "abc" gives <base>/uvcs/abc/verify/,
        // and a null uvcsId becomes the literal segment "null".
        String path = getBaseUrl() + "/uvcs/" + uvcsId + "/verify/";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("loginName", loginName));
        params.add(new BasicNameValuePair("validateType", validateType + ""));
        params.add(new BasicNameValuePair("validateScene", validateScene + ""));
        params.add(new BasicNameValuePair("transactionId", transactionId));
        params.add(new BasicNameValuePair("accType", accType + ""));
        params.add(new BasicNameValuePair("sequenceId", HttpManager.generateSequenceId()));

        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        HttpManager.getInstance().postForm(context, path, null, params, tt, callback);
    }

    /**
     * 获取用户基本信息
     */
    public void getUserBaseInfo(Context context, IUiCallback<UserBaseInfo> callback) {
        // The host comes from ServerConfig's user-center URL, not getBaseUrl, so the environment
        // switch above does not apply here. "userinfo" is appended directly, so that URL must end
        // with a slash.
        String path = ServerConfig.getInstance().getUserCenterUrl() + "userinfo";

        // An empty parameter list is passed because getAuth takes one but this query sends no
        // fields.
        List<NameValuePair> params = new ArrayList<>();

        TypeToken<UserBaseInfo> tt = new TypeToken<UserBaseInfo>() {
        };
        HttpManager.getInstance().getAuth(context, path, params, tt, callback);
    }

    /**
     * 修改用户基本信息
     */
    public void updateUserInfo(Context context, UserInfo userInfo, IUiCallback<BaseCResult> callback) {
        String path = ServerConfig.getInstance().getUserCenterUrl() + "haier/v1/users/me";
        // Gson serialises the whole UserInfo bean into a tree. The cast holds for a bean but
        // throws ClassCastException for a null userInfo, because toJsonTree(null) yields JsonNull.
        JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(userInfo);

        TypeToken<BaseCResult> tt = new TypeToken<BaseCResult>() {
        };
        // Uses the authenticated JSON post, matching the authenticated get in getUserBaseInfo.
        HttpManager.getInstance().postJsonAuth(context, path, jsonObject, tt, callback);
    }

    /**
     * 修改设备别名
     */
    public void updateDeviceName(Context context, String userId, String deviceId,
                                 String name, IUiCallback<BaseBResult> callback) {
        // Both ids are joined into the path unchanged, e.g. user "u1" and device "d9" give
        // <base>/users/u1/devices/d9/name/.
        String path = getBaseUrl() + "/users/" + userId + "/devices/" + deviceId +
                "/name/";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("name", name));

        TypeToken<BaseBResult> tt = new TypeToken<BaseBResult>() {
        };
        // Sent as a form PUT with the new name as the only field.
        HttpManager.getInstance().putForm(context, path, null, params, tt, callback);
    }

    /**
     * 为资源定义URI
     */
    public void assignResourceUri(Context context, String resourceId, String id,
                                  String type, String ext, String name,
                                  String description, IUiCallback<ResourceResult> callback) {
        // resourceId goes into the path while the five descriptive values go as form fields; null
        // values are added to the list as they are.
        String path = getBaseUrl() + "/resources/" + resourceId + "/assignUri/";

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("id", id));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("ext", ext));
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("description", description));

        TypeToken<ResourceResult> tt = new TypeToken<ResourceResult>() {
        };
        HttpManager.getInstance().postForm(context, path, null, params, tt, callback);
    }

    /**
     * 上传文件接口
     */
    public void uploadFile(Context context, final File file, final String url,
                           final IUiCallback<BaseBResult> callback) {
        // A network type of "NO" is treated as offline and fails at once through
        // HttpException.buildException(null), on the calling thread, before the file is checked.
        String networkType = NetworkUtils.getNetworkType(context);
        // The handler is bound to the main looper so the callback runs there even though the
        // upload itself runs on a worker thread.
        final Handler handler = new Handler(context.getMainLooper());

        if ("NO".equals(networkType)) {
            callback.onFailure(HttpException.buildException(null));
        } else {
            // 检查文件是否存在
            if ((!TextUtils.isEmpty(url)) && file.exists()) {
                String urlTmp=url;
                String str=urlTmp.substring(urlTmp.lastIndexOf("/")+1);
                RequestParams params = new RequestParams();
                try {
                    params.put(str, file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    callback.onFailure(new HttpException("-1", "文件不存在"));
                    return;
                }

                // putFileStream blocks until the PUT completes or times out, so it runs on its own
                // thread, and the caller gets no handle to cancel it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int result = putFileStream(file,url);
                        // Any 2xx status counts as success, e.g. 201 passes. The 0 returned when
                        // putFileStream caught an exception fails, and so does 404.
                        if(result>=200&&result<300){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // The success result is built locally with only retCode set,
                                    // because the PUT's response body is never read.
                                    BaseBResult baseBResult=new BaseBResult();
                                    baseBResult.setRetCode("00000");
                                    callback.onSuccess(baseBResult);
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
            } else {
                callback.onFailure(new HttpException("-1", "文件不存在"));
            }
        }
    }

    /**
     * Sends the file's bytes with a Commons HttpClient PUT to filUrl and returns the HTTP status.
     * Every exception is caught and printed, so any failure before executeMethod returns leaves
     * the result at 0.
     */
    public static int putFileStream(File file,String filUrl){
        int result = 0;
        FileInputStream fis=null;
        try {
            //了解 httpclient 和commonshttpclient 区别
            HttpClient client = null;
            PutMethod put = null;
            URL hostPath=new URL(filUrl);
            String hostld= hostPath.getHost();//获取主机地址

            int hostPort = hostPath.getPort() != -1 ? hostPath.getPort() : hostPath.getDefaultPort();//获取端口号

            HostConfiguration hostConfiguration = new HostConfiguration();
            hostConfiguration.setHost(hostld,hostPort,hostPath.getProtocol());
            // A new connection manager is created for each call, allowing at most 5 connections to
            // this host.
            HttpConnectionManager manager = new MultiThreadedHttpConnectionManager();
            HttpConnectionManagerParams params = new HttpConnectionManagerParams();
            params.setMaxConnectionsPerHost(hostConfiguration,5);//最大连接数
            // 600*1000 ms is 600000 ms, ten minutes, used for both the connect and the read
            // timeout.
            params.setConnectionTimeout(600*1000);//连接超时 10分钟
            params.setSoTimeout(600*1000);//读取超时
            manager.setParams(params);
            client = new HttpClient(manager);
            //验证账号密码
            UsernamePasswordCredentials usernamePasswordCredentials =
                    new UsernamePasswordCredentials("admin","PASSWORD_PLACEHOLDER");
            // The credentials are scoped to this host and port through AuthScope, so they are
            // offered only to that target.
            client.getState().setCredentials(new AuthScope(hostld, hostPort), usernamePasswordCredentials);
            client.setHostConfiguration(hostConfiguration);
            client.getParams().setParameter("CONNECTION_TIMEOUT",600*1000);
            client.getParams().setParameter("SO_TIMEOUT",600*1000);
            fis = new FileInputStream(file);
            System.out.println(file.getAbsolutePath()+"====++==");
            put = new PutMethod(filUrl);
            // The entity reads from fis while executeMethod sends the body, so the stream must
            // stay open until that call returns; the finally block closes it afterwards.
            InputStreamRequestEntity rq= new InputStreamRequestEntity(fis);
            // The content type is fixed to JPEG whatever the file actually holds.
            put.setRequestHeader("Content-Type", "image/jpeg");
            put.setRequestEntity(rq);
            result = client.executeMethod(put);
            System.out.println("这个是返回来的数据"+result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                // fis is null when the exception came before the stream was opened, e.g. a
                // malformed URL, so the close is guarded.
                if(fis!=null)fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
      return result;
    }
}
