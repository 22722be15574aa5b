// Stand-in for androidx.credentials' callback type.
package androidx.credentials;

public interface CredentialManagerCallback<R, E extends Exception> {
    void onResult(R result);

    void onError(E e);
}
