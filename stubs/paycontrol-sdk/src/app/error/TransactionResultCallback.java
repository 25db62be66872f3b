// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package app.error;

import payment.core.KeyHolder;

// The outcome of processing transactions (ResultAdapter); the cancel request of an operation
// answers through it as well.
public interface TransactionResultCallback extends StringResultCallback {
    default void success() {
    }

    default void error(PCError error, PCNetError netError, KeyHolder key) {
    }

    @Override
    default void error(BaseErrorCode error) {
        error(error instanceof PCError ? (PCError) error : null, error instanceof PCNetError ? (PCNetError) error : null, null);
    }
}
