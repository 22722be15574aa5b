// Stand-in for Google Identity's sign-in option: the server client id to request a token for.
package com.google.android.libraries.identity.googleid;

public class GetSignInWithGoogleOption {
    public final String serverClientId;

    private GetSignInWithGoogleOption(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public static class Builder {
        private final String serverClientId;

        public Builder(String serverClientId) {
            this.serverClientId = serverClientId;
        }

        public GetSignInWithGoogleOption build() {
            return new GetSignInWithGoogleOption(serverClientId);
        }
    }
}
