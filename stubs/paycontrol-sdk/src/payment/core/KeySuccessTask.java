// Stand-in for the PayControl SDK's missing task that reports a registered public key.
package payment.core;

import app.error.KeyResultCallback;

public final class KeySuccessTask implements Runnable {
    public final KeyResultCallback callback;
    public final int kind;

    public KeySuccessTask(KeyResultCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.success();
    }
}
