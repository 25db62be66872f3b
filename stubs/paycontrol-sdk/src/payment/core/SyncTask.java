// Stand-in for the PayControl SDK's missing task that reports a non-zero result code as a PCError:
// kind 0 to a TaskListener (QR login refusal), kind 2 to an activation callback.
package payment.core;

import app.error.BaseCallback;
import app.error.PCError;
import app.error.TaskListener;

public final class SyncTask implements Runnable {
    public final Object callback;
    public final int code;
    public final int kind;

    public SyncTask(Object callback, int code, int kind) {
        this.callback = callback;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((TaskListener) callback).error(new PCError(code), null);
        } else {
            ((BaseCallback) callback).error(new PCError(code));
        }
    }
}
