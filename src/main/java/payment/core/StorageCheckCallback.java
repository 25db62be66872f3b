/*
 * Decides how a Transaction2 is confirmed once an interactor is known. Below API version 3, a
 * non-empty binary file reports success and anything else reports ProgressTask 1. From version 3
 * on, a non-empty file reports success with kind 1, no binary data reports ProgressTask 2, and
 * otherwise the interactor's confirm is called. Interactor errors are forwarded as ActionRunnable
 * 19.
 */
package payment.core;

import java.io.File;

import ru.cyritec.base.util.ActionRunnable;

import tech.brisavik.sdk.v5.PCSDK;

public final class StorageCheckCallback implements InteractionManager.InteractorListener {
    public final Transaction2 state;
    public final app.error.ProgressListener callback;
    public final User user;

    public StorageCheckCallback(Transaction2 qrCodeState, app.error.ProgressListener progressCallback, User user) {
        this.state = qrCodeState;
        this.callback = progressCallback;
        this.user = user;
    }

    @Override
    public final void onInteractor(final PaymentNetwork interactor) {
        if (interactor.getApiVersion() < 3) {
            File pdfFile = this.state.binaryFile;
            if (pdfFile == null || pdfFile.length() == 0) {
                PCSDK.b(new ProgressTask(this.callback, 1));
            } else {
                PCSDK.b(new SuccessRunnable(this.callback, this.state, 0));
            }
        } else {
            File pdfFile = this.state.binaryFile;
            if (pdfFile != null && pdfFile.length() > 0) {
                PCSDK.b(new SuccessRunnable(this.callback, this.state, 1));
            }
            else if(!this.state.hasBinaryData()) {
                PCSDK.b(new ProgressTask(this.callback, 2));
            } else {
                // Only this path goes on to the interactor; every other path answers from the
                // transaction's local state.
                interactor.confirm(this.user, this.state, this.callback);
            }
        }
    }

    @Override
    public final void error(app.error.PCNetError error) {
        PCSDK.b(new ActionRunnable(19, this.callback, error));
    }
}
