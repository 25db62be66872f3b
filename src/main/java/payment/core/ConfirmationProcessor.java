/*
 * Runs as a task that checks a transaction, computes its confirmation code and signature, and
 * reports the outcome to callback. run validates the transaction in a fixed order, fills a missing
 * currency and amount from config, then calculates the code with confirmationKey and signs with
 * signingKey using one corrected timestamp. Every path ends in exactly one callback.onResult call
 * with a PendingTransaction that carries either the key holder or a PCError.
 */
package payment.core;

import app.error.PCError;
import app.error.TransactionCallback;

public final class ConfirmationProcessor implements Runnable {
    public final byte[] confirmationKey;
    public final TransactionCallback callback;
    public final Transaction2 transaction;
    public final User config;
    public final byte[] signingKey;

    public ConfirmationProcessor(Transaction2 transaction, User config, byte[] confirmationKey, byte[] signingKey, TransactionCallback callback) {
        this.transaction = transaction;
        this.config = config;
        this.confirmationKey = confirmationKey;
        this.signingKey = signingKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int errorCode;
        byte[] confirmationKey = this.confirmationKey;
        byte[] signingKey = this.signingKey;
        Transaction2 transaction = this.transaction;
        Logger2.info("PCRegularKeysProcessor", "Getting confirmation result for transaction " + transaction.id);
        KeyHolder holder = new KeyHolder();
        // The first matching check wins: no text and no file gives 19, binary data expected but no
        // file gives 32, type 7 or 8 with empty binaryData gives 38.
        if (transaction.description == null && transaction.binaryFile == null) {
            errorCode = 19;
        } else if (transaction.hasBinaryData() && transaction.binaryFile == null) {
            errorCode = 32;
        } else if ((transaction.type == 7 || transaction.type == 8) && (transaction.binaryData == null || transaction.binaryData.length == 0)) {
            errorCode = 38;
        } else {
            // These defaults write into the shared transaction object, so the caller sees the
            // filled-in currency and amount after run.
            if (transaction.currency == null || transaction.currency.isEmpty()) {
                transaction.currency = this.config.userId;
            }
            if (transaction.amount == null || transaction.amount.isEmpty()) {
                transaction.amount = this.config.systemId;
            }
            // The same timestamp feeds both the confirmation code and the signature.
            long timestamp = tech.brisavik.sdk.v5.PCSyncTimeController.timeCorrection.getCorrectedTimeSeconds();
            try {
                KeyHolder confirmation = LoginTransactionService.calculateConfirmationCode(this.config, transaction, timestamp, confirmationKey);
                if (confirmation != null) {
                    holder.value = confirmation.value;
                    // Signing happens only once a confirmation code exists; a null code or an
                    // exception from either call ends as error 7.
                    holder.alias = this.config.sign(transaction, timestamp, signingKey);
                    Logger2.debug("PCTransactionsManager", "   signature = " + holder.alias);
                    errorCode = 0;
                } else {
                    errorCode = 7;
                }
            } catch (Exception exception) {
                Logger2.exception("PCTransactionsManager", "Exception caught while calculating confirmation code and signature", exception);
                errorCode = 7;
            }
        }
        PendingTransaction result;
        // Code 0 means success and is the only case where the key holder is attached; otherwise
        // error is set and key is left unset.
        if (errorCode == 0) {
            result = new PendingTransaction();
            result.transaction = transaction;
            result.key = holder;
        } else {
            PCError pcError = new PCError(errorCode);
            result = new PendingTransaction();
            result.transaction = transaction;
            result.error = pcError;
        }
        Logger2.info("PCRegularKeysProcessor", "Got confirmation result for transaction " + transaction.id);
        this.callback.onResult(result);
    }
}
