// Stand-in for Google Identity's ID token credential, read from a credential's data.
package com.google.android.libraries.identity.googleid;

import android.net.Uri;
import android.os.Bundle;

public class GoogleIdTokenCredential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    public static final String BUNDLE_KEY_ID = "id";
    public static final String BUNDLE_KEY_ID_TOKEN = "id_token";
    public static final String BUNDLE_KEY_DISPLAY_NAME = "display_name";
    public static final String BUNDLE_KEY_PROFILE_PICTURE_URI = "profile_picture_uri";
    private final Bundle data;

    private GoogleIdTokenCredential(Bundle data) {
        this.data = data;
    }

    /**
     * This stub wraps any bundle unchecked; the library's createFrom throws
     * GoogleIdTokenParsingException when the data is not a valid ID token credential.
     */
    public static GoogleIdTokenCredential createFrom(Bundle data) {
        return new GoogleIdTokenCredential(data);
    }

    public String getId() {
        return data.getString(BUNDLE_KEY_ID);
    }

    public String getIdToken() {
        return data.getString(BUNDLE_KEY_ID_TOKEN);
    }

    public String getDisplayName() {
        return data.getString(BUNDLE_KEY_DISPLAY_NAME);
    }

    public Uri getProfilePictureUri() {
        String uri = data.getString(BUNDLE_KEY_PROFILE_PICTURE_URI);
        return uri == null ? null : Uri.parse(uri);
    }
}
