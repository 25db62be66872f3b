/*
 * Runnable that passes its stored network error to a string-result callback when it runs; every
 * kind value leads to the same error call with that error.
 */
package payment.core;

import app.error.StringResultCallback;
import app.error.PCNetError;

public final class ErrorDispatchTask3 implements Runnable {
    public final StringResultCallback callback;
    public final PCNetError error;
    public final int kind;

    public ErrorDispatchTask3(StringResultCallback callback, PCNetError error, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.callback.error(this.error);
                break;
            default:
                this.callback.error(this.error);
        }

    }
}
