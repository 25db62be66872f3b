// Stand-in for the PayControl SDK's missing confirmation result (ConfirmationProcessor fills it):
// the transaction with either its confirmation (key) or the error.
package payment.core;

import app.error.PCError;

public final class PendingTransaction {
    public Transaction2 transaction;
    public KeyHolder key;
    public PCError error;
}
