/*
 * Reports a PCError together with a PCNetError to the TransactionCallback of its owning
 * LoginCallback, through a CallbackErrorRunnable with code 5. TransactionResultCallback reaches
 * the session and user through its owner field.
 */
package payment.core;

import app.error.PCError;
import app.error.PCNetError;
import relay.CallbackErrorRunnable;
import tech.brisavik.sdk.v5.PCSDK;

public final class TransactionErrorCallback implements LoginSession.SessionCallback {
    public final LoginCallback owner;
    public TransactionErrorCallback(LoginCallback owner) {
        this.owner = owner;
    }

    public final void error(PCError error, PCNetError pcNetError) {
        LoginSession.TransactionCallback callback = owner.callback;
        PCSDK.b(new CallbackErrorRunnable(callback, error, pcNetError, 5));
    }
}
