// Stand-in for the game SDK's login info, as the game server answers it.
package com.alritra.gamesdk.login.model.data;

public class LoginInfo {
    public String token;
}
