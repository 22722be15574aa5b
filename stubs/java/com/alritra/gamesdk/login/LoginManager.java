// Stand-in for the game SDK's login manager, over the in-memory GameServer.
package com.alritra.gamesdk.login;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.util.SDKLog;

import java.util.Map;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /** Answers only the given callback: 0 and the login JSON for a token the server issued. */
    public void loginByToken(String token, SDKCallBack.Login callback, Map<String, String> extras, boolean auto) {
        GameServer.Account account = GameServer.getIns().byToken(token);
        if (account == null) {
            callback.callback(1, "unknown token");
            return;
        }
        String type = extras != null && extras.containsKey("sdk_login_channel_type") ? extras.get("sdk_login_channel_type") : "token";
        callback.callback(0, GameServer.getIns().login(account, type));
    }

    public void loginFailed(int code, String msg, LoginEventData.Login login) {
        SDKLog.e("login failed, " + login.sdkName + ": " + code + " " + msg);
        SDKCallBacks.getIns().getLoginListener().callback(code, msg);
    }
}
