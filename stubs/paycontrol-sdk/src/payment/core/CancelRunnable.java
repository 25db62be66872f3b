// Stand-in for the PayControl SDK's missing main-thread task of the key and credential requests:
// kind 1 tells a SaltCallback that the user has no server to ask; kind 5 is a cancelled request;
// kinds 2-4 are a key that could not be read or used (PCError 7).
package payment.core;

import app.error.PCError;
import app.error.PCNetError;
import app.error.TaskCallback;

public final class CancelRunnable implements Runnable {
    public final Object callback;
    public final int kind;

    public CancelRunnable(Object callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((api.SaltCallback) callback).error(new PCNetError(4));
                return;
            case 5:
                ((TaskCallback) callback).onTaskCancelled();
                return;
            default:
                ((TaskCallback) callback).error(new PCError(7));
        }
    }
}
