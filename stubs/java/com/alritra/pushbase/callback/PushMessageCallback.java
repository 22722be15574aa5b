// Stand-in for the maker's push message handler type.
package com.alritra.pushbase.callback;

import com.alritra.pushbase.params.PushEnum;

public interface PushMessageCallback {
    void onMessageClick(PushEnum from, String extra);

    void onMessageReceive(PushEnum from, String extra);
}
