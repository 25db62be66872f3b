// Stand-in for the PayControl SDK's missing task that reports a failed check as a PCError of the
// given type: kind 0 to a LoginErrorListener (QR login confirmation), kind 1 to a login session's
// TransactionCallback, kind 2 to RegularKeysProcessor's callback.
package payment.core;

import app.error.PCError;
import app.error.TransactionCallback;

public final class DispatchTask implements Runnable {
    public final Object callback;
    public final int code;
    public final int kind;

    public DispatchTask(Object callback, int code, int kind) {
        this.callback = callback;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        PCError error = new PCError(code);
        switch (kind) {
            case 0:
                ((api.LoginErrorListener) callback).error(error);
                return;
            case 1:
                ((LoginSession.TransactionCallback) callback).error(error, null);
                return;
            default:
                ((TransactionCallback) callback).error(error);
        }
    }
}
