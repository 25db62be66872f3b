// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package app.error;

import payment.core.PCTask;
import payment.core.Transaction2;

public interface DetailsCallback extends CancelableCallback {
    default void onTaskCreated(PCTask task) {
    }

    default void success(Transaction2 transaction) {
    }
}
