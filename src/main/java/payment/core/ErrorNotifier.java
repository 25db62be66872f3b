/*
 * Runnable that, when run, reports a fixed error to a session listener, choosing the error object
 * and whether it goes in the network-error or general-error argument from the type given at
 * construction.
 */
package payment.core;

import app.error.PCError;
import app.error.PCNetError;

public final class ErrorNotifier implements Runnable {

    public final int type;
    public final LoginSession.SessionCallback listener;

    public ErrorNotifier(LoginSession.SessionCallback listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Type 0 passes a PCNetError as the second argument, 1 a PCError as the first, and any
        // other value a PCError with a different code; the listener must be a
        // TransactionErrorCallback or the cast throws ClassCastException.
        switch (this.type) {
            case 0:
                PCNetError netError = new PCNetError(7);
                ((TransactionErrorCallback) this.listener).error(null, netError);
                return;
            case 1:
                PCError error = new PCError(7);
                ((TransactionErrorCallback) this.listener).error(error, null);
                return;
            default:
                PCError otherError = new PCError(29);
                ((TransactionErrorCallback) this.listener).error(otherError, null);
                return;
        }
    }
}
