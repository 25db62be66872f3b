// Stand-in for a missing PayControl SDK callback type, written from its callers. Every method has
// a default, and the error forms hand on to the one that implementers override.
package app.error;

import callbacks.TaskCreatedHandler;
import payment.core.PCTask;

// The activation callback: the SDK hands it on as an ErrorCallback and as a TaskCreatedHandler.
public interface BaseCallback extends ErrorCallback, TaskCreatedHandler {
    @Override
    default void onTaskCreated(PCTask task) {
    }

    @Override
    default void onTaskCancelled() {
    }

    @Override
    default void success() {
    }

    @Override
    default void error(BaseErrorCode error) {
    }
}
