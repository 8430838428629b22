/*
 * Registers a new account by posting the user and password to the commonapp users endpoint on a
 * host chosen by the environment mode. The body nests the user, serialized by RequestManager's
 * shared Gson, beside the plain password. RequestManager.post returns a BaseBResult through the
 * callback.
 */
package com.talderel.www.uHomeHaierGoodAir.netProvider;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talderel.www.uHomeHaierGoodAir.bean.User;
import com.talderel.www.uHomeHaierGoodAir.bean.result.BaseBResult;
import com.talderel.www.uHomeHaierGoodAir.http.IUiCallback;
import com.talderel.www.uHomeHaierGoodAir.http.RequestManager;

public class UserRegisterService extends BaseService {

    @Override
    protected String getBaseUrl() {
        String baseUrl;
        // The default branch covers PRODUCT and any other mode, so baseUrl is always assigned;
        // only DEBUG uses plain HTTP, the others use HTTPS on port 6003.
        switch (getEnvironmentMode()) {
            case DEBUG:
                baseUrl = "http://203.0.113.10:40000/commonapp";
                break;
            case DEVELOP:
                baseUrl = "https://203.0.113.20:6003/commonapp";
                break;
            case YANSHOU:
                baseUrl = "https://203.0.113.30:6003/commonapp";
                break;
            default:
                baseUrl = "https://service.example:6003/commonapp";
                break;
        }
        return baseUrl;
    }

    public void regitser(Context context, User user, String password, IUiCallback<BaseBResult> callback) {
        String url = getBaseUrl() + "/users/register/";
        JsonObject json = new JsonObject();
        // The user becomes a JSON tree through the same Gson that RequestManager uses, so its
        // field names follow that Gson's settings; the body ends up as {"user": {...}, "password":
        // "..."}.
        JsonElement userJson = RequestManager.getInstance().getGson().toJsonTree(user);
        json.add("user", userJson);
        json.addProperty("password", password);
        TypeToken<BaseBResult> typeToken = new TypeToken<BaseBResult>() {
        };
        RequestManager.getInstance().post(context, url, null, json, typeToken, callback);
    }

}
