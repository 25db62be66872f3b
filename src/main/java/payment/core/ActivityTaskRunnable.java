package payment.core;

import app.error.PCError;
import app.error.PCNetError;
import app.error.TaskListener;
import app.error.TransactionCallback;

/**
 * Runs one action picked by kind against target. Each kind fixes the type target must have; a
 * mismatch throws ClassCastException when run, not when constructed.
 */
public final class ActivityTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActivityTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            // Kinds 0-5 named screen statics that exist nowhere (compiler lambda bodies); the
            // screens do that work themselves.
            // Kinds 6, 7, 9 and 10 report a fixed error to a listener instead of acting on a
            // screen. No case handles kind 8.
            case 6:
                ((TaskListener) target).error(new PCError(7), null);
                return;
            case 7:
                ((TransactionCallback) target).error(new PCError(16));
                return;
            case 9:
                ((InteractionManager.InteractorListener) target).error(new PCNetError(3));
                return;
            case 10:
                InteractionManager.InteractionCallback interactionCallback = (InteractionManager.InteractionCallback) target;
                PCNetError e = new PCNetError(1);
                ((ErrorRetryHandler)interactionCallback).error(e);
                return;
            // Any unlisted kind, 8 included, ends here. Target must be a non-null
            // LoginSession.SessionCallback or the cast or getClass throws; otherwise nothing
            // happens.
            default:
                ((LoginSession.SessionCallback) target).getClass();
                return;
        }
    }
}
