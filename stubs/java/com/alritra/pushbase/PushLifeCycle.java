// Stand-in for the maker's push lifecycle hooks: a push payload carried in the intent's extra
// "push_payload" goes to the message handler as a click.
package com.alritra.pushbase;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class PushLifeCycle {
    public static final String EXTRA_PAYLOAD = "push_payload";
    private static final PushLifeCycle ins = new PushLifeCycle();

    public static PushLifeCycle getIns() {
        return ins;
    }

    public void onCreate(Activity activity) {
        onNewIntent(activity.getIntent());
    }

    public void onNewIntent(Intent intent) {
        PushSDKManager manager = PushSDKManager.getInstance();
        String payload = intent == null ? null : intent.getStringExtra(EXTRA_PAYLOAD);
        if (payload != null && manager.handler != null) {
            Log.i("push", "message clicked: " + payload);
            manager.handler.onMessageClick(manager.params.push, payload);
        }
    }
}
