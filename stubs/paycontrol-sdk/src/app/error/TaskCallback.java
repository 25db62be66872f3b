// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package app.error;

import payment.core.PCTask;

public interface TaskCallback {
    default void onTaskCreated(PCTask task) {
    }

    default void onTaskCancelled() {
    }

    default void error(BaseErrorCode error) {
    }

    default void error(PCNetError error) {
        error((BaseErrorCode) error);
    }

    default void error(PCError error) {
        error((BaseErrorCode) error);
    }
}
