/*
 * The kind picks one of three outcomes for a CompletionCallback. Kind 0 reports PCError(13), kind
 * 1 hands an ErrorOrSuccessTask2 to PCSDK.b, and any other kind calls success.
 */
package payment.core;

import java.util.Objects;

import app.error.CompletionCallback;
import app.error.PCError;
import tech.brisavik.sdk.v5.PCSDK;

public final class ErrorOrSuccessTask implements Runnable {
    public final CompletionCallback callback;
    public final int kind;
    public ErrorOrSuccessTask(CompletionCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.error(new PCError(13));
                break;
            case 1:
                CompletionCallback callback = this.callback;
                Objects.requireNonNull(callback);
                // Kind 1 does not finish here. It schedules a second task, and ErrorOrSuccessTask2
                // with kind 1 falls to its default branch and calls success.
                PCSDK.b(new ErrorOrSuccessTask2(callback, 1));
                break;
            default:
                this.callback.success();
        }
    }
}
