// Stand-in for the maker's login funnel report: each step is logged through SDKLog.
package com.alritra.gamecenter.android.third.hwgoogle;

import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.util.SDKLog;

public class HwGoogleGAUtil {
    public static void reportLoginStart(LoginEventData.Login login) {
        SDKLog.i("login funnel", "start " + login.sdkName);
    }

    public static void reportLoginSuc(LoginEventData.Login login) {
        SDKLog.i("login funnel", "success " + login.sdkName);
    }

    public static void reportLoginFail(LoginEventData.Login login, String reason) {
        SDKLog.i("login funnel", "fail " + login.sdkName + ": " + reason);
    }
}
