// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package app.error;

import payment.core.PCTask;
import payment.core.PendingTransaction;
import payment.core.Transaction2;

public interface TransactionCallback {
    default void onTaskCreated(PCTask task) {
    }

    default void onTaskCancelled() {
    }

    default void success(Transaction2 transaction) {
    }

    // A confirmation result (RegularKeysProcessor hands these on one by one).
    default void onResult(PendingTransaction transaction) {
    }

    default void error(PCError pcError, PCNetError netError) {
        if (pcError != null) error(pcError);
        else error(netError);
    }

    default void error(PCError error) {
        error((BaseErrorCode) error);
    }

    default void error(PCNetError error) {
        error((BaseErrorCode) error);
    }

    default void error(BaseErrorCode error) {
    }
}
