/*
 * Runnable that reports a fixed outcome to a cancelable callback: kind 0 sends network error code
 * 7, kind 1 sends code 4, and any other kind signals cancellation.
 */
package payment.core;

import app.error.CancelableCallback;
import app.error.PCNetError;

public final class CallbackTask implements Runnable {
    public final CancelableCallback callback;
    public final int kind;

    public CallbackTask(CancelableCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.error(new PCNetError(7));
                break;
            case 1:
                this.callback.error(new PCNetError(4));
                break;
            default:
                this.callback.onTaskCancelled();
        }

    }
}
