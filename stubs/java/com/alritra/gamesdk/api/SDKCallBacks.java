// Stand-in for the game SDK's callback registry: the login listener is the callback of the last
// login call; nothing sets the sns hook.
package com.alritra.gamesdk.api;

public class SDKCallBacks {
    private static final SDKCallBacks ins = new SDKCallBacks();
    private SDKCallBack.Sns snsCallbackHook;
    SDKCallBack.Login loginListener;

    public static SDKCallBacks getIns() {
        return ins;
    }

    public SDKCallBack.Sns getSnsCallbackHook() {
        return snsCallbackHook;
    }

    public SDKCallBack.Login getLoginListener() {
        return loginListener;
    }
}
