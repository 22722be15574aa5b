// Stand-in for the Unity engine's player: the view the game would draw in, and the message
// channel back to the game's scripts, which prints each message and keeps it in order.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UnityPlayer extends FrameLayout {
    /** Each message as {gameObject, method, parameter}, oldest first. */
    public static final BlockingQueue<String[]> messages = new LinkedBlockingQueue<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Unity delivers this to the named object's script method; this stub only prints and queues
     * it.
     */
    public static void UnitySendMessage(String gameObject, String method, String parameter) {
        System.out.println("unity: " + gameObject + "." + method + " " + parameter.replace("\n", "\\n"));
        messages.add(new String[]{gameObject, method, parameter});
    }
}
