// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package api;

import app.error.BaseErrorCode;
import app.error.CompletionCallback;
import callbacks.BaseErrorCallback;
import sdkapi.FailureCallback;

// The outcome of storing a key with online credentials (SaltReceiver).
public interface StatusCallback extends CompletionCallback, FailureCallback, BaseErrorCallback {
    @Override
    default void error(BaseErrorCode error) {
    }
}
