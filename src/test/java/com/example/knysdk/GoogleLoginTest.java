package com.example.knysdk;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;

public class GoogleLoginTest extends AppTest {
    private static final String TOKEN_KEY = "ty_sdk_google_login_token";

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getPackageName(), 0);
    }

    private JSONObject googleLogin() throws Exception {
        System.setProperty("google.account", "player@example.com");
        bridge.InitSDK("https://sdk.test/");
        bridge.LoginGoogle();
        return nextLogin();
    }

    @Test
    public void signInCachesTokenThatLogsInNextTime() throws Exception {
        JSONObject first = googleLogin();
        assertEquals("hwGoogle", first.getString("loginType"));
        assertEquals(first.getString("token"), prefs().getString(TOKEN_KEY, ""));

        System.clearProperty("google.account");
        bridge.LoginGoogle();
        assertEquals(first.getLong("userId"), nextLogin().getLong("userId"));
    }

    @Test
    public void unknownCachedTokenIsCleanedAndSignInRuns() throws Exception {
        // A cached token the server does not know is replaced by the one from a fresh sign-in.
        prefs().edit().putString(TOKEN_KEY, "stale").commit();
        JSONObject info = googleLogin();
        assertEquals(info.getString("token"), prefs().getString(TOKEN_KEY, ""));
    }

    @Test
    public void noGoogleAccountFails() throws Exception {
        bridge.InitSDK("https://sdk.test/");
        bridge.LoginGoogle();
        // With no account and no cached token, the login fails with code 2.
        assertEquals("2", next("LoginFailed"));
    }

    @Test
    public void logoutClearsCachedToken() throws Exception {
        googleLogin();
        bridge.Logout(true);
        assertEquals("logout", next("LogoutCallBack"));
        // Logout leaves the key set to an empty string rather than removing it.
        assertEquals("", prefs().getString(TOKEN_KEY, null));
    }
}
