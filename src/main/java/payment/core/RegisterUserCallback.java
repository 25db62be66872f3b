/*
 * Turns the result of a registration request into changes on the User and a report to a
 * KeyResultCallback. onTaskCreated hands the new task on inside a NoopTask, and onResult branches
 * on the status: 3 and 2 may mark the user with flag 1 before reporting failure, while any other
 * status marks the device as bound, reads the push id back from the Bundle that was sent, saves a
 * user with a private key and then calls success.
 */
package payment.core;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONObject;

import tech.brisavik.sdk.v5.PCSDK;

import app.error.KeyResultCallback;
import ru.cyritec.base.ui.fragment.base.DispatchRunnable;

public final class RegisterUserCallback implements PaymentNetwork.TaskCallback {
    public final boolean resetOnFail;
    public final boolean keepSession;
    public final User user;
    public final KeyResultCallback callback;
    public final boolean bindDevice;
    public final boolean storePushId;
    public final Bundle bundle;

    public RegisterUserCallback(final boolean resetOnFail, final boolean keepSession, final User user,
                         final KeyResultCallback callback, final boolean bindDevice, final boolean storePushId,
                         final Bundle bundle) {
        this.resetOnFail = resetOnFail;
        this.keepSession = keepSession;
        this.user = user;
        this.callback = callback;
        this.bindDevice = bindDevice;
        this.storePushId = storePushId;
        this.bundle = bundle;
    }

    @Override
    public final void onTaskCreated(final PCTask task) {
        PCSDK.b(new NoopTask(this.callback, task, 2));
    }

    @Override
    public final void onResult(final PendingUpload result) {
        // Status 3 sets flag 1 only when resetOnFail is set and keepSession is not.
        if (result.status == 3) {
            if (this.resetOnFail && !this.keepSession) {
                this.user.addFlag(1);
            }
            PCSDK.b(new CallbackTask(this.callback, 5));
        } else if (result.status == 2) {
            // Status 2 sets flag 1 whenever resetOnFail is set, whatever keepSession is.
            if (this.resetOnFail) {
                this.user.addFlag(1);
            }
            PCSDK.b(new DispatchRunnable(23, callback, result));
        } else {
            if (this.bindDevice) {
                // Bit 1 is the bit executeRequest checks before adding device_fingerprint to later
                // requests.
                this.user.flags |= 1;
                this.user.fpBound = true;
            }
            if (this.storePushId) {
                // storePushId is true only when prepareConfirmation put a push_address into this
                // Bundle, so getBundle finds it.
                this.user.pushId = this.bundle.getBundle("push_address").getString("device_push_id", null);
            }

            // A payload that cannot be parsed is only logged; success is still reported.
            try {
                final String responseJson = (String)result.getPayload();
                final JSONObject json = NetworkUtils.getNestedJson(responseJson, new String[] { "answer", "app_extra" });
                NetworkUtils.getStringOrNull(json, "app_extra");

            }
            catch (Exception e) {
                Log.e("PCNetwork", "Cannot parse result from server while register user", e);
            }

            // A user without a private key is updated in memory but not saved.
            if (this.user.privateKey != null) {
                KeyManager2.saveUser(this.user);
            }
            PCSDK.b(this.callback::success);
        }
    }

}
