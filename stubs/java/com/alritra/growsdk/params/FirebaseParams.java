// Stand-in for the maker's Firebase push channel parameters.
package com.alritra.growsdk.params;

public class FirebaseParams {
    public final String projectId;

    public FirebaseParams(String projectId) {
        this.projectId = projectId;
    }
}
