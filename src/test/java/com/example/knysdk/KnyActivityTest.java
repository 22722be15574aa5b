/*
 * Checks the main activity. It covers the splash, the push and SDK URL set-up in PreInitSDK, and
 * lifecycle events and intents reaching the SDK once it is initialised. It also covers the restart
 * through the app link and the deep links handled by SaveUrlActivity.
 */
package com.example.knysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alritra.pushbase.PushLifeCycle;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class KnyActivityTest extends AppTest {

    @Test
    public void splashShowsUntilHidden() {
        // The content's first child is the player view, and the player view's first child is the
        // splash.
        ViewGroup player = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player.getChildAt(0) instanceof ImageView);
        bridge.hideSplashView();
        assertEquals(0, player.getChildCount());
    }

    @Test
    public void preInitSetsUpPushAndSettlesSdkUrl() {
        bridge.PreInitSDK();
        assertEquals("registered client YOUR_CLIENT_ID game 20589 cloud 156 app 20589 project 20589 channel UPUSH"
                + " firebase YOUR_FIREBASE_PROJECT_ID log true", lastLog("push"));
        // The default "0" set in AppTest is replaced by the built-in SDK URL, while a URL already
        // set is kept.
        assertEquals("https://sdk-online.example/", ServerURLBridge.sdkURL);

        ServerURLBridge.sdkURL = "https://link.test/";
        bridge.PreInitSDK();
        assertEquals("https://link.test/", ServerURLBridge.sdkURL);
    }

    @Test
    public void lifecycleAndIntentsReachSdkAndPushOnlyAfterInit() {
        bridge.PreInitSDK();
        Intent push = new Intent().putExtra(PushLifeCycle.EXTRA_PAYLOAD, "p1");
        controller.newIntent(push);
        // Before InitSDK, a new intent is not passed on to the SDK.
        assertTrue(ShadowLog.getLogsForTag("SDK").stream().noneMatch(l -> l.msg.startsWith("onNewIntent")));

        bridge.InitSDK("https://sdk.test/");
        // After InitSDK, both the intent and the pause reach the SDK, and the push payload is
        // reported as clicked.
        controller.newIntent(push).pause();
        assertTrue(lastLog("SDK").startsWith("onActivityPause"));
        assertTrue(ShadowLog.getLogsForTag("SDK").stream().anyMatch(l -> l.msg.startsWith("onNewIntent")));
        assertEquals("message clicked: p1", lastLog("push"));
    }

    @Test
    public void doRestartOpensTheAppLinkAndFinishes() {
        // DoRestart starts a VIEW intent that the manifest routes to SaveUrlActivity, and then
        // finishes this activity.
        bridge.DoRestart(0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(SaveUrlActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deepLinkSetsUrlValuesAndStartsTheApp() throws Exception {
        // With url=1, the link sets the SDK URL, the server URL and the debug flag, and
        // ServerURLBridge then sends each of them to Unity.
        open("tuyooknyjpmj://japenmj:8000/openwith?url=1&sdk=https://sdk.test/&server=http://game.test/&isdebug=1");
        ServerURLBridge urls = new ServerURLBridge();
        urls.GetSDKServerURL();
        assertEquals("https://sdk.test/", next("SetSDKURL"));
        urls.GetServerURL();
        assertEquals("http://game.test/", next("SetServerURL"));
        urls.GetIsDebug();
        assertEquals("1", next("SetIsDebug"));
    }

    @Test
    public void deepLinkWithAPlainHttpSdkKeepsTheSdkUrl() {
        // An SDK URL that is not https is ignored and the default stays, while the server URL is
        // still taken.
        open("tuyooknyjpmj://japenmj:8000/openwith?url=1&sdk=http://sdk.test/&server=http://game.test/");
        assertEquals("0", ServerURLBridge.sdkURL);
        assertEquals("http://game.test/", ServerURLBridge.serverURl);
    }

    @Test
    public void deepLinkWithoutUrlSetsDebugAlone() {
        // Without url=1, only isdebug is taken and both URLs keep their defaults.
        open("tuyooknyjpmj://japenmj:8000/openwith?isdebug=2");
        assertEquals("2", ServerURLBridge.isDebug);
        assertEquals("0", ServerURLBridge.sdkURL);
        assertEquals("", ServerURLBridge.serverURl);
    }

    /**
     * Checks that the manifest routes the link to SaveUrlActivity and that this activity goes on
     * to start KnyActivity.
     */
    private void open(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertEquals(SaveUrlActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        SaveUrlActivity saver = Robolectric.buildActivity(SaveUrlActivity.class, view).setup().get();
        assertEquals(KnyActivity.class.getName(), shadowOf(saver).getNextStartedActivity().getComponent().getClassName());
    }
}
