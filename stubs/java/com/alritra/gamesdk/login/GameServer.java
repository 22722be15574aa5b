// Stand-in for the game's login server: accounts, sessions and e-mail codes kept in memory, no
// network. A code is "mailed" by logging it under the tag "mail".
package com.alritra.gamesdk.login;

import android.util.Log;

import com.alritra.gamesdk.model.ServerLangEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GameServer {
    private static final GameServer ins = new GameServer();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long lastUserId = 10000;
    public String serverUrl = "";
    public ServerLangEnum language = ServerLangEnum.JA_JP;
    public String sessionType;

    public static class Account {
        public final long userId;
        public final String token = UUID.randomUUID().toString();
        public String email = "";

        Account(long userId) {
            this.userId = userId;
        }
    }

    public static GameServer getIns() {
        return ins;
    }

    /** The account under key ("guest", an sns id, "mail:" + e-mail), made on first use. */
    public synchronized Account account(String key) {
        Account account = accounts.get(key);
        if (account == null) {
            account = new Account(++lastUserId);
            accounts.put(key, account);
            accounts.put("token:" + account.token, account);
        }
        return account;
    }

    public synchronized Account byToken(String token) {
        return accounts.get("token:" + token);
    }

    /** The account of that token when its user id is userId, else null. */
    public Account check(String userId, String token) {
        Account account = byToken(token);
        return account != null && String.valueOf(account.userId).equals(userId) ? account : null;
    }

    public synchronized void bindEmail(Account account, String email) {
        account.email = email;
        accounts.put("mail:" + email, account);
    }

    public synchronized void sendCode(String email, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + ":" + email, code);
        Log.i("mail", "to " + email + ": your verification code is " + code);
    }

    /** True once for the code last sent to email for type. */
    public synchronized boolean useCode(String email, int type, String code) {
        return code != null && codes.remove(type + ":" + email, code);
    }

    /** Starts a session of loginType for the account and answers it as the game server's login JSON. */
    public synchronized String login(Account account, String loginType) {
        sessionType = loginType;
        try {
            JSONObject info = new JSONObject()
                    .put("userId", account.userId)
                    .put("token", account.token)
                    .put("loginType", loginType)
                    .put("serverUrl", serverUrl)
                    .put("language", language.name());
            return new JSONObject().put("code", 0).put("loginInfo", info).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
