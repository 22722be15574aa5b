/*
 * Static store for link-supplied settings, where the setters are called from Java and the instance
 * getters push each value to the Unity object "UnityBridge" through AndroidBridge.callUnity.
 */
package com.example.knysdk;

import com.alritra.gamesdk.util.SDKLog;

public class ServerURLBridge {
    public static String serverURl;
    public static String sdkURL;
    public static String isDebug;

    static {
        serverURl = "";
        // "0" is one character long, which KnyActivity's length check treats as no SDK URL being
        // set.
        sdkURL = "0";
        isDebug = "0";
    }

    public static void SetServerURL(String url) {
        serverURl = url;
    }

    public static void SetDebug(String debug) {
        isDebug = debug;
    }

    public static void SetSDKURL(String url) {
        sdkURL = url;
    }

    public void GetServerURL() {
        SDKLog.d("AndroidBridge Log", " GetServerURL");
        AndroidBridge.callUnity("UnityBridge", "SetServerURL", serverURl);
    }

    public void GetIsDebug() {
        AndroidBridge.callUnity("UnityBridge", "SetIsDebug", isDebug);
    }

    public void GetSDKServerURL() {
        AndroidBridge.callUnity("UnityBridge", "SetSDKURL", sdkURL);
    }

    public void SetUpdateValue() {
    }
}
