/*
 * Adapts a result callback onto a task listener, posting each outcome to the main thread: errors
 * go through an ErrorDispatchTask of kind 8 carrying both error objects, success through a
 * SuccessTask of kind 1; the tokens argument is not forwarded.
 */
package payment.core;

import java.util.Objects;

import app.dispatch.ErrorDispatchTask;
import app.error.PCError;
import app.error.PCNetError;
import app.error.ResultCallback;
import app.error.TaskListener;

import tech.brisavik.sdk.v5.PCSDK;

public final class LoginDeclineCallback implements ResultCallback {
    public final TaskListener source;

    public LoginDeclineCallback(TaskListener source) {
        this.source = source;
    }

    @Override
    public final void error(PCError error, PCNetError netErr, StringPair tokens) {
        PCSDK.runOnMainThread(new ErrorDispatchTask(source, error, netErr, 8));
    }

    @Override
    public final void success() {
        TaskListener source = this.source;
        // Fails at once on a null listener, before anything is posted to the main thread.
        Objects.requireNonNull(source);
        PCSDK.runOnMainThread(new SuccessTask(source, 1));
    }
}
