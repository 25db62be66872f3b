// Stand-in for the PayControl SDK's missing activation outcome: kind 1 the request was cancelled,
// any other kind the user is activated.
package payment.core;

import app.error.BaseCallback;

public final class SuccessOrCancelTask implements Runnable {
    public final BaseCallback callback;
    public final int kind;

    public SuccessOrCancelTask(BaseCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) callback.onTaskCancelled();
        else callback.success();
    }
}
