/*
 * Reports a network error to a StringArrayCallback when run: kind 0 yields PCNetError 7 and every
 * other kind yields PCNetError 4.
 */
package payment.core;

import app.error.PCNetError;
import app.error.StringArrayCallback;

public final class ErrorTask implements Runnable {
    public final int kind;
    public final StringArrayCallback callback;

    public ErrorTask(StringArrayCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                callback.error(new PCNetError(7));
                break;
            default:
                callback.error(new PCNetError(4));
                break;
        }
    }
}
