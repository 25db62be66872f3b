/*
 * Forwards login outcomes to a TaskListener, handing each one to PCSDK.b wrapped in a runnable.
 */
package payment.core;

import ru.cyritec.base.ui.fragment.base.DispatchRunnable;
import ru.cyritec.base.util.ActionRunnable;

import tech.brisavik.sdk.v5.PCSDK;

public final class LoginErrorHandler implements api.LoginErrorListener {
    public final app.error.TaskListener callback;

    public LoginErrorHandler(app.error.TaskListener listener) {
        this.callback = listener;
    }

    // A confirmed login transaction (ResultHandler2) is handed on as the listener's success.
    public final void success() {
        this.callback.success();
    }

    /**
     * PCError and PCNetError each get their own runnable that carries the error. Any other type,
     * including null, is replaced by an ActivityTaskRunnable with code 6, and the original error
     * is not passed on.
     */
    public final void error(final app.error.BaseErrorCode error) {
        if (error instanceof app.error.PCError) {
            PCSDK.b(new DispatchRunnable(9, this.callback, error));
        } else if (error instanceof app.error.PCNetError) {
            PCSDK.b(new ActionRunnable(9, this.callback, error));
        } else {
            PCSDK.b(new ActivityTaskRunnable(this.callback, 6));
        }
    }
}
