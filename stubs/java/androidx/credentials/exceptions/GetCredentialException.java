// Stand-in for androidx.credentials' GetCredentialException.
package androidx.credentials.exceptions;

/**
 * Concrete here, with no type; the library's class is abstract.
 */
public class GetCredentialException extends Exception {
    public GetCredentialException(String message) {
        super(message);
    }
}
