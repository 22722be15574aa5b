// Stand-in for the game SDK's holder of the application context.
package com.alritra.gamesdk.api;

import android.content.Context;

public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();
    Context context;

    public static SDKWrapper getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
