// Stand-in for androidx.credentials' CredentialManager and the Google sign-in service behind it.
// The device's Google account is the system property google.account; with none set there are no
// credentials. Answers come on the given executor.
package androidx.credentials;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executor;

public class CredentialManager {

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        executor.execute(() -> {
            String account = System.getProperty("google.account", "");
            if (account.isEmpty()) {
                // With no account, the real CredentialManager reports a NoCredentialException.
                // This stub gives the base GetCredentialException instead.
                callback.onError(new GetCredentialException("no credentials"));
                return;
            }
            GetSignInWithGoogleOption option = request.options.get(0);
            // A real Google ID token is a signed JWT in three parts. This stub's token is only a
            // Base64url JSON payload, with no header or signature.
            String idToken = Base64.getUrlEncoder().withoutPadding().encodeToString(
                    ("{\"aud\":\"" + option.serverClientId + "\",\"sub\":\"" + account + "\"}").getBytes(StandardCharsets.UTF_8));
            Bundle data = new Bundle();
            data.putString(GoogleIdTokenCredential.BUNDLE_KEY_ID, account);
            data.putString(GoogleIdTokenCredential.BUNDLE_KEY_ID_TOKEN, idToken);
            data.putString(GoogleIdTokenCredential.BUNDLE_KEY_DISPLAY_NAME, account.split("@")[0]);
            callback.onResult(new GetCredentialResponse(new CustomCredential(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data)));
        });
    }

    public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                          Executor executor, CredentialManagerCallback<Void, ClearCredentialException> callback) {
        executor.execute(() -> callback.onResult(null));
    }
}
