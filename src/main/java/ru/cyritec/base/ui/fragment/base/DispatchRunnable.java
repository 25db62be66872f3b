/*
 * Holds an int selector and two untyped objects, and run() uses the selector to pick what to do
 * with them. Most cases cast first to a callback or listener type and pass second, or a value
 * taken from it, to a success, error, onResult or onTaskCreated method. Case 13 instead treats the
 * pair as a User and a result callback, creates and stores a key pair, and passes the outcome to
 * PCSDK.b. Any selector without its own case falls to the default, so the creator must pair each
 * selector with objects of the matching types.
 */
package ru.cyritec.base.ui.fragment.base;

import app.network.api.SdkUtils;

import payment.core.CryptoHelper;
import payment.core.ErrorCodeTask;
import payment.core.LoginSession;
import payment.core.Logger2;
import payment.core.PCTask;
import payment.core.PaymentNetwork;
import payment.core.PendingTransaction;
import payment.core.PendingUpload;
import payment.core.Transaction2;
import payment.core.User;

import app.error.BaseErrorCode;
import app.error.DetailsCallback;
import app.error.ErrorCallback;
import app.error.KeyResultCallback;
import app.error.PCError;
import app.error.PCNetError;
import app.error.TaskCallback;
import app.error.TaskListener;
import app.error.TransactionListener;
import sdkapi.FailureCallback;

import ru.cyritec.base.util.ActionRunnable;

import tech.brisavik.sdk.v5.PCSDK;

/**
 * Runs one of several deferred actions, selected by {@code action}, on the two stored objects.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Cases exist for 6 to 27 except 16 and 24; every other value, including 16, 24 and negatives,
     * runs the default branch.
     */
    public final int action;
    public final Object first;
    public final Object second;

    /**
     * No types are checked here; a wrong pair fails only when run casts it.
     */
    public DispatchRunnable(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // Each case casts first and second to fixed types, and a mismatched pair throws
        // ClassCastException when run.
        switch (action) {
            // Kinds 0-5 named screen statics that exist nowhere (compiler lambda bodies); the
            // screens do that work themselves.
            case 6:
                ((LoginSession.LoginCallback) first).success((LoginSession) second);
                return;
            case 7:
                ((LoginSession.TransactionCallback) first).error(null, (PCNetError) second);
                return;
            case 8:
                ((LoginSession.TransactionCallback) first).success((Transaction2) second);
                return;
            case 9:
                ((TaskListener) first).error((PCError) second, null);
                return;
            case 10:
                ((api.LoginErrorListener) first).error((BaseErrorCode) second);
                return;
            case 11:
                ((api.LoginErrorListener) first).error(((PendingTransaction) second).error);
                return;
            case 12:
                ((DetailsCallback) first).success((Transaction2) second);
                return;
            case 13: {
                // Generates the user's key pair and reports the result to the callback.
                User user = (User) first;
                api.ByteResultCallback userCreateCallback = (api.ByteResultCallback) second;
                Logger2.debug("PCRegularKeysProcessor", "Generating keypair");
                int errorCode;
                // Two labelled blocks route the result: break done keeps the errorCode already
                // set, while break failed and a caught exception both reach the assignment of 7
                // below.
                done: {
                    failed: {
                        try {
                            Logger2.debug("PCUser", "   --- generateKeyPair with type ".concat(SdkUtils.keyTypeName(1)));
                            // Only element 0 of the mapping is read, in both switches, so each run
                            // takes one key-type branch.
                            int[] keyTypes = User.KeyTypeSwitch.mapping;
                            errorCode = 0;
                            switch (keyTypes[0]) {
                                case 1:
                                    // A key pair counts as existing when the public key is set
                                    // along with an alias or a private key; for example, a public
                                    // key plus an alias gives error 14. This branch also requires
                                    // a valid handle, otherwise error 13.
                                    if (user.ecdsaPublicKey != null && (user.ecdsaKeyAlias != null || user.ecdsaPrivateKey != null)) {
                                        Logger2.warn("PCUser", "    keypair exists, return with error");
                                        errorCode = 14;
                                        break done;
                                    }
                                    if (!user.isHandleValid()) {
                                        Logger2.warn("PCUser", "    handle not valid, return with error");
                                        errorCode = 13;
                                        break done;
                                    }
                                    break;
                                case 2:
                                    if (user.autoSignPublicKey != null && (user.autoSignKeyAlias != null || user.autoSignPrivateKey != null)) {
                                        Logger2.warn("PCUser", "    keypair exists, return with error");
                                        errorCode = 14;
                                        break done;
                                    }
                                    break;
                                default:
                                    // Any other mapping value skips to the failed label and ends
                                    // with error 7.
                                    break failed;
                            }
                            // Both accepted branches then require isKeyCompleted, otherwise error
                            // 20.
                            if (!user.isKeyCompleted()) {
                                Logger2.warn("PCUser", "    key not completed, return with error");
                                errorCode = 20;
                                break done;
                            }
                            CryptoHelper.KeyGenResult keys = CryptoHelper.generateKeyPair();
                            int status = keys.status;
                            // A nonzero status from generateKeyPair is passed on unchanged as the
                            // error code.
                            if (status != 0) {
                                errorCode = status;
                                break done;
                            }
                            switch (keyTypes[0]) {
                                case 1:
                                    // When a private key is returned, the alias is cleared and the
                                    // key is handed to the export method, whose result is only
                                    // logged; otherwise the alias is kept and the stored private
                                    // key is cleared.
                                    user.ecdsaPublicKey = keys.publicKey;
                                    if (keys.privateKey != null) {
                                        user.ecdsaKeyAlias = null;
                                        Logger2.debug("PCUser", "ECDSA key exported: " + user.exportEcdsaKey(keys.privateKey));
                                        break;
                                    }
                                    user.ecdsaKeyAlias = keys.alias;
                                    user.ecdsaPrivateKey = null;
                                    break;
                                case 2:
                                    user.autoSignPublicKey = keys.publicKey;
                                    if (keys.privateKey != null) {
                                        user.autoSignKeyAlias = null;
                                        Logger2.debug("PCUser", "AutoSign key exported: " + user.exportAutoSignKey(keys.privateKey));
                                        break;
                                    }
                                    user.autoSignKeyAlias = keys.alias;
                                    user.autoSignPrivateKey = null;
                                    break;
                                default:
                                    errorCode = 15;
                                    break;
                            }
                            // Leaving through done here skips the assignment of 7, so the success
                            // path ends with errorCode still 0.
                            break done;
                        } catch (Exception e) {
                            Logger2.error("PCUser", "Caught exception while generating key pair", e);
                        }
                    }
                    // Reached after break failed or after a caught exception.
                    errorCode = 7;
                }
                Logger2.debug("PCRegularKeysProcessor", "Done with result " + errorCode);
                // On 0, the callback and user go to PCSDK.b inside an ActionRunnable with selector
                // 14; any other code goes to PCSDK.b inside an ErrorCodeTask with the code and 1.
                if (errorCode == 0) {
                    PCSDK.b(new ActionRunnable(14, userCreateCallback, user));
                } else {
                    PCSDK.b(new ErrorCodeTask(userCreateCallback, errorCode, 1));
                }
                return;
            }
            case 14:
                ((TransactionListener) first).error((BaseErrorCode) second);
                return;
            case 15:
                ((TransactionListener) first).onResult((PendingTransaction) second);
                return;
            case 17:
                ((ErrorCallback) first).error((BaseErrorCode) second);
                return;
            case 18:
                ((FailureCallback) first).error((BaseErrorCode) second);
                return;
            case 19:
                ((DetailsCallback) first).error((PCNetError) second);
                return;
            case 20:
                ((api.SaltCallback) first).error((PCNetError) second);
                return;
            case 21:
                ((ErrorCallback) first).error((PCNetError) second);
                return;
            case 22:
                ((PaymentNetwork.TaskCallback) first).onResult((PendingUpload) second);
                return;
            case 23:
                ((KeyResultCallback) first).error((PCNetError) ((PendingUpload) second).getPayload());
                return;
            case 25:
                ((DetailsCallback) first).error((PCNetError) ((PendingUpload) second).getPayload());
                return;
            case 26:
                ((DetailsCallback) first).onTaskCreated((PCTask) second);
                return;
            case 27:
                ((TaskCallback) first).onTaskCreated((PCTask) second);
                return;
            // Selectors without a case, such as 16 and 24, end here and are handled as a
            // TaskCallback error taken from a PendingUpload payload.
            default:
                ((TaskCallback) first).error((PCNetError) ((PendingUpload) second).getPayload());
                return;
        }
    }
}
