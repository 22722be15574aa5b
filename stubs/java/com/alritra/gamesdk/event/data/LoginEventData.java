// Stand-in for the game SDK's login event data.
package com.alritra.gamesdk.event.data;

import java.util.HashMap;

public class LoginEventData {
    public static class Login {
        public HashMap<String, String> extras;
        public String sdkName;
    }
}
