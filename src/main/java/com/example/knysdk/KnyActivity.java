/*
 * Unity host activity that ties the game SDK, the push SDK and the analytics SDK to the activity
 * lifecycle. onCreate only registers the activity with the bridge classes, and preInitSDK sets up
 * push. initSDK resolves the server URL, starts the game SDK and then the analytics SDK, and
 * finally sets isSDKInited. Every lifecycle override forwards to SDKAPI only once that flag is
 * true, so callbacks that arrive before initSDK finishes reach only the Unity base class.
 */
package com.example.knysdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calrivik.log.GASDKFactory;
import com.calrivik.log.builder.GAConfiguration;
import com.calrivik.log.ebarton.BaseUrl;
import com.alritra.gamesdk.api.SDKAPI;
import com.alritra.gamesdk.model.InitParam;
import com.alritra.gamesdk.util.SDKLog;
import com.alritra.growsdk.params.FirebaseParams;
import com.alritra.pushbase.PushLifeCycle;
import com.alritra.pushbase.PushSDKManager;
import com.alritra.pushbase.callback.PushMessageCallback;
import com.alritra.pushbase.params.PushEnum;
import com.alritra.pushbase.params.PushParams;

public class KnyActivity extends UnityPlayerActivity {
    String defaultUrl = "https://sdk-online.example/";
    /**
     * The numeric IDs go to the game SDK's InitParam, while the string copies below feed the push
     * and analytics builders.
     */
    int appId = 20589;
    int cloudId = 156;
    int gameId = 20589;
    String cloudIdStr = "156";
    String appIdStr = "20589";
    String projectId = "20589";
    String gameIdStr = "20589";
    String clientId = "YOUR_CLIENT_ID";
    String firebaseProjectId = "YOUR_FIREBASE_PROJECT_ID";
    /**
     * Set only at the end of initSDK, after both SDK inits have succeeded.
     */
    boolean isSDKInited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static references let the bridge classes reach this activity.
        AndroidBridge.curActivity = this;
        AnalyticsTracker.curActivity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isSDKInited)
            SDKAPI.getIns().onActivityStart(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the newest one.
        setIntent(intent);
        if (isSDKInited) {
            SDKAPI.getIns().onNewIntent(intent);
            // Push lifecycle is forwarded only here; the other callbacks go only to SDKAPI.
            PushLifeCycle.getIns().onNewIntent(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isSDKInited)
            SDKAPI.getIns().onActivityRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isSDKInited)
            SDKAPI.getIns().onActivityResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isSDKInited)
            SDKAPI.getIns().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isSDKInited)
            SDKAPI.getIns().onActivityPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isSDKInited)
            SDKAPI.getIns().onActivityStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isSDKInited)
            SDKAPI.getIns().onActivityDestroy(this);
    }

    /**
     * Static, so callers can log out without an activity reference; both overloads go straight to
     * SDKAPI.
     */
    public static void Logout(boolean userLogout) {
        SDKAPI.getIns().logout(userLogout);
    }

    public static void Logout(String signOut) {
        SDKAPI.getIns().logout(signOut);
    }

    public void DoRestart() {
        // Forwards a restart to SDKAPI when the SDK is initialized, then opens the app's own link
        // in a new task, finishes this activity and kills the process so the game starts in a
        // fresh one.
        onRestart();
        Intent mStartActivity = new Intent(Intent.ACTION_VIEW, Uri.parse("tuyooknyjpmj://japenmj:8000/openwith?"));
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mStartActivity);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void preInitSDK() {
        try {
            SDKLog.i("AndroidBridge Log", " preInitSDK init!!!!!!");
            FirebaseParams firebaseParams = new FirebaseParams(firebaseProjectId);
            // Push is configured with logging on, the same IDs as the game SDK, Firebase as the
            // channel parameters and the UPUSH provider.
            PushParams pushParams = new PushParams.builder()
                    .withLogEnable(true)
                    .withClientId(clientId)
                    .withGameId(gameIdStr)
                    .withCloudId(cloudIdStr)
                    .withAppId(appIdStr)
                    .withProject(projectId)
                    .withPushChannelParams(firebaseParams)
                    .withPush(PushEnum.UPUSH)
                    .build();
            PushSDKManager.getInstance().init(this, pushParams);
            // Both message handlers have empty bodies, so clicks and received messages get no
            // handling in this class.
            PushSDKManager.getInstance().setMessageHanlder(new PushMessageCallback() {
                @Override
                public void onMessageClick(PushEnum from, String extra) {

                }

                @Override
                public void onMessageReceive(PushEnum from, String extra) {
                }
            });
            // Any failure during push setup is rethrown unchecked, so it propagates to the caller.
            PushLifeCycle.getIns().onCreate(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    //设置一下服务器URL
    public void PreInitSDKServer() {
        // ServerURLBridge.sdkURL starts as "0", which is one character long, so this replaces the
        // default only after a link has stored a longer address.
        if (ServerURLBridge.sdkURL.length() > 1)
            defaultUrl = ServerURLBridge.sdkURL;
        ServerURLBridge.SetSDKURL(defaultUrl);
    }


    public void initSDK(String url) {
        // The passed URL is kept only when no link override exists.
        this.defaultUrl = url;

        if (ServerURLBridge.sdkURL.length() > 1)
            defaultUrl = ServerURLBridge.sdkURL;
        // Writes the chosen URL back so that Unity, reading through GetSDKServerURL, sees the
        // address actually used.
        ServerURLBridge.SetSDKURL(defaultUrl);

        SDKLog.i("AndroidBridge Log", " SDK init!!!!!!");
        try {
            SDKAPI.getIns().lightModeEnable(); //启动光速登录功能
            InitParam initParam = new InitParam.Builder()
                    .withActivity(this)
                    .withAppId(appId)
                    .withClientId(clientId)
                    .withServerUrl(defaultUrl)
                    .build();
            // A failure here is rethrown before the analytics SDK is set up, so isSDKInited stays
            // false.
            SDKAPI.getIns().init(initParam);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        SDKLog.i("AndroidBridge Log", "GA SdKInit!!!!!!");
        try {
            GAConfiguration configuration = new GAConfiguration.Builder()
                    .withContext(this)
                    .withBaseUrl(BaseUrl.INTERNATIONAL)
                    .withProjectId(projectId)
                    .withClientId(clientId)
                    .withGameId(gameIdStr)
                    .build();
            // The analytics instance is stored on AnalyticsTracker and points at the international
            // endpoint.
            AnalyticsTracker.galogsdk = GASDKFactory.createGASDK(configuration);
        } catch (Exception e) {
            SDKLog.e("AndroidBridge Log", "GA SdKInit  ERROR!!!!!!");
            throw new RuntimeException(e);
        }
        SDKLog.i("AndroidBridge Log", "GA SdKInit  Success!!!!!!");
        // From this point on, every lifecycle override forwards to SDKAPI.
        isSDKInited = true;
    }
}
