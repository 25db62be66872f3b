package ru.cyritec.base.ui.fragment.base;

import app.network.api.SdkUtils;

import sdkcore.CallbackRunnable;
import sdkcore.CodeListenerImpl;
import sdkcore.CodeRequestCallback;
import payment.core.CryptoHelper;
import sdkcore.ErrorListenerImpl;
import payment.core.Logger2;
import sdkcore.NetworkClient;
import sdkcore.NetworkResponse;
import sdkcore.OperationResult;
import payment.core.PCTask;
import sdkcore.Registration;
import sdkcore.ResponseData;
import sdkcore.ResultListenerImpl;
import sdkcore.TaskManager;
import payment.core.User;

import app.error.BaseErrorCode;
import sdkapi.CombinedErrorCallback;
import app.error.ErrorCallback;
import sdkapi.FailureCallback;
import sdkapi.KeyPairCallback;
import sdkapi.NetErrorCallback;
import app.error.PCError;
import app.error.PCNetError;
import sdkapi.ResultCallback;
import app.error.TaskListener;
import sdkapi.TaskResultCallback;

import ru.cyritec.base.util.ActionRunnable;

import tech.brisavik.sdk.v5.PCSDK;

/**
 * Runs one of several deferred actions, selected by {@code action}, on the two stored objects.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * The action chooses the branch in run; codes without their own case fall to the default
     * branch.
     */
    public final int action;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int action, Object first, Object second) {
        this.action = action;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // obj2 holds first and obj holds second. Each case casts them to fixed types, and a
        // mismatched pair throws ClassCastException when run.
        int i = this.action;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            // Kinds 0-5 named screen statics that exist nowhere (compiler lambda bodies); the
            // screens do that work themselves.
            case 6:
                ((Registration.CreateCallback) obj2).success((Registration) obj);
                return;
            case 7:
                ((Registration.ResultCallback) obj2).error(null, (PCNetError) obj);
                return;
            case 8:
                ((Registration.ResultCallback) obj2).success((ResponseData) obj);
                return;
            case 9:
                ((CombinedErrorCallback) obj2).error((PCError) obj, null);
                return;
            case 10:
                ((ErrorListenerImpl) obj2).error((BaseErrorCode) obj);
                return;
            case 11:
                ((ErrorListenerImpl) obj2).error(((OperationResult) obj).error);
                return;
            case 12:
                ((TaskResultCallback) obj2).success((ResponseData) obj);
                return;
            case 13: {
                // Generates the user's key pair and reports the result to the callback.
                User user = (User) obj2;
                // first is the user and second the callback; the result is posted afterwards,
                // never returned directly.
                KeyPairCallback userCreateCallback = (KeyPairCallback) obj;
                Logger2.debug("PCRegularKeysProcessor", "Generating keypair");
                int errorCode;
                // Labeled blocks route the outcome. break done keeps the code already set, while
                // leaving failed or catching an exception ends with code 7.
                done: {
                    failed: {
                        try {
                            Logger2.debug("PCUser", "   --- generateKeyPair with type ".concat(SdkUtils.keyTypeName(1)));
                            int[] keyTypes = User.KeyTypeSwitch.mapping;
                            // Starts at 0 so the success path reports 0 unless a later check sets
                            // another code.
                            errorCode = 0;
                            switch (keyTypes[0]) {
                                case 1:
                                    // A pair counts as existing only with a public key plus an
                                    // alias or a private key; a lone public key does not block
                                    // generation.
                                    if (user.ecdsaPublicKey != null && (user.ecdsaKeyAlias != null || user.ecdsaPrivateKey != null)) {
                                        Logger2.warn("PCUser", "    keypair exists, return with error");
                                        errorCode = 14;
                                        break done;
                                    }
                                    // The handle check applies only to the first key type.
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
                                    break failed;
                            }
                            // This check runs for both key types, before any key material is
                            // created.
                            if (!user.isKeyCompleted()) {
                                Logger2.warn("PCUser", "    key not completed, return with error");
                                errorCode = 20;
                                break done;
                            }
                            CryptoHelper.KeyGenResult keys = CryptoHelper.generateKeyPair();
                            int status = keys.status;
                            // A non-zero status from the generator is passed to the callback
                            // unchanged.
                            if (status != 0) {
                                errorCode = status;
                                break done;
                            }
                            switch (keyTypes[0]) {
                                case 1:
                                    user.ecdsaPublicKey = keys.publicKey;
                                    // With an in-memory private key the alias is cleared.
                                    // Otherwise the alias is kept and the stored private key is
                                    // nulled.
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
                            break done;
                        } catch (Exception e) {
                            Logger2.error("PCUser", "Caught exception while generating key pair", e);
                        }
                    }
                    errorCode = 7;
                }
                Logger2.debug("PCRegularKeysProcessor", "Done with result " + errorCode);
                if (errorCode == 0) {
                    // Success and failure are both delivered through PCSDK.b, with code 14 used
                    // only for success.
                    PCSDK.b(new ActionRunnable(14, userCreateCallback, user));
                } else {
                    PCSDK.b(new CallbackRunnable(userCreateCallback, errorCode, 1));
                }
                return;
            }
            case 14:
                ((ResultCallback) obj2).error((BaseErrorCode) obj);
                return;
            case 15:
                ((ResultCallback) obj2).onResult((OperationResult) obj);
                return;
            case 16:
                ((TaskManager.ErrorHandler) obj2).onError((BaseErrorCode) obj);
                return;
            case 17:
                ((ErrorCallback) obj2).error((BaseErrorCode) obj);
                return;
            case 18:
                ((FailureCallback) obj2).error((BaseErrorCode) obj);
                return;
            case 19:
                ((TaskResultCallback) obj2).error((PCNetError) obj);
                return;
            case 20:
                ((TaskListener) obj2).error((PCNetError) obj);
                return;
            case 21:
                ((NetErrorCallback) obj2).error((PCNetError) obj);
                return;
            case 22:
                ((NetworkClient.ResponseHandler) obj2).handle((NetworkResponse) obj);
                return;
            case 23:
                ((ResultListenerImpl) obj2).error((PCNetError) ((NetworkResponse) obj).getError());
                return;
            case 24: {
                CodeListenerImpl listener = (CodeListenerImpl) obj2;
                String text = (String) obj;
                // The request uses the owning object's token, and its callback wraps this same
                // listener.
                TaskManager.request(listener.owner.token, text, new CodeRequestCallback(listener));
                return;
            }
            case 25:
                ((TaskResultCallback) obj2).error((PCNetError) ((NetworkResponse) obj).getError());
                return;
            case 26:
                ((TaskResultCallback) obj2).onTaskCreated((PCTask) obj);
                return;
            case 27:
                ((TaskListener) obj2).onTaskCreated((PCTask) obj);
                return;
            default:
                ((TaskListener) obj2).error((PCNetError) ((NetworkResponse) obj).getError());
                return;
        }
    }
}
