// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package app.error;

import payment.core.PendingTransaction;

// What RegularKeysProcessor reports confirmation results to (it takes a TransactionCallback).
public interface TransactionListener extends TransactionCallback {
    @Override
    default void onResult(PendingTransaction transaction) {
    }

    @Override
    default void error(BaseErrorCode error) {
    }
}
