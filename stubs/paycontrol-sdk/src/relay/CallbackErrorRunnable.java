// Stand-in for the PayControl SDK's missing task that hands a login-session error on to its
// TransactionCallback.
package relay;

import app.error.PCError;
import app.error.PCNetError;
import payment.core.LoginSession;

public final class CallbackErrorRunnable implements Runnable {
    public final LoginSession.TransactionCallback callback;
    public final PCError error;
    public final PCNetError netError;
    public final int kind;

    public CallbackErrorRunnable(LoginSession.TransactionCallback callback, PCError error, PCNetError netError, int kind) {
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
