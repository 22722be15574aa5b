// Stand-in for the game SDK's login answer.
package com.alritra.gamesdk.login.model;

import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.util.Util;

public class LoginResult {
    private int code;
    public LoginInfo loginInfo;

    public LoginResult parse(String json) {
        return Util.fromJson(json, LoginResult.class);
    }

    public int getCode() {
        return code;
    }
}
