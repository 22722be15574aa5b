// Stand-in for androidx.credentials' credential request.
package androidx.credentials;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;

import java.util.ArrayList;
import java.util.List;

public class GetCredentialRequest {
    final List<GetSignInWithGoogleOption> options = new ArrayList<>();

    public static class Builder {
        private final GetCredentialRequest request = new GetCredentialRequest();

        public Builder addCredentialOption(GetSignInWithGoogleOption option) {
            request.options.add(option);
            return this;
        }

        /**
         * This stub builds a request with no options, while the real GetCredentialRequest requires
         * at least one.
         */
        public GetCredentialRequest build() {
            return request;
        }
    }
}
