/*
 * Signs a player in with Google through the androidx Credential Manager and passes the resulting
 * ID token to the game SDK's social login. The SDK's own login token is cached in
 * SharedPreferences so that later logins can skip the account picker. onActivityCreate must run
 * first, because it builds the CredentialManager and the sign-in option that googleLogin and
 * logoutAccount use, and it loads the cached token. login chooses between the token path and the
 * interactive path, and a rejected token is wiped before falling back to the interactive path.
 * mCurrentLogin is set at the start of each interactive attempt and gates every success and
 * failure report.
 */
package com.alritra.gamecenter.android.third;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.alritra.gamecenter.android.third.hwgoogle.HwGoogleGAUtil;
import com.alritra.gamecenter.android.thirdSDK.manager.ThirdSDKManager;
import com.alritra.gamesdk.android.SDKSnsLogin;
import com.alritra.gamesdk.api.SDKCallBack;
import com.alritra.gamesdk.api.SDKCallBacks;
import com.alritra.gamesdk.api.SDKWrapper;
import com.alritra.gamesdk.event.data.LoginEventData;
import com.alritra.gamesdk.login.LoginManager;
import com.alritra.gamesdk.login.model.LoginResult;
import com.alritra.gamesdk.login.model.data.LoginInfo;
import com.alritra.gamesdk.util.SDKLog;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class HwGoogle {
    /**
     * Built once in onActivityCreate from the web client ID, and every interactive request reuses
     * it.
     */
    private GetSignInWithGoogleOption mOption;
    /**
     * Holds the login request of the latest interactive attempt and stays null until googleLogin
     * runs; while it is null, success and failure reports are skipped.
     */
    private LoginEventData.Login mCurrentLogin;
    private Activity mCurrentActivity;
    private CredentialManager mCredentialManager;
    private String googleClientId = "";
    /**
     * In-memory copy of the stored SDK login token, where an empty string means none;
     * saveLoginToken's callers and cleanToken update it together with the stored value.
     */
    private String cachedToken = "";
    /**
     * One background thread for all Credential Manager callbacks, so onResult and onError run off
     * the main thread, one at a time.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();

    public void onActivityCreate(Activity activity) {
        this.mCurrentActivity = activity;
        this.googleClientId = ThirdSDKManager.getString("ty_google_web_client_id");
        this.mCredentialManager = CredentialManager.create(this.mCurrentActivity);
        this.mOption = new GetSignInWithGoogleOption.Builder(googleClientId).build();
        // Reads the token saved by an earlier successful login, so login can try it without
        // showing the picker.
        this.cachedToken = getLastLoginToken();
    }

    public void login(LoginEventData.Login login) {
        // Token login happens only when no social-login callback hook is registered and a token is
        // cached; on a first run the token is empty, so the picker path runs.
        if (SDKCallBacks.getIns().getSnsCallbackHook() == null && !TextUtils.isEmpty(cachedToken)) {
            SDKLog.d("google token login process");
            this.tokenLogin(this.cachedToken, login);
        } else {
            SDKLog.d("google channel login process");
            this.googleLogin(login);
        }
    }

    private void googleLogin(LoginEventData.Login login) {
        // Stored before the request starts because the callbacks and their failure reports all
        // refer to this login.
        mCurrentLogin = login;
        loginStartEvent(login);

        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(mOption)
                .build();

        CancellationSignal cancellationSignal = new CancellationSignal();

        // A cancelled signal reports a failure with code 5, which differs from the code 2 used for
        // request and parsing errors.
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                SDKLog.d("received google login cancellationSignal");
                loginFailEvent("login channel cancel");
                onLoginFail(5, "login channel cancel");
            }
        });

        // Runs asynchronously; the result arrives on mExecutor and continues in
        // handleSignInResult.
        mCredentialManager.getCredentialAsync(mCurrentActivity, request, cancellationSignal, mExecutor, new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
            @Override
            public void onResult(GetCredentialResponse result) {
                SDKLog.d("google getCredentialAsync onResult: " + result.toString());
                handleSignInResult(result);
            }

            @Override
            public void onError(GetCredentialException e) {
                SDKLog.e("google getCredentialAsync onError: " + e.getMessage());
                loginFailEvent(e.getMessage());
                onLoginFail(2, e.getMessage());
            }
        });
    }

    private void tokenLogin(String token, LoginEventData.Login login) {
        if (login.extras == null) {
            login.extras = new HashMap<>();
        }
        // Tags the request with its channel, which is the caller's sdkName, or "hwGoogle" when
        // that is empty.
        login.extras.put("sdk_login_channel_type", !TextUtils.isEmpty(login.sdkName) ? login.sdkName : "hwGoogle");
        LoginManager.getInstance().loginByToken(token, new SDKCallBack.Login() {

            @Override
            public void callback(int statusCode, String extra) {
                // On success, the returned payload refreshes the cached token and is then
                // forwarded to the SDK login listener unchanged.
                if (statusCode == 0) {
                    parseLoginResult(extra);
                    SDKCallBacks.getIns().getLoginListener().callback(0, extra);
                } else {
                    // The rejected token is erased first so that neither the fallback nor a later
                    // login() retries it, then the interactive flow runs with the same request.
                    cleanToken();
                    googleLogin(login);
                }
            }
        }, login.extras, true);
    }

    private void handleSignInResult(GetCredentialResponse result) {
        try {
            Credential credential = result.getCredential();
            // Only a CustomCredential of the Google ID token type continues to onLoginSuc; any
            // other credential is logged and the flow ends there without a report.
            if (credential instanceof CustomCredential) {
                if (credential.getType().equals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL)){
                    GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.getData());
                    SDKLog.d("google login result, googleIdTokenCredential: " + googleIdTokenCredential);
                    onLoginSuc(googleIdTokenCredential);
                } else {
                    SDKLog.i("google handleSignInResult credential type: " + credential.getType());
                }
            } else {
                SDKLog.i("google handleSignInResult credential instanceof: " + credential.toString());
            }
        } catch (Exception e) {
            SDKLog.e("google handleSignInResult exception: " + e.getMessage());
            loginFailEvent(e.getMessage());
            onLoginFail(2, e.getMessage());
        }
    }

    private void onLoginSuc(GoogleIdTokenCredential googleIdTokenCredential) {
        // Returns early because there is nothing to report to when no interactive attempt is
        // pending.
        if (mCurrentLogin == null) {
            return;
        }

        HwGoogleGAUtil.reportLoginSuc(mCurrentLogin);

        Bundle bundle = new Bundle();
        bundle.putString("googleClientId", googleClientId);
        // A missing display name or picture becomes an empty string, so the bundle never holds
        // null for these keys.
        bundle.putString("googleName", !TextUtils.isEmpty(googleIdTokenCredential.getDisplayName()) ? googleIdTokenCredential.getDisplayName() : "");
        bundle.putString("googlePhotoUrl", googleIdTokenCredential.getProfilePictureUri() != null ? String.valueOf(googleIdTokenCredential.getProfilePictureUri()) : "");
        // The account key is the Google ID prefixed with "google:", sent together with the ID
        // token and the profile bundle.
        SDKSnsLogin.getIns().snsLogin("google:" + googleIdTokenCredential.getId(), googleIdTokenCredential.getIdToken(), bundle, new SDKCallBack.Sns() {
            @Override
            public int callback(int retStatus, String extra) {
                // A successful server login caches the new SDK token; otherwise logoutAccount
                // clears both the token and the Credential Manager state.
                if (retStatus == 0) {
                    parseLoginResult(extra);
                } else {
                    logoutAccount();
                }
                return 18;
            }
        }, mCurrentLogin);
    }

    private void parseLoginResult(String extras) {
        LoginResult loginResult = new LoginResult().parse(extras);
        LoginInfo loginInfo = loginResult.loginInfo;
        // Saves a token only when the payload's code is 0 and it carries login info; any other
        // payload leaves the cached token unchanged.
        if (loginResult.getCode() == 0 && loginInfo != null) {
            String loginToken = loginInfo.token;
            saveLoginToken(loginToken);
            // Keeping memory and storage equal makes the next login() take the token path.
            this.cachedToken = loginToken;
        }
    }

    private void onLoginFail(int code, String msg) {
        if (mCurrentLogin != null) {
            LoginManager.getInstance().loginFailed(code, msg, mCurrentLogin);
        }
    }

    public void logoutAccount() {
        // The token is cleared synchronously before the asynchronous credential reset, whose
        // outcome is only logged.
        this.cleanToken();

        CancellationSignal cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                SDKLog.d("received google logout cancellationSignal");
            }
        });
        ClearCredentialStateRequest request = new ClearCredentialStateRequest();
        mCredentialManager.clearCredentialStateAsync(request, cancellationSignal, mExecutor, new CredentialManagerCallback<Void, ClearCredentialException>() {
            @Override
            public void onResult(Void aVoid) {
                SDKLog.d("google clearCredentialStateAsync onResult: " + aVoid);
            }

            @Override
            public void onError(ClearCredentialException e) {
                SDKLog.e("google clearCredentialStateAsync onError: " + e.getMessage());
            }
        });
    }

    private void loginStartEvent(LoginEventData.Login login){
        HwGoogleGAUtil.reportLoginStart(login);
    }

    private void loginFailEvent(String reason){
        if(mCurrentLogin != null){
            HwGoogleGAUtil.reportLoginFail(mCurrentLogin, reason);
        }
    }

    private void saveLoginToken(String token){
        Context context = SDKWrapper.getInstance().getContext();
        // The preferences file is named after the app's package; apply writes to disk
        // asynchronously, while reads through the same preferences see the value at once.
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("ty_sdk_google_login_token",token);
        editor.apply();
        SDKLog.d("google saveLoginToken done");
    }

    private String getLastLoginToken(){
        Context context = SDKWrapper.getInstance().getContext();
        SharedPreferences sharedPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SDKLog.d("google getLastLoginToken done");
        // Returns an empty string when nothing was stored, which login treats as no token.
        return sharedPref.getString("ty_sdk_google_login_token","");
    }

    private void cleanToken() {
        // Stores an empty string rather than removing the key, and getLastLoginToken and login
        // treat both cases the same.
        this.saveLoginToken("");
        this.cachedToken = "";
    }
}
