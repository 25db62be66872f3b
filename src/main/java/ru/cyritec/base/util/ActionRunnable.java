/*
 * Defers a single callback call: the constructor stores a kind code, a target and an argument, and
 * run later casts the target and argument to the types that kind expects and makes exactly one
 * call on the target. Most kinds forward an error, a created task, a transaction or a result
 * unchanged. Several first unwrap the payload of a PendingUpload. The kind must match the runtime
 * types of both objects, because each cast is only checked when run executes.
 */
package ru.cyritec.base.util;

import payment.core.RegistrationCallback;
import payment.core.PCTask;
import payment.core.Transaction2;
import payment.core.PaymentNetwork;
import payment.core.User;
import payment.core.LoginSession;
import payment.core.InteractionManager;
import payment.core.ErrorRetryHandler;
import payment.core.PendingUpload;
import payment.core.TransactionErrorCallback;

import app.error.BaseErrorCode;
import app.error.TaskListener;
import app.error.ProgressListener;
import app.error.StringArrayCallback;
import app.error.ErrorCallback;
import app.error.PCNetError;
import app.error.KeyResultCallback;
import app.error.StringResultCallback;
import app.error.TransactionCallback;
import callbacks.BaseErrorCallback;
import callbacks.TaskCreatedHandler;


// Runs one of several deferred actions, selected by kind, on the given target and argument.
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run; any value without its own case, negative ones included, takes the
     * default branch.
     */
    public final int kind;
    /**
     * Receiver of the call; its required type depends on kind, and a wrong type surfaces as a
     * ClassCastException only when run executes.
     */
    public final Object target;
    public final Object argument;

    public ActionRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Stays null unless the kind 22 branch replaces it, so that branch passes null for every
        // other upload.
        PCNetError retryError = null;
        switch (kind) {
            // Kinds 0-6 named screen statics that exist nowhere (compiler lambda bodies); the
            // screens do that work themselves.
            case 7:
                ((LoginSession.TransactionCallback) target).error(null, (PCNetError) argument);
                return;
            case 8:
                ((LoginSession.TransactionCallback) target).success((Transaction2) argument);
                return;
            case 9:
                ((TaskListener) target).error(null, (PCNetError) argument);
                return;
            case 10:
                ((TransactionCallback) target).error((PCNetError) ((PendingUpload) argument).getPayload());
                return;
            case 11:
                ((TransactionCallback) target).onTaskCreated((PCTask) argument);
                return;
            case 12:
                ((KeyResultCallback) target).getClass();
                return;
            case 13:
                ((RegistrationCallback) target).error((PCNetError) ((PendingUpload) argument).getPayload());
                return;
            case 14:
                ((api.ByteResultCallback) target).onResult(((User) argument).ecdsaPublicKey);
                return;
            case 15:
                ((TaskCreatedHandler) target).onTaskCreated((PCTask) argument);
                return;
            case 16:
                ((BaseErrorCallback) target).error((BaseErrorCode) argument);
                return;
            case 17:
                ((ErrorCallback) target).error((PCNetError) argument);
                return;
            case 18:
                ((StringArrayCallback) target).error((PCNetError) argument);
                return;
            case 19:
                ((ProgressListener) target).error(null, (PCNetError) argument);
                return;
            case 20:
                ((PaymentNetwork.TaskCallback) target).onResult((PendingUpload) argument);
                return;
            case 21:
                ((PaymentNetwork.TaskCallback) target).onTaskCreated((PCTask) argument);
                return;
            case 22:
                ErrorRetryHandler errorRetryHandler = (ErrorRetryHandler) target;
                // Only an upload whose length is exactly 504 produces an error object, built as
                // new PCNetError(1); for example, length 200 leaves retryError null and the
                // handler receives error(null).
                if (((PendingUpload) argument).length == 504) {
                    retryError = new PCNetError(1);
                }
                errorRetryHandler.error(retryError);
                return;
            case 23:
                ((InteractionManager.InteractionCallback) target).getClass();
                return;
            case 24:
                ((LoginSession.SessionCallback) target).getClass();
                return;
            case 25:
                ((TransactionErrorCallback) target).error(null, (PCNetError) ((PendingUpload) argument).getPayload());
                return;
            case 26:
                ((TransactionCallback) target).success((Transaction2) argument);
                return;
            case 27:
                ((ProgressListener) target).onTaskCreated((PCTask) argument);
                return;
            case 28:
                ((ProgressListener) target).error(null, (PCNetError) ((PendingUpload) argument).getPayload());
                return;
            default:
                ((StringResultCallback) target).success((String) ((PendingUpload) argument).getPayload());
                return;
        }
    }
}
