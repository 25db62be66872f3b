/*
 * Reports PCError(17) to a CompletionCallback for kind 0 and calls its success method for any
 * other kind. ErrorOrSuccessTask posts it with kind 1.
 */
package payment.core;

import app.error.CompletionCallback;
import app.error.PCError;

public final class ErrorOrSuccessTask2 implements Runnable {
    public final CompletionCallback callback;
    public final int kind;
    public ErrorOrSuccessTask2(CompletionCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.error(new PCError(17));
                break;
            default:
                callback.success();
        }
    }
}
