// Stand-in for the PayControl SDK's missing refusal task (RegularKeysProcessor runs one per
// transaction to refuse): the refusal code is the transaction's confirmation code made with the
// refusal marked in its data, handed on like a confirmation.
package app.dispatch;

import app.error.PCError;
import app.error.TransactionCallback;
import payment.core.KeyHolder;
import payment.core.Logger2;
import payment.core.LoginTransactionService;
import payment.core.PendingTransaction;
import payment.core.Transaction2;
import payment.core.User;

public final class DeclineTask implements Runnable {
    public final Transaction2 transaction;
    public final User user;
    public final byte[] key;
    public final TransactionCallback callback;
    public final int kind;

    public DeclineTask(Transaction2 transaction, User user, byte[] key, TransactionCallback callback, int kind) {
        this.transaction = transaction;
        this.user = user;
        this.key = key;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        PendingTransaction result = new PendingTransaction();
        result.transaction = transaction;
        try {
            long time = tech.brisavik.sdk.v5.PCSyncTimeController.timeCorrection != null
                    ? tech.brisavik.sdk.v5.PCSyncTimeController.timeCorrection.getCorrectedTimeSeconds()
                    : System.currentTimeMillis() / 1000L;
            KeyHolder code = LoginTransactionService.calculateDeclineCode(user, transaction, time, key);
            if (code == null) result.error = new PCError(7);
            else result.key = code;
        } catch (Exception e) {
            Logger2.exception("PCTransactionsManager", "Exception caught while calculating refusal code", e);
            result.error = new PCError(7);
        }
        callback.onResult(result);
    }
}
