// Stand-in for the PayControl SDK's missing main-thread task, selected by kind: 20 a login
// confirmation that went through, 21 a key that the cached password does not open, 22 PCSDK's
// collection of device information at start, 25 a cancelled interactor probe.
package app.dispatch;

import app.error.PCError;
import app.error.TransactionCallback;
import payment.core.DeviceInfo2;
import payment.core.InteractionManager;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 20:
                ((api.LoginErrorListener) target).success();
                return;
            case 21:
                ((TransactionCallback) target).error(new PCError(5));
                return;
            case 22:
                DeviceInfo2.instance.init();
                return;
            case 25:
                ((InteractionManager.InteractionCallback) target).onTaskCancelled();
                return;
            default:
                throw new IllegalArgumentException("Unknown task kind " + kind);
        }
    }
}
