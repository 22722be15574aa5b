/*
 * Makes the Unity player view the activity's whole content and lays a centred logo splash over it
 * until hideSplashView removes it.
 */
package com.example.knysdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

/**
 * The activity the game runs in: the Unity player view as content, with the splash on top until
 * hideSplashView.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;
    private ImageView mSplashView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mSplashView = new ImageView(this);
        mSplashView.setBackgroundResource(R.drawable.launch_screen_background);
        mSplashView.setImageResource(R.drawable.com_sign_logo);
        mSplashView.setScaleType(ImageView.ScaleType.CENTER);
        // The splash is added as a child of the player view and fills it, so it covers the game
        // until it is removed.
        mUnityPlayer.addView(mSplashView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void hideSplashView() {
        // Views may only be changed on the UI thread, and this public method may be called from
        // another thread, so the removal is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUnityPlayer.removeView(mSplashView);
            }
        });
    }
}
