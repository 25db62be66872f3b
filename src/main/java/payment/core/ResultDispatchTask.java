/*
 * Runnable that delivers a fixed outcome chosen by kind: 0 sends network error 7, 1 sends PCError
 * 37, 2 does nothing, 3 and 4 report success, and any other kind sends network error 3.
 */
package payment.core;

import app.error.KeyResultCallback;
import app.error.PCError;
import app.error.PCNetError;

/**
 * The callback is a KeyResultCallback.
 */
public final class ResultDispatchTask implements Runnable {
    public final KeyResultCallback callback;
    public final int kind;

    public ResultDispatchTask(KeyResultCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                PCNetError error = new PCNetError(7);
                ((KeyResultCallback) this.callback).error(error);
                break;
            case 1:
                PCError e = new PCError(37);
                ((KeyResultCallback) this.callback).error(e);
                break;
            // Kind 2 leaves the callback uncalled, so whoever waits on it gets no result from this
            // task.
            case 2:
                // nothing to report
                break;
            case 3:
                ((KeyResultCallback) this.callback).success();
                break;
            case 4:
                ((KeyResultCallback) this.callback).success();
                break;
            default:
                PCNetError netError = new PCNetError(3);
                ((KeyResultCallback) this.callback).error(netError);
        }

    }
}
