// Stand-in for the PayControl SDK's missing task that reports a failed key-pair step.
package payment.core;

import app.error.KeyResultCallback;
import app.error.PCError;

public final class Operation2Task implements Runnable {
    public final KeyResultCallback callback;
    public final PCError error;
    public final int kind;

    public Operation2Task(KeyResultCallback callback, PCError error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.error(error);
    }
}
