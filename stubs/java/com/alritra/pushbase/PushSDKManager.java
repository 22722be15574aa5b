// Stand-in for the maker's push SDK: keeps what it is given and logs it under the tag "push"; no
// push service is reached.
package com.alritra.pushbase;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alritra.pushbase.callback.PushMessageCallback;
import com.alritra.pushbase.params.PushParams;

public class PushSDKManager {
    private static final PushSDKManager instance = new PushSDKManager();
    Application application;
    PushParams params;
    PushMessageCallback handler;
    String userId;

    public static PushSDKManager getInstance() {
        return instance;
    }

    public void applicationCreate(Application application) {
        this.application = application;
    }

    public void init(Context context, PushParams params) {
        this.params = params;
        Log.i("push", "registered client " + params.clientId + " game " + params.gameId + " cloud " + params.cloudId
                + " app " + params.appId + " project " + params.project + " channel " + params.push
                + " firebase " + params.channelParams.projectId + " log " + params.logEnable);
    }

    public void setMessageHanlder(PushMessageCallback handler) {
        this.handler = handler;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        Log.i("push", "user " + userId);
    }
}
