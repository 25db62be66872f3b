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
    public final int kind;
    public final Object target;
    public final Object argument;

    public ActionRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        // Stays null unless case 22 replaces it, so that case reports a null error for most
        // lengths.
        PCNetError pCNetError = null;
        int i = this.kind;
        Object obj = this.argument;
        Object obj2 = this.target;
        // The kind decides how target and argument are cast. A pair that doesn't match its kind
        // fails with ClassCastException only when run() executes, not when the object is built.
        switch (i) {
            // Kinds 0-6 named screen statics that exist nowhere (compiler lambda bodies); the
            // screens do that work themselves.
            case 7:
                ((LoginSession.TransactionCallback) obj2).error(null, (PCNetError) obj);
                return;
            case 8:
                ((LoginSession.TransactionCallback) obj2).success((Transaction2) obj);
                return;
            case 9:
                ((TaskListener) obj2).error(null, (PCNetError) ((BaseErrorCode) obj));
                return;
            case 10:
                ((TransactionCallback) obj2).error((PCNetError) ((PendingUpload) obj).getPayload());
                return;
            case 11:
                ((TransactionCallback) obj2).onTaskCreated((PCTask) obj);
                return;
            case 12:
                ((KeyResultCallback) obj2).getClass();
                return;
            case 13:
                ((RegistrationCallback) ((KeyResultCallback) obj2)).error((PCNetError) ((PendingUpload) obj).getPayload());
                return;
            case 14:
                ((api.ByteResultCallback) obj2).onResult(((User) obj).ecdsaPublicKey);
                return;
            case 15:
                ((TaskCreatedHandler) obj2).onTaskCreated((PCTask) obj);
                return;
            case 16:
                ((BaseErrorCallback) obj2).error((BaseErrorCode) obj);
                return;
            case 17:
                ((ErrorCallback) obj2).error((PCNetError) obj);
                return;
            case 18:
                ((StringArrayCallback) obj2).error((PCNetError) obj);
                return;
            case 19:
                ((ProgressListener) obj2).error(null, (PCNetError) obj);
                return;
            case 20:
                ((PaymentNetwork.TaskCallback) obj2).onResult((PendingUpload) obj);
                return;
            case 21:
                ((PaymentNetwork.TaskCallback) obj2).onTaskCreated((PCTask) obj);
                return;
            case 22:
                // The target must also be an ErrorRetryHandler, not just any InteractionCallback.
                ErrorRetryHandler errorRetryHandler = (ErrorRetryHandler) ((InteractionManager.InteractionCallback) obj2);
                // Only a length of exactly 504 produces PCNetError(1). Any other length passes
                // null to the handler.
                if (((PendingUpload) obj).length == 504) {
                    pCNetError = new PCNetError(1);
                }
                errorRetryHandler.error(pCNetError);
                return;
            case 23:
                ((InteractionManager.InteractionCallback) obj2).getClass();
                return;
            case 24:
                ((LoginSession.SessionCallback) obj2).getClass();
                return;
            case 25:
                ((TransactionErrorCallback) ((LoginSession.SessionCallback) obj2)).error(null, (PCNetError) ((PendingUpload) obj).getPayload());
                return;
            case 26:
                ((TransactionCallback) obj2).success((Transaction2) obj);
                return;
            case 27:
                ((ProgressListener) obj2).onTaskCreated((PCTask) obj);
                return;
            case 28:
                ((ProgressListener) obj2).error(null, (PCNetError) ((PendingUpload) obj).getPayload());
                return;
            // Handles every kind above 28 and any negative kind. The payload must be a String.
            default:
                ((StringResultCallback) obj2).success((String) ((PendingUpload) obj).getPayload());
                return;
        }
    }
}
