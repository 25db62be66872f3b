/*
 * Bridges an interactor callback to a reverse request: when onInteractor supplies a
 * PaymentNetwork, reverse is called with the stored user, account id and callback; when error is
 * reported instead, it is posted to the main thread for the same callback through
 * ErrorDispatchTask3.
 */
package payment.core;

import app.error.StringResultCallback;
import app.error.PCNetError;

import tech.brisavik.sdk.v5.PCSDK;

public final class OperationSubmitListener implements InteractionManager.InteractorListener {
    public final StringResultCallback callback;
    public final User operation;
    public final String accountId;

    public OperationSubmitListener(User operation, String accountId, StringResultCallback callback) {
        this.operation = operation;
        this.accountId = accountId;
        this.callback = callback;
    }

    @Override
    public final void onInteractor(PaymentNetwork interactor) {
        interactor.reverse(this.operation, this.accountId, this.callback);
    }

    @Override
    public final void error(PCNetError error) {
        PCSDK.runOnMainThread(new ErrorDispatchTask3(this.callback, error, 0));
    }
}
