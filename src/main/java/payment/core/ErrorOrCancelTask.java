/*
 * Delivers a fixed failure or a cancellation to a TaskCallback when run, choosing by kind: kinds
 * 0, 1 and 2 give PCNetError 7, 3 gives PCNetError 4, 4 and 6 give PCError 7, 5 gives PCError 39.
 * Any other value, negatives included, calls onTaskCancelled instead of error.
 */
package payment.core;

import app.error.PCError;
import app.error.PCNetError;
import app.error.TaskCallback;

public final class ErrorOrCancelTask implements Runnable {
    public final int kind;
    public final TaskCallback callback;

    public ErrorOrCancelTask(TaskCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.error(new PCNetError(7));
                return;
            case 1:
                callback.error(new PCNetError(7));
                return;
            case 2:
                callback.error(new PCNetError(7));
                return;
            case 3:
                callback.error(new PCNetError(4));
                return;
            case 4:
                callback.error(new PCError(7));
                return;
            case 5:
                callback.error(new PCError(39));
                return;
            case 6:
                callback.error(new PCError(7));
                return;
            default:
                callback.onTaskCancelled();
                return;
        }
    }
}
