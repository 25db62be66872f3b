// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package api;

import app.error.BaseErrorCode;

public interface LoginErrorListener {
    default void success() {
    }

    default void error(BaseErrorCode error) {
    }
}
