/*
 * Listener used when cancelling a receipt: once handed a PaymentNetwork interactor it asks it to
 * cancel the stored receipt for the stored user, passing the result callback along. If the
 * interactor cannot be obtained, the network error goes to that callback through an
 * ErrorDispatchTask3 handed to PCSDK.b.
 */
package payment.core;

import app.error.PCNetError;
import app.error.TransactionResultCallback;

import tech.brisavik.sdk.v5.PCSDK;

public final class ResultCallback implements InteractionManager.InteractorListener {
    public final TransactionResultCallback callback;
    public final String receipt;
    public final User user;

    public ResultCallback(User user, String receipt, TransactionResultCallback callback) {
        this.user = user;
        this.receipt = receipt;
        this.callback = callback;
    }

    @Override
    public final void onInteractor(PaymentNetwork interactor) {
        // The stored user, receipt and callback are passed unchanged to cancel.
        interactor.cancel(this.user, this.receipt, this.callback);
    }

    @Override
    public final void error(PCNetError error) {
        PCSDK.b(new ErrorDispatchTask3(this.callback, error, 1));
    }
}
