// Stand-in for the PayControl SDK's missing activation outcome: kind 0 activated, kind 1 the
// online activation lacks its credentials (PCError 18), kind 2 the activation code is wrong
// (PCError 12).
package payment.core;

import app.error.BaseCallback;
import app.error.PCError;

public final class SuccessErrorTask implements Runnable {
    public final BaseCallback callback;
    public final int kind;

    public SuccessErrorTask(BaseCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                callback.success();
                return;
            case 1:
                callback.error(new PCError(18));
                return;
            default:
                callback.error(new PCError(12));
        }
    }
}
