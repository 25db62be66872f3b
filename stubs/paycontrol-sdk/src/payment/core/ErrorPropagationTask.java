// Stand-in for the PayControl SDK's missing main-thread task that hands an interactor error on to
// the caller's callback.
package payment.core;

import app.error.ErrorCallback;
import app.error.PCNetError;

public final class ErrorPropagationTask implements Runnable {
    public final ErrorCallback callback;
    public final PCNetError error;
    public final int kind;

    public ErrorPropagationTask(ErrorCallback callback, PCNetError error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.error(error);
    }
}
