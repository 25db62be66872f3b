// Stand-in for the PayControl SDK's missing collector of RegularKeysProcessor's results: each
// confirmation (or refusal) that the key produced is sent to the server
// (LoginTransactionService.submit) and the outcome goes to the caller's listener.
package payment.core;

import app.error.BaseErrorCode;
import app.error.TransactionCallback;
import app.error.TransactionListener;

public final class TransactionManager2 implements TransactionCallback {
    public final TransactionListener callback;
    public final User user;
    public final boolean decline;

    public TransactionManager2(TransactionListener callback, User user) {
        this(callback, user, false);
    }

    public TransactionManager2(TransactionListener callback, User user, boolean decline) {
        this.callback = callback;
        this.user = user;
        this.decline = decline;
    }

    @Override
    public void onResult(PendingTransaction result) {
        if (result.error != null) {
            callback.onResult(result);
            return;
        }
        LoginTransactionService.submit(user, result.transaction, result.key, decline, callback);
    }

    @Override
    public void error(BaseErrorCode error) {
        callback.error(error);
    }
}
