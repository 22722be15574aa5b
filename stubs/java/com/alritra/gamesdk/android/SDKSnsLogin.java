// Stand-in for the game SDK's sns login: the game server's account for the sns id.
package com.alritra.gamesdk.android;

import android.os.Bundle;
import android.text.TextUtils;

import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.GameServer;
import com.alritra.gamesdk.util.SDKLog;

public class SDKSnsLogin {
    private static final SDKSnsLogin ins = new SDKSnsLogin();

    public static SDKSnsLogin getIns() {
        return ins;
    }

    public void snsLogin(String snsId, String snsToken, Bundle bundle, SDKCallBack.Sns snsCallback, LoginEventData.Login login) {
        SDKLog.i("snsLogin " + snsId + " " + bundle);
        int code = 1;
        String data = "empty sns token";
        if (!TextUtils.isEmpty(snsToken)) {
            code = 0;
            data = GameServer.getIns().login(GameServer.getIns().account(snsId), login.sdkName);
        }
        snsCallback.callback(code, data);
        SDKCallBacks.getIns().getLoginListener().callback(code, data);
    }
}
