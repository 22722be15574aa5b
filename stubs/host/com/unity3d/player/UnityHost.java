// Stand-in for the Unity host: under Robolectric it lets Android start the app from the manifest,
// then reads one call a line from standard input, as the game's scripts make them through
// AndroidJavaObject ("AndroidBridge.InitSDK https://sdk.test/"), or "open <uri>" for a VIEW intent.
// After each line it prints the Unity messages, the activity starts the app asked for and the
// lines the stand-ins log under "mail" and "push".
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private final Map<String, Object> objects = new HashMap<>();
    private int logsShown;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(UnityHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                if (words[0].equals("open")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(words[1]));
                    ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
                    start(intent.setClassName(app, info.activityInfo.name));
                } else {
                    call(words);
                }
            } catch (Throwable e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
            settle();
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        System.out.println("launch: " + intent.getComponent().getClassName() + " " + (intent.getData() != null ? intent.getData() : ""));
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    private void call(String[] words) throws Exception {
        String[] name = words[0].split("\\.");
        Object target = objects.get(name[0]);
        if (target == null) {
            target = Class.forName("com.example.knysdk." + name[0]).getConstructor().newInstance();
            objects.put(name[0], target);
        }
        for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (method.getName().equals(name[1]) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    args[i] = types[i] == int.class ? Integer.valueOf(word) : types[i] == boolean.class ? Boolean.valueOf(word)
                            : types[i] == String.class ? word : new Gson().fromJson(word, types[i]);
                }
                method.invoke(target, args);
                return;
            }
        }
        throw new NoSuchMethodException(words[0] + " with " + (words.length - 1) + " arguments");
    }

    /** Runs the main looper until no answer has come for a while (at most 5 s), printing what came. */
    private void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        int seen = -1;
        while (seen != UnityPlayer.messages.size() && System.currentTimeMillis() < end) {
            seen = UnityPlayer.messages.size();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        UnityPlayer.messages.clear();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("started: " + started);
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsShown < logs.size(); logsShown++) {
            ShadowLog.LogItem item = logs.get(logsShown);
            if (item.tag.equals("mail") || item.tag.equals("push")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
    }
}
