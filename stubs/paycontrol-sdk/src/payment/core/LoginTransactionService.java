// Stand-in for the PayControl SDK's missing transaction service, written from its callers (the
// app's GetTransactionsUseCase, TransactionFetchUseCase, SignTransactionUseCase,
// DeclineTransactionUseCase, LoginByQrUseCase, KeyManagerImpl, MainPageVM; the SDK's
// PaymentNetwork, ConfirmationProcessor, TransactionResultCallback). It runs on the SDK's own
// network layer: InteractionManager finds the key's interactor and PaymentNetwork.enqueueTask
// sends the request (API method codes of SdkUtils.endpointPath: 18 transactions/get_list,
// 21 transactions/%s/get_data, 22 transactions/%s/get_binary_data, 23 transactions/%s/confirm,
// 24 transactions/%s/decline) and parses the answer. Confirmation codes come from the key through
// RegularKeysProcessor (HMAC over the transaction's TLV data, see TransactionDataProvider).
package payment.core;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.error.PCError;
import app.error.PCNetError;
import app.error.ProgressListener;
import app.error.StringArrayCallback;
import app.error.TaskListener;
import app.error.TransactionCallback;
import app.error.TransactionListener;
import tech.brisavik.sdk.v5.PCSDK;

public final class LoginTransactionService {
    public interface LoginTransactionHandler {
        void onSuccess(int count);

        void onError(String message, boolean fatal);
    }

    private LoginTransactionService() {
    }

    public static Transaction2 parseTransaction(String raw) {
        return new TransactionJsonParser().parse(raw);
    }

    // The confirmation code of a transaction at the given moment, cut to its announced length.
    public static KeyHolder calculateConfirmationCode(User user, Transaction2 transaction, long time, byte[] key) {
        TransactionDataProvider data = new TransactionDataProvider();
        data.config = user;
        data.transaction = transaction;
        data.amount = time;
        byte[] hmac = CryptoHelper.calculateConfirmationCode(key, data);
        if (hmac == null) return null;
        int length = transaction.kind > 0 ? transaction.kind : 6;
        return new KeyHolder(CryptoHelper.truncateConfirmationCode(length, hmac), null, time * 1000L);
    }

    // The refusal code: the same HMAC with the refusal marked in the transaction data.
    public static KeyHolder calculateDeclineCode(User user, Transaction2 transaction, long time, byte[] key) {
        TransactionDataProvider data = new TransactionDataProvider();
        data.config = user;
        data.transaction = transaction;
        data.amount = time;
        data.declineReason = "decline";
        byte[] hmac = CryptoHelper.calculateConfirmationCode(key, data);
        if (hmac == null) return null;
        int length = transaction.kind > 0 ? transaction.kind : 6;
        return new KeyHolder(CryptoHelper.truncateConfirmationCode(length, hmac), null, time * 1000L);
    }

    // Runs one request of the key once its interactor is known.
    private interface Request {
        void send(PaymentNetwork interactor);
    }

    private static void withInteractor(User user, final Request request, final Runnable onError, final PCNetError[] error) {
        InteractionManager.instance.detectInteractor(user, new InteractionManager.InteractorListener() {
            @Override
            public void onInteractor(PaymentNetwork interactor) {
                request.send(interactor);
            }

            @Override
            public void error(PCNetError e) {
                error[0] = e;
                PCSDK.b(onError);
            }
        });
    }

    private static PCNetError netError(PendingUpload result) {
        Object payload = result.getPayload();
        return payload instanceof PCNetError ? (PCNetError) payload : new PCNetError(3);
    }

    public static void getTransactionIds(final User user, final StringArrayCallback callback) {
        final PCNetError[] failure = new PCNetError[1];
        withInteractor(user, interactor -> interactor.enqueueTask(new LocalizedMessage(18), 2, new Bundle(), DeviceInfo2.instance, user,
                new PaymentNetwork.TaskCallback() {
                    @Override
                    public void onTaskCreated(PCTask task) {
                        PCSDK.b(() -> callback.onTaskCreated(task));
                    }

                    @Override
                    public void onResult(PendingUpload result) {
                        if (result.status == 1) {
                            PCSDK.b(() -> callback.success((String[]) result.getPayload()));
                        } else if (result.status == 3) {
                            PCSDK.b(callback::onTaskCancelled);
                        } else {
                            PCSDK.b(() -> callback.error(netError(result)));
                        }
                    }
                }), () -> callback.error(failure[0]), failure);
    }

    public static void fetchStrings(User user, StringArrayCallback callback) {
        getTransactionIds(user, callback);
    }

    public static void loadTransactions(User user, final LoginTransactionHandler handler) {
        getTransactionIds(user, new StringArrayCallback() {
            @Override
            public void success(String[] result) {
                handler.onSuccess(result == null ? 0 : result.length);
            }

            @Override
            public void error(PCNetError error) {
                handler.onError(error == null ? null : error.getMessage(), error != null && error.type == 1);
            }
        });
    }

    public static void getTransaction(final User user, String transactionId, final TransactionCallback callback) {
        final PCNetError[] failure = new PCNetError[1];
        withInteractor(user, interactor -> interactor.enqueueTask(new LocalizedMessage(21, transactionId), 2, new Bundle(), DeviceInfo2.instance, user,
                new PaymentNetwork.TaskCallback() {
                    @Override
                    public void onTaskCreated(PCTask task) {
                        PCSDK.b(() -> callback.onTaskCreated(task));
                    }

                    @Override
                    public void onResult(PendingUpload result) {
                        if (result.status == 1 && result.getPayload() instanceof Transaction2) {
                            // The answer's data carries no id: the transaction is the one asked for.
                            Transaction2 transaction = (Transaction2) result.getPayload();
                            if (transaction.id == null) transaction.id = transactionId;
                            PCSDK.b(() -> callback.success(transaction));
                        } else if (result.status == 3) {
                            PCSDK.b(callback::onTaskCancelled);
                        } else {
                            PCSDK.b(() -> callback.error(null, netError(result)));
                        }
                    }
                }), () -> callback.error(null, failure[0]), failure);
    }

    // The app's name for the same request.
    public static void getBinaryTransaction(User user, Transaction2 transaction, ProgressListener listener) {
        uploadBinaryData(user, transaction, listener);
    }

    // Fetches the transaction's attachment into a file (PaymentNetwork answer kind 8): a POST, whose
    // octet-stream answer postRequest saves.
    public static void uploadBinaryData(final User user, final Transaction2 transaction, final ProgressListener listener) {
        final PCNetError[] failure = new PCNetError[1];
        withInteractor(user, interactor -> interactor.enqueueTask(new LocalizedMessage(22, transaction.id), 2, new Bundle(), DeviceInfo2.instance, user,
                new PaymentNetwork.TaskCallback() {
                    @Override
                    public void onTaskCreated(PCTask task) {
                        PCSDK.b(() -> listener.onTaskCreated(task));
                    }

                    @Override
                    public void onResult(PendingUpload result) {
                        if (result.status == 1 && result.getPayload() instanceof java.io.File) {
                            transaction.binaryFile = (java.io.File) result.getPayload();
                            PCSDK.b(() -> listener.success(transaction));
                        } else if (result.status == 3) {
                            PCSDK.b(listener::onTaskCancelled);
                        } else {
                            PCSDK.b(() -> listener.error(null, netError(result)));
                        }
                    }
                }), () -> listener.error(null, failure[0]), failure);
    }

    // Confirms each transaction with the unlocked key: RegularKeysProcessor makes the code, and
    // TransactionManager2 sends it and reports to the callback.
    public static void processTransactions(List<Transaction2> transactions, User user, RegularKeysProcessor processor, TransactionListener callback) {
        new Thread(new ProcessRequestTask(new ArrayList<>(transactions), user, processor, callback)).start();
    }

    public static void confirmTransactions(List<Transaction2> transactions, User user, RegularKeysProcessor processor, TransactionListener callback) {
        processTransactions(transactions, user, processor, callback);
    }

    // Sends a confirmation (request 23) or a refusal (request 24) of one transaction.
    static void submit(final User user, final Transaction2 transaction, final KeyHolder confirmation, final boolean decline, final TransactionListener callback) {
        final Bundle params = new Bundle();
        if (confirmation != null) {
            params.putString("confirm_code", confirmation.value);
            if (confirmation.alias != null) params.putString("signature", confirmation.alias);
        }
        final PCNetError[] failure = new PCNetError[1];
        withInteractor(user, interactor -> interactor.enqueueTask(new LocalizedMessage(decline ? 24 : 23, transaction.id), 2, params, DeviceInfo2.instance, user,
                new PaymentNetwork.TaskCallback() {
                    @Override
                    public void onTaskCreated(PCTask task) {
                    }

                    @Override
                    public void onResult(PendingUpload result) {
                        PendingTransaction done = new PendingTransaction();
                        done.transaction = transaction;
                        done.key = confirmation;
                        if (result.status != 1) {
                            PCNetError error = netError(result);
                            PCSDK.b(() -> callback.error(error));
                            return;
                        }
                        PCSDK.b(() -> callback.onResult(done));
                    }
                }), () -> callback.error(failure[0]), failure);
    }

    // Refuses a transaction: the refusal code is made with the unlocked key, then request 24.
    public static void declineTransaction(final User user, final Transaction2 transaction, final app.error.ResultCallback callback) {
        declineTransaction(user, transaction, new TransactionListener() {
            @Override
            public void onResult(PendingTransaction result) {
                callback.success();
            }

            @Override
            public void error(app.error.BaseErrorCode error) {
                callback.error(error);
            }
        });
    }

    public static void declineTransaction(User user, Transaction2 transaction, final TaskListener listener) {
        declineTransaction(user, transaction, new TransactionListener() {
            @Override
            public void onResult(PendingTransaction result) {
                listener.success();
            }

            @Override
            public void error(app.error.BaseErrorCode error) {
                listener.error(error instanceof PCError ? (PCError) error : null, error instanceof PCNetError ? (PCNetError) error : null, null);
            }
        });
    }

    private static void declineTransaction(User user, Transaction2 transaction, TransactionListener callback) {
        ArrayList<Transaction2> list = new ArrayList<>();
        list.add(transaction);
        new Thread(() -> RegularKeysProcessor.getInstance().processTransactions(user, null, list, new TransactionManager2(callback, user, true))).start();
    }
}
