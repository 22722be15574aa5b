/*
 * Forwards user ids and tracking events from the game to the static IGASDK instance, and sends
 * user ids to the push manager as well. Each Track overload logs, then wraps its map or key/value
 * pairs in a ParamsBuilder and tracks them as EventType.SDK. galogsdk must be assigned before any
 * call, or a NullPointerException follows.
 */
package com.example.knysdk;

import android.app.Activity;
import android.util.Log;

import com.calrivik.log.builder.ParamsBuilder;
import com.calrivik.log.ebarton.EventType;
import com.calrivik.log.logapi.IGASDK;
import com.alritra.pushbase.PushSDKManager;

import java.util.HashMap;

public class AnalyticsTracker {
    public static Activity curActivity;

    /**
     * Assigned from outside before use; every tracking and analytics user-id call goes through it.
     */
    public static IGASDK galogsdk;

    /**
     * Sets the same id in the analytics SDK first and then in the push SDK.
     */
    public void SetUserId(String user_id) {
        Log.e("AndroidBridge Log", "GA Track SetUserId : " + user_id);
        //-----GADATAAPI user id 设置-----
        SetGaSdkUserId(user_id);
        //-----PUSHAPI user id 设置-----
        SetGaPushSdkUserId(user_id);
    }

    public void Track(String event, HashMap<String, String> eventInfo) {
        Log.e("AndroidBridge Log", "GA Track Map");
        GASdkAnalyticsTracker(event, eventInfo);
    }

    public void Track(String event, String key1, String value1) {
        Log.e("AndroidBridge Log", "GA Track Key Value");
        GASdkAnalyticsTracker(event, key1, value1);
    }

    public void Track(String event, String key1, String value1, String key2, String value2) {
        Log.e("AndroidBridge Log", "GA Track Key Value * 2");
        GASdkAnalyticsTracker(event, key1, value1, key2, value2);
    }

    public void SetGaSdkUserId(String user_id) {
        galogsdk.setUserId(user_id);
    }


    private void GASdkAnalyticsTracker(String event, HashMap<String, String> eventInfo) {
        Log.e("AndroidBridge Log", "GASdkAnalyticsTracker Track Map");
        galogsdk.track(EventType.SDK, event, ParamsBuilder.newInstance().append(eventInfo));
    }

    private void GASdkAnalyticsTracker(String event, String key1, String value1) {
        Log.e("AndroidBridge Log", "GASdkAnalyticsTracker Track Key Value");
        galogsdk.track(EventType.SDK, event, ParamsBuilder.newInstance().append(key1, value1));
    }

    private void GASdkAnalyticsTracker(String event, String key1, String value1, String key2, String value2) {
        Log.e("AndroidBridge Log", "GASdkAnalyticsTracker Track Key Value * 2");
        // Both pairs are appended in argument order to one ParamsBuilder, so they go out together
        // in a single event.
        galogsdk.track(EventType.SDK, event, ParamsBuilder.newInstance()
                .append(key1, value1)
                .append(key2, value2));
    }

    public void SetGaPushSdkUserId(String user_id) {
        Log.e("AndroidBridge Log", "SetGaPushSdkUserId SetUserId : " + user_id);
        PushSDKManager.getInstance().setUserId(user_id);
    }
}
