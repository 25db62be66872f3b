/*
 * Finishes a login transaction once its details arrive. On success it stores the Transaction2 in
 * the LoginSession reached through the owner chain. If the transaction has binary data, it uploads
 * that first with LoginTransactionService and stores the uploaded result before calling applyKey;
 * otherwise it calls applyKey at once. Success is reported with code 8 and failures with code 7,
 * each through PCSDK.b.
 */
package payment.core;

import app.dispatch.UploadErrorRunnable;
import app.error.DetailsCallback;
import app.error.PCError;
import app.error.PCNetError;
import app.error.ProgressListener;
import ru.cyritec.base.ui.fragment.base.DispatchRunnable;
import ru.cyritec.base.util.ActionRunnable;
import tech.brisavik.sdk.v5.PCSDK;

public final class TransactionResultCallback implements DetailsCallback {
    public final TransactionErrorCallback owner;
    public TransactionResultCallback(TransactionErrorCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void success(Transaction2 transaction) {
        TransactionErrorCallback owner1 = owner;
        LoginSession manager = owner1.owner.manager;
        // The transaction is stored before any upload starts, so the session holds the original
        // until a successful upload replaces it.
        manager.transaction = transaction;
        if(transaction.hasBinaryData()) {
            LoginTransactionService.uploadBinaryData(owner1.owner.props, transaction, new ProgressListener() {
                @Override
                public final void success(Transaction2 transaction) {
                    LoginSession manager = owner.owner.manager;
                    manager.transaction = transaction;
                    // applyKey runs only after the session holds the uploaded transaction. On
                    // upload failure it is not called, and the session keeps the pre-upload
                    // transaction.
                    manager.applyKey();
                    LoginSession.TransactionCallback callback = owner.owner.callback;
                    PCSDK.b(new ActionRunnable(8, callback, transaction));
                }

                @Override
                public final void error(PCError error, PCNetError pcNetError) {
                    LoginSession.TransactionCallback callback = owner.owner.callback;
                    PCSDK.b(new UploadErrorRunnable(callback, error, pcNetError, 7));
                }
            });
        } else {
            owner1.owner.manager.applyKey();
            LoginSession.TransactionCallback callback = owner1.owner.callback;
            PCSDK.b(new DispatchRunnable(8, callback, transaction));
        }
    }

    @Override
    public final void error(PCNetError error) {
        LoginSession.TransactionCallback callback = owner.owner.callback;
        // Errors from the details query itself use code 7, the same code that upload failures
        // carry through UploadErrorRunnable.
        PCSDK.b(new ActionRunnable(7, callback, error));
    }
}
