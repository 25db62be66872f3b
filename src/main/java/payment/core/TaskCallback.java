/*
 * Handles the result of a PaymentNetwork task tied to one User and login. Task creation is
 * reported to the KeyResultCallback in a NoopTask. On the result, status 3 posts CallbackRunner 2.
 * Status 2 either retries through RetryRunnable when there is no error payload or delivers the
 * error. Any other status marks the user, stores it and calls submitWithFallback again.
 */
package payment.core;

import java.util.Objects;

import app.error.KeyResultCallback;
import app.error.KeypairCallback;
import app.error.PCNetError;
import tech.brisavik.sdk.v5.PCSDK;

public final class TaskCallback implements PaymentNetwork.TaskCallback {
    public final KeyResultCallback callback;
    public final PaymentNetwork interactor;
    public final User props;
    public final String login;
    public final PushProvider handler;
    public final KeypairCallback keyCallback;
    public TaskCallback(String login, PaymentNetwork interactor, PushProvider handler, User props, KeypairCallback keyCallback, KeyResultCallback callback) {
        this.interactor = interactor;
        this.callback = callback;
        this.props = props;
        this.login = login;
        this.handler = handler;
        this.keyCallback = keyCallback;
    }

    @Override
    public final void onTaskCreated(PCTask pcTask) {
        PCSDK.b(new NoopTask(callback, pcTask, 0));
    }

    @Override
    public final void onResult(PendingUpload pendingUploadTask) {
        PendingUpload minTask = pendingUploadTask;
        int status = minTask.status;
        TaskCallback taskCallback = this;

        KeyResultCallback callback1 = this.callback;
        if(status == 3){
            Objects.requireNonNull(callback1);
            PCSDK.b(new CallbackRunner(callback1, 2));
        } else if(status == 2){
            Object payload = minTask.getPayload();
            PCNetError error = (PCNetError)payload;
            if(error == null) {
                // A status 2 result with a null payload is retried rather than reported, with
                // login passed in RetryRunnable's password position.
                PCSDK.b(new RetryRunnable(taskCallback, props, login, handler, keyCallback, callback1));
            } else {
                PCSDK.b(new ErrorDispatchTask2(callback1, error, 0));
            }

        } else {
            // Bit 1 of flags and pendingSetup are set, and the user is stored, before the
            // follow-up submission starts.
            props.flags |= 1;
            props.pendingSetup = true;
            KeyManager2.storeUser(props);
            // Unlike the retry path, this call runs directly instead of through PCSDK.b.
            this.interactor.submitWithFallback(props, login, handler, keyCallback, callback );
        }
    }
}
