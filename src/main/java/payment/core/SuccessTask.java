/*
 * Calls success on a TaskListener when run; every kind value reaches the same call.
 */
package payment.core;

import app.error.TaskListener;

public final class SuccessTask implements Runnable {
    public final TaskListener callback;
    public final int kind;
    public SuccessTask(TaskListener callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.callback.success();
                break;
            default:
                this.callback.success();
                break;
        }
    }
}
