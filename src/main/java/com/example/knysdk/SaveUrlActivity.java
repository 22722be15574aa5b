/*
 * Handles an incoming link that carries configuration, reading sdk, server and isdebug values from
 * the link's data URI into ServerURLBridge, then relaunching the app's launcher activity. The
 * launching intent must carry a data URI, because getData's result is used without a null check.
 */
package com.example.knysdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class SaveUrlActivity extends Activity {
    /**
     * Starts as the whole link and is replaced by the server address when one is found.
     */
    public static String serverURL ="";
    public static String sdkURL ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        serverURL = uri.toString();
        boolean bServerUrl = false;
        boolean bExecSDKURL = false;
        boolean bExecServerURL = false;
        boolean bExecIsDebug= false;
        // These are plain substring checks on the whole link, so a key counts as present anywhere
        // in it.
        if(serverURL.contains("url=")) bServerUrl=true;
        if(serverURL.contains("sdk=")) bExecSDKURL=true;
        if(serverURL.contains("server=")) bExecServerURL=true;
        if(serverURL.contains("isdebug=")) bExecIsDebug=true;
        if(bServerUrl ==true)
        {
            // Each "&"-separated segment is searched, and only the first matching segment is used.
            String[] infos = serverURL.split("&");
            if(bExecSDKURL==true) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].contains("sdk=")) {
                        // The address starts at "https", so for a segment of sdk= followed by an
                        // https address, everything from index 4 is kept; with no "https", the
                        // loop stops and sdkURL is unchanged.
                        int value = infos[i].indexOf("https");
                        if(value<0)break;
                        sdkURL = infos[i].substring(value);
                        ServerURLBridge.SetSDKURL(sdkURL);
                        break;
                    }
                }
            }
            if(bExecServerURL==true) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].contains("server=")) {
                        // Searching for "http" also matches an https address, and the server value
                        // keeps everything from that point on.
                        int value = infos[i].indexOf("http");
                        if(value<0)break;
                        serverURL = infos[i].substring(value);
                        ServerURLBridge.SetServerURL(serverURL);
                        break;
                    }
                }
            }
            if(bExecIsDebug==true){
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].contains("isdebug=")) {
                        int value = infos[i].indexOf("isdebug=");
                        // Skips the 8 characters of "isdebug=", so a segment "isdebug=1" yields
                        // "1".
                        String debugValue = infos[i].substring(value+8);
                        ServerURLBridge.SetDebug(debugValue);
                        break;
                    }
                }
            }
        }
        // Without "url=" the debug flag is read from the whole link
        if(bServerUrl==false && bExecIsDebug==true){
            int value = serverURL.indexOf("isdebug=");
            String debugValue = serverURL.substring(value+8).split("&")[0];
            ServerURLBridge.SetDebug(debugValue);
        }
        String packageName = getPackageName();
        Intent mStartActivity = getPackageManager()
                .getLaunchIntentForPackage(packageName);
        if(mStartActivity != null) {
            // CLEAR_TOP with NEW_TASK brings the launcher activity forward and drops any
            // activities above it in its task.
            mStartActivity.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mStartActivity);
        }
    }
}
