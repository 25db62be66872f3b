// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package callbacks;

import payment.core.PCTask;

public interface TaskCreatedHandler {
    default void onTaskCreated(PCTask task) {
    }

    default void onTaskCancelled() {
    }
}
