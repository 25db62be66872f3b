// Stand-in for a missing PayControl SDK callback type, written from its callers (payment.core,
// paycontrol_extensions). Every method has a default, and the richer error forms fall through to
// the plainer ones, so an implementer receives the call in whichever form it overrides.
package app.error;

import payment.core.StringPair;

public interface ResultCallback {
    default void success() {
    }

    default void error(PCError error, PCNetError netError, StringPair tokens) {
    }

    default void error(BaseErrorCode error) {
        error(error instanceof PCError ? (PCError) error : null, error instanceof PCNetError ? (PCNetError) error : null, null);
    }
}
