// Stand-in for the PayControl SDK's missing API-version-3 interactor (InteractorV4 extends it).
// PaymentNetwork already switches its request format on getApiVersion(); this class answers
// version 3 and the requests that PaymentApi leaves to the interactors from version 3 on and the
// SDK calls: a transaction's details (request 21, InteractorKeyCallback) and the QR login's
// transaction (request 28 to the login QR's loqUrl, then its details; LoginCallback).
package payment.core;

import android.content.Context;
import android.os.Bundle;

import app.error.DetailsCallback;
import app.error.PCNetError;
import tech.brisavik.sdk.v5.PCSDK;

public class NetworkInteractorV3 extends BundleInteractorV2 {
    NetworkInteractorV3(Context context, String host) {
        super(context, host);
    }

    @Override
    public int getApiVersion() {
        return 3;
    }

    @Override
    public int getRequestVersion() {
        return 3;
    }

    @Override
    public void queryDetails(final User user, final String transactionId, final DetailsCallback callback) {
        enqueueTask(new LocalizedMessage(21, transactionId), 2, new Bundle(), DeviceInfo2.instance, user, new PaymentNetwork.TaskCallback() {
            @Override
            public void onTaskCreated(PCTask task) {
                PCSDK.b(() -> callback.onTaskCreated(task));
            }

            @Override
            public void onResult(PendingUpload result) {
                if (result.status == 1 && result.getPayload() instanceof Transaction2) {
                    Transaction2 transaction = (Transaction2) result.getPayload();
                    if (transaction.id == null) transaction.id = transactionId;
                    PCSDK.b(() -> callback.success(transaction));
                } else if (result.status == 3) {
                    PCSDK.b(callback::onTaskCancelled);
                } else {
                    PCSDK.b(() -> callback.error(netError(result)));
                }
            }
        });
    }

    @Override
    public void notifyListener(final LoginSession session, final TransactionErrorCallback callback) {
        Bundle params = new Bundle();
        params.putString("sid", session.sessionId);
        params.putString("pulp", session.encodedData);
        params.putString("system_id", session.systemId);
        params.putString("user_id", session.user.userId);
        enqueueTask(new LocalizedMessage(28, session.loqUrl), 2, params, null, session.user, new PaymentNetwork.TaskCallback() {
            @Override
            public void onTaskCreated(PCTask task) {
            }

            @Override
            public void onResult(PendingUpload result) {
                if (result.status == 1) {
                    queryDetails(session.user, String.valueOf(result.getPayload()), new TransactionResultCallback(callback));
                } else {
                    PCSDK.b(() -> callback.error(null, netError(result)));
                }
            }
        });
    }

    private static PCNetError netError(PendingUpload result) {
        Object payload = result.getPayload();
        return payload instanceof PCNetError ? (PCNetError) payload : new PCNetError(3);
    }
}
