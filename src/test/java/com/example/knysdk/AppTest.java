/*
 * Base for the app's tests. Before each test it clears static state, starts the app and launches
 * its main activity from the manifest's launch intent. It also offers helpers that read the
 * messages the app sends to Unity and the latest log lines.
 */
package com.example.knysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calrivik.log.adapter.DbAdapter;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Starts the app as Android does, with the static state of earlier tests cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final AndroidBridge bridge = new AndroidBridge();
    protected Application app;
    protected ActivityController<KnyActivity> controller;
    protected KnyActivity activity;

    @Before
    public void launchApp() throws Exception {
        // Nulls DbAdapter's private static instance by reflection, so the start-up below does not
        // find the previous test's cache.
        Field instance = DbAdapter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        app.onCreate();
        // These defaults are what the deep-link tests expect when no link sets a value.
        ServerURLBridge.serverURl = "";
        ServerURLBridge.sdkURL = "0";
        ServerURLBridge.isDebug = "0";
        UnityPlayer.messages.clear();
        // No Google account is available unless a test sets one.
        System.clearProperty("google.account");
        controller = Robolectric.buildActivity(KnyActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
    }

    /** The parameter of the next Unity message, which must go to method (waits up to 5 s). */
    protected String next(String method) throws InterruptedException {
        // The main looper runs first so that posted callbacks send their messages. The poll then
        // waits for answers sent from other threads.
        shadowOf(Looper.getMainLooper()).idle();
        String[] message = UnityPlayer.messages.poll(5, TimeUnit.SECONDS);
        assertNotNull("no Unity message, expected " + method, message);
        // Each message is an object, a method and a parameter, and the object must be UnityBridge.
        assertEquals("UnityBridge." + method, message[0] + "." + message[1]);
        return message[2];
    }

    protected JSONObject nextLogin() throws Exception {
        return new JSONObject(next("LoginResult")).getJSONObject("loginInfo");
    }

    protected String lastLog(String tag) {
        // Fails with an index error if nothing was logged under the tag.
        return ShadowLog.getLogsForTag(tag).get(ShadowLog.getLogsForTag(tag).size() - 1).msg;
    }
}
