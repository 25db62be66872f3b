// Stand-in for the PayControl SDK's missing task that rejects a login QR: kind 0 it has expired
// (PCError 27), kind 1 it cannot be read (PCError 28).
package payment.core;

import app.error.PCError;

public final class ErrorRunnable implements Runnable {
    public final LoginSession.LoginCallback callback;
    public final int kind;

    public ErrorRunnable(LoginSession.LoginCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.error(new PCError(kind == 0 ? 27 : 28));
    }
}
