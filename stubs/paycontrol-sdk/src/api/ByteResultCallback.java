// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package api;

import app.error.CompletionCallback;

// The result of generating a key pair: the public key, or an error code (ErrorCodeTask).
public interface ByteResultCallback extends CompletionCallback {
    default void onResult(byte[] data) {
    }
}
