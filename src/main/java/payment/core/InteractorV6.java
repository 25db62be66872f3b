/*
 * API version 6 interactor that keeps request version 3 and overrides three operations. fetchKeys
 * sends LocalizedMessage(38) and maps the task status to callback tasks. cancel builds a hashed
 * transaction check value with a timestamp, requires the user's stored key to decrypt and a MAC
 * from User.computeMac, then sends LocalizedMessage(40). reverse sends a double-hashed activation
 * value with LocalizedMessage(37). In cancel and reverse, status 3 and status 2 get their own
 * handling and any other status goes to success with a String payload.
 */
package payment.core;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import app.error.PCNetError;
import app.error.StringResultCallback;
import ru.cyritec.base.ui.fragment.base.DispatchRunnable;
import ru.cyritec.base.util.ActionRunnable;
import tech.brisavik.sdk.v5.PCSDK;

public final class InteractorV6 extends InteractorV5 {
    InteractorV6(Context context, String host) {
        super(context, host);
    }

    @Override
    public final int getApiVersion() {
        return 6;
    }

    @Override
    public final int getRequestVersion() {
        return 3;
    }

    @Override
    public final void fetchKeys(final User user, final StringResultCallback callback) {
        Bundle bundle = new Bundle();
        // Only an empty Bundle is sent. Task creation and every result path go through PCSDK.b,
        // never straight to callback.
        this.enqueueTask(new LocalizedMessage(38), 2,
                         bundle, DeviceInfo2.instance, user, new PaymentNetwork.TaskCallback() {
            @Override
            public final void onTaskCreated(PCTask task) {
                PCSDK.b(new DispatchRunnable(27, callback, task));
            }

            @Override
            public final void onResult(PendingUpload pendingUploadTask) {
                int status = pendingUploadTask.status;
                if (status == 2) {
                    PCSDK.b(new DispatchRunnable(28, callback, pendingUploadTask));
                    return;
                }
                if(status == 3){
                    Objects.requireNonNull(callback);
                    PCSDK.b(new CancelRunnable(callback, 5));
                    return;
                }
                PCSDK.b(new ActionRunnable(29, callback, pendingUploadTask));
            }
        });
    }


    @Override
    public final void cancel(User user, String transactionId, final StringResultCallback callback) {
        Bundle params = new Bundle();
        try {
            // check_value is SHA-256 over the UTF-8 transaction id followed by the decoded user
            // key. For example, id "42" and a 16-byte key give 18 bytes in and a 32-byte digest
            // out.
            byte[] userKey = Base64.decode(user.keyBase64, Base64.NO_WRAP);
            byte[] transactionIdBytes = transactionId.getBytes(StandardCharsets.UTF_8);
            byte[] key = NetworkUtils.concatBytes(transactionIdBytes, userKey);
            byte[] keyHash = CryptoHelper.sha256(key);
            // The time comes from PCSyncTimeController's correction rather than the device clock.
            // This single reading feeds both data and the timestamp parameter, so they always
            // match.
            final long timestamp = tech.brisavik.sdk.v5.PCSyncTimeController.timeCorrection.getCorrectedTimeMillis();
            byte[] timestampBytes = ByteUtils.toMinimalBytes(timestamp);
            // data is the 32-byte hash followed by the timestamp bytes, and it is the input to the
            // MAC below.
            byte[] data = NetworkUtils.concatBytes(keyHash, timestampBytes);
            // keyPartOne must decrypt with CipherHelper and then open with a password derived from
            // the session key and login. Either failure stops before any request, with
            // CancelRunnable 2 or ErrorOrCancelTask 5.
            byte[] keyData = CipherHelper.decrypt(user.keyPartOne);

            if (keyData == null) {
                PCSDK.b(new CancelRunnable(callback, 2));
                return;
            }

            byte[] pbkdf2_key = CryptoHelper.pbkdf2Sha256(SessionCache.getSessionKey(user.sessionKey), user.login.getBytes());
            byte[] decryptedKey = CryptoHelper.decryptWithPassword(pbkdf2_key, keyData);
            if(decryptedKey == null){
                PCSDK.b(new ErrorOrCancelTask(callback, 5));
                return;
            }

            ByteArraySource source = new ByteArraySource(data);
            // A null MAC from computeMac(1, ...) ends the call with CancelRunnable 3.
            byte[] mac = user.computeMac(1, source);
            if (mac == null) {
                Logger2.warning("PCNetworkInteractorV6", "Generated HMAC is null");
                PCSDK.b(new CancelRunnable(callback, 3));
                return;
            }

            params.putLong("timestamp", timestamp);
            params.putString("check_value", ByteUtils.toBase64(keyHash));
            params.putString("confirm_code", ByteUtils.toBase64(mac));
            enqueueTask(new LocalizedMessage(40), 2, params, DeviceInfo2.instance, user, new PaymentNetwork.TaskCallback() {
                @Override
                public final void onTaskCreated(PCTask task) {
                    callback.onTaskCreated(task);
                }

                @Override
                public final void onResult(PendingUpload pendingUploadTask) {
                    int status = pendingUploadTask.status;
                    // Status 3 posts ErrorOrCancelTask 7. Status 2 passes the payload to error as
                    // a PCNetError, and anything else passes it to success as a String. Unlike
                    // fetchKeys, these last two call callback directly.
                    if(status == 3){
                        Objects.requireNonNull(callback);
                        PCSDK.b(new ErrorOrCancelTask(callback, 7));
                    } else {
                        if(status == 2){
                            callback.error((PCNetError) pendingUploadTask.getPayload());
                        } else {
                            callback.success((String) pendingUploadTask.getPayload());
                        }
                    }
                }
            });
            // Returning here skips the report below, which is reached only after a caught
            // exception.
            return;
        }
        catch (Exception exception){
            Logger2.error("PCNetworkInteractorV6", "Failed to perform online credentials setup", exception);
        }
        // Any exception in the steps above ends as ErrorOrCancelTask 6. This includes an invalid
        // Base64 keyBase64, a null transactionId, or a failure in enqueueTask itself.
        PCSDK.b(new ErrorOrCancelTask(callback, 6));
    }

    @Override
    public final void reverse(User user, String transactionId, final StringResultCallback callback) {
        Bundle params = new Bundle();

        try {
            // activation is SHA-256 of (SHA-256 of the transaction id bytes plus the decoded user
            // key) followed by the timestamp bytes. Two calls at different corrected times
            // therefore send different values.
            byte[] transactionIdByte = transactionId.getBytes(StandardCharsets.UTF_8);
            byte[] key1 = NetworkUtils.concatBytes(transactionIdByte, Base64.decode(user.keyBase64, Base64.NO_WRAP));
            byte[] key1Hash = CryptoHelper.sha256(key1);
            long timestamp = tech.brisavik.sdk.v5.PCSyncTimeController.timeCorrection.getCorrectedTimeMillis();
            byte[] timestampBytes = ByteUtils.toMinimalBytes(timestamp);
            byte[] key2 = NetworkUtils.concatBytes(key1Hash, timestampBytes);
            byte[] key2Hash = CryptoHelper.sha256(key2);
            params.putString("activation", ByteUtils.toBase64(key2Hash));
            params.putLong("timestamp", timestamp);
            params.putBoolean("is_delayed", user.delayed);

            // Unlike cancel, no DeviceInfo2 instance is passed, and is_delayed carries
            // user.delayed.
            enqueueTask(new LocalizedMessage(37), 2, params, null, user, new PaymentNetwork.TaskCallback() {
                @Override
                public final void onTaskCreated(PCTask task) {
                    callback.onTaskCreated(task);
                }

                @Override
                public final void onResult(PendingUpload pendingUploadTask) {
                    int status = pendingUploadTask.status;
                    if(status == 3){
                        Objects.requireNonNull(callback);
                        PCSDK.b(new CancelRunnable(callback, 4));
                    } else {
                        if(status == 2){
                            callback.error((PCNetError) pendingUploadTask.getPayload());
                        } else {
                            callback.success((String)pendingUploadTask.getPayload());
                        }
                    }
                }
            });
        }
        catch (Exception exception){
            // Errors thrown by enqueueTask land here too, since it runs inside the try.
            Logger2.error("PCNetworkInteractorV6", "Failed to perform online activation", exception);
            PCSDK.b(new ErrorOrCancelTask(callback, 4));
        }
    }
}
