/*
 * Reports a PCError built from the stored code to a CompletionCallback when run.
 */
package payment.core;

import app.error.CompletionCallback;
import app.error.PCError;

public final class ErrorCodeTask implements Runnable {
    public final int kind;
    public final int code;
    public final CompletionCallback callback;
    public ErrorCodeTask(CompletionCallback callback, int code, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void run() {
        // Every kind, 0 or otherwise, ends in the same error call with a new PCError(code).
        switch (kind) {
            case 0:
                callback.error(new PCError(code));
                break;
            default:
                callback.error(new PCError(code));
                break;
        }
    }
}
