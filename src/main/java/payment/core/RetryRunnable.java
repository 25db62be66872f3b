/*
 * Repeats TaskCallback's submission. When run, it calls submitWithFallback on the owner's
 * interactor with the stored User, password string, PushProvider and both key callbacks.
 * TaskCallback posts it after a status 2 result with no error payload and fills password with its
 * login field.
 */
package payment.core;

import app.error.KeyResultCallback;
import app.error.KeypairCallback;

public final class RetryRunnable implements Runnable {
    public final PushProvider callback;
    public final KeypairCallback keyCallback;
    public final KeyResultCallback failCallback;
    public final User props;
    public final String password;
    public final TaskCallback owner;
    public RetryRunnable(TaskCallback owner, User props, String password, PushProvider callback, KeypairCallback keyCallback, KeyResultCallback failCallback) {
        this.owner = owner;
        this.props = props;
        this.password = password;
        this.callback = callback;
        this.keyCallback = keyCallback;
        this.failCallback = failCallback;
    }

    @Override
    public final void run() {
        TaskCallback owner = this.owner;
        owner.interactor.submitWithFallback(props, password, callback, keyCallback, failCallback);
    }
}
