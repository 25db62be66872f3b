/*
 * Delivers a Transaction2 to a ProgressListener as a success when run.
 */
package payment.core;

public final class SuccessRunnable implements Runnable {
    public final int kind;
	public final app.error.ProgressListener callback;
    public final Transaction2 statusError;

    public SuccessRunnable(app.error.ProgressListener progressListener, Transaction2 b, int number) {
        this.kind = number;
		this.callback = progressListener;
        this.statusError = b;
    }

    @Override
    public final void run() {
        int number = this.kind;
        Transaction2 status = this.statusError;
        app.error.ProgressListener callback = this.callback;
        // Kind 0, kind 1 and any other value all end in the same success call, so the kind never
        // changes what the listener receives.
        switch(number) {
            case 0:
                callback.success(status);
                return;
            case 1:
                callback.success(status);
                return;
            default:
                callback.success(status);
        }
    }
}
