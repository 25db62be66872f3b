/*
 * Forwards a PCNetError to a KeyResultCallback when run. It casts the target to
 * RegistrationCallback to reach its error method.
 */
package payment.core;

import app.error.KeyResultCallback;
import app.error.PCNetError;

public final class ErrorDispatchTask2 implements Runnable {
    public final KeyResultCallback target;
    public final PCNetError error;
    public final int kind;
    public ErrorDispatchTask2(KeyResultCallback target, PCNetError error, int kind) {
        this.kind = kind;
        this.target = target;
        this.error = error;
    }

    @Override
    public final void run() {
        KeyResultCallback target = this.target;
        PCNetError error = this.error;
        // All three branches make the same call, so kind does not change the outcome. The cast
        // throws ClassCastException at run time if the target is any other KeyResultCallback.
        switch (kind) {
            case 0:
                ((RegistrationCallback) target).error(error);
                break;
            case 1:
                ((RegistrationCallback) target).error(error);
                break;
            default:
                ((RegistrationCallback) target).error(error);
        }
    }
}
