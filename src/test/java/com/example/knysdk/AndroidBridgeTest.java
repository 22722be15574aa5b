/*
 * Drives the bridge as the game would and reads each answer from the messages sent to Unity. It
 * covers init; guest, token and email login; email binding; logout; purchase; the product list;
 * and the language and server settings that appear in later login results.
 */
package com.example.knysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class AndroidBridgeTest extends AppTest {

    @Test
    public void initWithBlankUrlInitsNothing() {
        // A URL of only whitespace counts as blank and leaves the SDK uninitialised.
        bridge.InitSDK(" ");
        assertFalse(activity.isSDKInited);
        bridge.InitSDK("https://sdk.test/");
        assertTrue(activity.isSDKInited);
    }

    @Test
    public void guestAndTokenLogin() throws Exception {
        bridge.InitSDK("https://sdk.test/");
        bridge.LoginGuest();
        JSONObject guest = nextLogin();
        // A second guest login on the same device should give the same user.
        bridge.LoginGuest();
        assertEquals(guest.getLong("userId"), nextLogin().getLong("userId"));

        bridge.LoginByToken(guest.getString("token"));
        assertEquals(guest.getLong("userId"), nextLogin().getLong("userId"));
        // An unknown token fails with code 1.
        bridge.LoginByToken("unknown");
        assertEquals("1", next("LoginFailed"));
    }

    @Test
    public void emailLogin() throws Exception {
        bridge.InitSDK("https://sdk.test/");
        // An address without an at sign is refused with a non-zero code, and a valid address gets
        // 0.
        bridge.RequestEmailVerifyCode("no-address");
        assertNotEquals("0", next("SendEmailVerify"));
        bridge.RequestEmailVerifyCode("mail@login.test");
        assertEquals("0", next("SendEmailVerify"));

        bridge.LoginEmail("mail@login.test", "wrong");
        assertEquals("1", next("LoginFailed"));
        bridge.LoginEmail("mail@login.test", mailedCode());
        assertEquals("email", nextLogin().getString("loginType"));
    }

    @Test
    public void bindEmail() throws Exception {
        bridge.InitSDK("https://sdk.test/");
        bridge.LoginGuest();
        JSONObject guest = nextLogin();
        String userId = guest.getString("userId");
        String token = guest.getString("token");

        // The bind-code request is answered with success. A wrong code then fails with 1, and the
        // mailed code succeeds.
        bridge.RequestBildEmailVerifyCode("mail@bind.test");
        assertEquals("success", next("SetBindCode"));
        bridge.BindEmailByCode("mail@bind.test", "wrong", userId, token);
        assertEquals("1", next("SetBindResult"));
        bridge.BindEmailByCode("mail@bind.test", mailedCode(), userId, token);
        assertEquals("success", next("SetBindResult"));

        bridge.CheckUerBindEmail(userId, token);
        assertEquals("mail@bind.test", new JSONObject(next("CheckUerBindEmail")).getString("email"));
        // A wrong token gets an error text instead of JSON.
        bridge.CheckUerBindEmail(userId, "wrong");
        assertEquals("invalid user or token", next("CheckUerBindEmail"));
    }

    @Test
    public void logoutInBothForms() throws Exception {
        bridge.InitSDK("https://sdk.test/");
        bridge.LoginGuest();
        nextLogin();
        bridge.Logout(true);
        assertEquals("logout", next("LogoutCallBack"));
        bridge.LogoutString("signOut");
        assertEquals("logout", next("LogoutCallBack"));
    }

    @Test
    public void purchaseAndProductList() throws Exception {
        bridge.InitSDK("https://sdk.test/");
        bridge.GooglePay("gem_60", "Gems", "order-1");
        // A purchase answers code 2 and a line naming the product, title, order and store. An
        // unknown product fails with code 1.
        assertEquals("2\nunpaid: gem_60 (Gems) order order-1 via googleplay", next("PayCallBack"));
        bridge.GooglePay("no_such_product", "Gems", "order-2");
        assertTrue(next("PayFailed").startsWith("1\n"));

        bridge.ProductList();
        String list = next("GetProductListCallBack");
        // The list answer is code 0, a newline, then a JSON array of products.
        assertTrue(list.startsWith("0\n[") && list.contains("\"productId\":\"gem_60\""));
    }

    @Test
    public void languageAndServerShowInTheNextLogin() throws Exception {
        bridge.InitSDK("https://sdk.test/");
        // Language 3 shows as EN_US and 7 as JA_JP. The blank server URL is ignored, so the URL
        // set before it stays.
        bridge.SetSDKLanguage(3);
        bridge.SetSDKServerURL("https://other.test/");
        bridge.SetSDKServerURL(" ");
        bridge.LoginGuest();
        JSONObject info = nextLogin();
        assertEquals("EN_US", info.getString("language"));
        assertEquals("https://other.test/", info.getString("serverUrl"));

        bridge.SetSDKLanguage(7);
        bridge.LoginGuest();
        assertEquals("JA_JP", nextLogin().getString("language"));
    }

    /**
     * Takes the last six characters of the latest mail log line, which is where the verify code
     * ends.
     */
    private String mailedCode() {
        String mail = lastLog("mail");
        return mail.substring(mail.length() - 6);
    }
}
