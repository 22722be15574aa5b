/*
 * Broadcast receiver that compares each incoming intent's action with the connectivity-change
 * action and enters its branch only for that action.
 */
package com.example.knysdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

        }
    }
}
