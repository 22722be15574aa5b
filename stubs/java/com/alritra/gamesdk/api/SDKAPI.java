// Stand-in for the game SDK's entry point: login, e-mail, billing and server calls answered in
// memory by the GameServer stand-in and a small product catalog; no network, and purchases are
// never paid. The hwGoogle login type runs through the HwGoogle channel.
package com.alritra.gamesdk.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alritra.gamecenter.android.third.HwGoogle;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.event.data.PayEventData;
import com.alritra.gamesdk.login.GameServer;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.model.InitParam;
import com.alritra.gamesdk.model.ServerLangEnum;
import com.alritra.gamesdk.pay.model.PayType;
import com.alritra.gamesdk.util.SDKLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class SDKAPI {
    private static final SDKAPI ins = new SDKAPI();
    private static final Map<String, String> CATALOG = new LinkedHashMap<>();
    private final GameServer server = GameServer.getIns();
    private InitParam initParam;
    private HwGoogle google;
    private boolean lightMode;

    static {
        CATALOG.put("gem_60", "0.99");
        CATALOG.put("gem_330", "4.99");
        CATALOG.put("gem_1000", "14.99");
    }

    public static SDKAPI getIns() {
        return ins;
    }

    public void onAttachBaseContext(Context base, Application application) {
        SDKWrapper.getInstance().context = application;
    }

    public void onApplicationCreate(Application application) {
        SDKWrapper.getInstance().context = application;
    }

    public void lightModeEnable() {
        lightMode = true;
    }

    public void init(InitParam param) {
        initParam = param;
        server.serverUrl = param.serverUrl;
        SDKLog.i("init app " + param.appId + " client " + param.clientId + " server " + param.serverUrl + " light " + lightMode);
        google = new HwGoogle();
        google.onActivityCreate(param.activity);
    }

    public void onActivityStart(Activity activity) {
        SDKLog.d("onActivityStart " + activity);
    }

    public void onActivityRestart(Activity activity) {
        SDKLog.d("onActivityRestart " + activity);
    }

    public void onActivityResume(Activity activity) {
        SDKLog.d("onActivityResume " + activity);
    }

    public void onActivityPause(Activity activity) {
        SDKLog.d("onActivityPause " + activity);
    }

    public void onActivityStop(Activity activity) {
        SDKLog.d("onActivityStop " + activity);
    }

    public void onActivityDestroy(Activity activity) {
        SDKLog.d("onActivityDestroy " + activity);
    }

    public void onNewIntent(Intent intent) {
        SDKLog.d("onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKLog.d("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void setServerLanguage(ServerLangEnum language) {
        server.language = language;
    }

    public void updateServer(String url) {
        server.serverUrl = url;
    }

    public void loginByType(String type, SDKCallBack.Login callback) {
        SDKCallBacks.getIns().loginListener = callback;
        if ("hwGuest".equals(type)) {
            callback.callback(0, server.login(server.account("guest"), type));
        } else if ("hwGoogle".equals(type) && google != null) {
            LoginEventData.Login login = new LoginEventData.Login();
            login.sdkName = type;
            google.login(login);
        } else {
            callback.callback(1, "login type not available: " + type);
        }
    }

    public void loginByToken(String token, SDKCallBack.Login callback) {
        SDKCallBacks.getIns().loginListener = callback;
        LoginManager.getInstance().loginByToken(token, callback, null, false);
    }

    public void requestEmailVerifyCode(String email, int type, SDKCallBack<JSONObject> callback) {
        if (email == null || !email.contains("@")) {
            callback.call(1, null, "invalid email: " + email);
            return;
        }
        server.sendCode(email, type);
        callback.call(0, null, null);
    }

    public void loginByEmailVerifyCode(String email, String code, SDKCallBack.Login callback) {
        SDKCallBacks.getIns().loginListener = callback;
        if (server.useCode(email, 1, code)) {
            GameServer.Account account = server.account("mail:" + email);
            server.bindEmail(account, email);
            callback.callback(0, server.login(account, "email"));
        } else {
            callback.callback(1, "wrong verify code");
        }
    }

    public void bindByEmailVerifyCode(String email, String code, String userId, String token, SDKCallBack<JSONObject> callback) {
        GameServer.Account account = server.check(userId, token);
        if (account != null && server.useCode(email, 2, code)) {
            server.bindEmail(account, email);
            callback.call(0, emailJson(account), null);
        } else {
            callback.call(1, null, "bind failed");
        }
    }

    public void checkUserIsBindEmail(String userId, String token, SDKCallBack<JSONObject> callback) {
        GameServer.Account account = server.check(userId, token);
        if (account != null) {
            callback.call(0, emailJson(account), null);
        } else {
            callback.call(1, null, "invalid user or token");
        }
    }

    public void logout(boolean userLogout) {
        logout(String.valueOf(userLogout));
    }

    public void logout(String signOut) {
        SDKLog.i("logout " + signOut + " from " + server.sessionType);
        if ("hwGoogle".equals(server.sessionType) && google != null) {
            google.logoutAccount();
        }
        server.sessionType = null;
        SDKCallBack.Login listener = SDKCallBacks.getIns().getLoginListener();
        if (listener != null) {
            listener.callback(3, "logout");
        }
    }

    public void charge(PayEventData.PayReq req, SDKCallBack.Base1 callback) {
        String price = CATALOG.get(req.prodId);
        if (price == null) {
            callback.callback(1, "unknown product: " + req.prodId);
            return;
        }
        callback.callback(0, "{\"result\":{\"store_payment\":[{\"payType\":\"googleplay\",\"price\":\"" + price + "\"}]}}");
    }

    /** The billing stand-in: every purchase answers unpaid. */
    public void payNew(PayEventData.PayData data, PayType type, SDKCallBack.Pay callback) {
        PayEventData.PayReq req = data.payReq;
        callback.callback(2, "unpaid: " + req.prodId + " (" + req.prodName + ") order " + req.appInfo + " via " + type.payType);
    }

    public void thirdExtend(String json, SDKCallBack.Extend callback) {
        try {
            String action = new JSONObject(json).optString("action");
            if (!"ACTION_GET_SKU_DETAILS_LIST".equals(action)) {
                callback.callback(1, "unknown action: " + action);
                return;
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> product : CATALOG.entrySet()) {
                list.put(new JSONObject().put("productId", product.getKey()).put("price", product.getValue()));
            }
            callback.callback(0, list.toString());
        } catch (JSONException e) {
            callback.callback(1, e.getMessage());
        }
    }

    private static JSONObject emailJson(GameServer.Account account) {
        try {
            return new JSONObject().put("userId", account.userId).put("email", account.email);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
