// Stand-in for androidx.credentials' clear-state request.
package androidx.credentials;

public class ClearCredentialStateRequest {
}
