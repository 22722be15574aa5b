// Stand-in for the maker's third-party SDK manager: settings come from the app's string resources.
package com.alritra.gamecenter.android.thirdSDK.manager;

import android.content.Context;

import com.alritra.gamesdk.api.SDKWrapper;

public class ThirdSDKManager {
    public static String getString(String name) {
        Context context = SDKWrapper.getInstance().getContext();
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
