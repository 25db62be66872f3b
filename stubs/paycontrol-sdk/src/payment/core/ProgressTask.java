// Stand-in for the PayControl SDK's missing task of the attachment check: kind 1 the attachment
// must be downloaded first (PCError 32), kind 2 the transaction has none (PCError 31).
package payment.core;

import app.error.PCError;
import app.error.ProgressListener;

public final class ProgressTask implements Runnable {
    public final ProgressListener callback;
    public final int kind;

    public ProgressTask(ProgressListener callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.error(new PCError(kind == 1 ? 32 : 31), null);
    }
}
