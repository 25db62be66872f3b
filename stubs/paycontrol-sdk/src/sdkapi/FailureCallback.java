// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package sdkapi;

import app.error.BaseErrorCode;

public interface FailureCallback {
    default void error(BaseErrorCode error) {
    }
}
