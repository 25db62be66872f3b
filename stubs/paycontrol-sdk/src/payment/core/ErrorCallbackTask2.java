// Stand-in for the PayControl SDK's missing task that rejects a login QR: kind 0 no key of the
// device belongs to its system (PCError 26), kind 1 required fields are missing (PCError 28).
package payment.core;

import app.error.PCError;

public final class ErrorCallbackTask2 implements Runnable {
    public final LoginSession.LoginCallback callback;
    public final int kind;

    public ErrorCallbackTask2(LoginSession.LoginCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.error(new PCError(kind == 0 ? 26 : 28));
    }
}
