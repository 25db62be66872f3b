/*
 * Turns key-operation results into tasks handed to PCSDK.b, each wrapping the caller's
 * ErrorCallback with a fixed code.
 */
package payment.core;

import app.error.BaseErrorCode;
import app.error.ErrorCallback;
import app.error.KeyResultCallback;
import app.error.PCNetError;

import ru.cyritec.base.ui.fragment.base.DispatchRunnable;

import tech.brisavik.sdk.v5.PCSDK;

public final class RegistrationCallback implements KeyResultCallback {
    public final ErrorCallback callback;

    public RegistrationCallback(ErrorCallback callback) {
        this.callback = callback;
    }

    public final void error(BaseErrorCode error) {
        // Network errors are passed on with the error object itself; any other error is replaced
        // by a ResultDispatcher carrying only a fixed code.
        if (error instanceof PCNetError) {
            PCSDK.b(new DispatchRunnable(21, this.callback, error));
        } else {
            PCSDK.b(new ResultDispatcher(this.callback, 12));
        }
    }

    public final void success() {
        // Success goes the same way, as a DeferredCallbackTask around the same callback.
        PCSDK.b(new DeferredCallbackTask(this.callback, 7));
    }
}
