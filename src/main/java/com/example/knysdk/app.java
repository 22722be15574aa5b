/*
 * Application class that forwards process start-up to the game SDK, the analytics factory and the
 * push manager before any activity exists; attachBaseContext runs before onCreate, so SDKAPI
 * receives the base context first.
 */
package com.example.knysdk;

import android.app.Application;
import android.content.Context;

import com.calrivik.log.GASDKFactory;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.pushbase.PushSDKManager;

public class app extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SDKAPI.getIns().onApplicationCreate(this);
        GASDKFactory.onApplicationCreate(this);
        PushSDKManager.getInstance().applicationCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SDKAPI.getIns().onAttachBaseContext(base, this);
    }
}
