// Stand-in for the PayControl SDK's missing task that reports a failed attachment download to the
// login session's callback.
package app.dispatch;

import app.error.PCError;
import app.error.PCNetError;
import payment.core.LoginSession;

public final class UploadErrorRunnable implements Runnable {
    public final LoginSession.TransactionCallback callback;
    public final PCError error;
    public final PCNetError netError;
    public final int kind;

    public UploadErrorRunnable(LoginSession.TransactionCallback callback, PCError error, PCNetError netError, int kind) {
        this.callback = callback;
        this.error = error;
        this.netError = netError;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.error(error, netError);
    }
}
