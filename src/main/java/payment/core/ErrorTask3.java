/*
 * Passes a stored error to a KeyResultCallback, cast to RegistrationCallback, when run.
 */
package payment.core;

import app.error.BaseErrorCode;
import app.error.KeyResultCallback;
import app.error.PCError;

public final class ErrorTask3 implements Runnable {
    public final KeyResultCallback target;
    public final BaseErrorCode error;
    public final int kind;

    /**
     * The constructor takes a PCError but stores it in a BaseErrorCode field, which is what the
     * error call receives.
     */
    public ErrorTask3(KeyResultCallback target, PCError error, int kind) {
        this.kind = kind;
        this.target = target;
        this.error = error;
    }

    @Override
    public final void run() {
        BaseErrorCode error = this.error;
        KeyResultCallback target = this.target;
        // Both branches are identical, so kind has no effect on what is delivered.
        switch (kind) {
            case 0:
                ((RegistrationCallback) target).error(error);
                break;
            default:
                ((RegistrationCallback) target).error(error);
                break;
        }
    }
}
