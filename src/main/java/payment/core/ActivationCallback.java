/*
 * Handles the outcome of an activation request for one User. On a string result it joins the
 * user's two key halves, derives a password from the Base64 activation code and the login,
 * decrypts the key with it and checks the plaintext with User.verifyCode. Success sets the user's
 * state to 3. Every outcome, including task creation, cancellation and errors, is wrapped in a
 * Runnable and passed to PCSDK.b rather than calling the BaseCallback directly.
 */
package payment.core;

import android.util.Base64;

import java.util.Objects;

import app.error.BaseErrorCode;
import app.error.StringResultCallback;
import app.error.BaseCallback;
import ru.cyritec.base.ui.fragment.base.DispatchRunnable;
import ru.cyritec.base.util.ActionRunnable;
import tech.brisavik.sdk.v5.PCSDK;

public final class ActivationCallback implements StringResultCallback {
    public final BaseCallback callback;
    public final User props;
    public ActivationCallback(User props, BaseCallback callback) {
        this.props = props;
        this.callback = callback;
    }

    @Override
    public final void success(String data) {
        User user = props;
        // The joined halves form the ciphertext that the derived password must open.
        byte[] fullKey = User.combineKeys(user.keyPartOne, user.keyPartTwo);
        Logger2.debug("PCUser", "Activating user");
        byte[] activationCode = Base64.decode(data, Base64.NO_WRAP);

        // PBKDF2-SHA256 takes the decoded code and the login bytes, so the derived value depends
        // on both.
        byte[] value = CryptoHelper.pbkdf2Sha256(activationCode, user.login.getBytes());

        byte[] decryptedData = CryptoHelper.decryptWithPassword(value, fullKey);
        // The code is 12 when decryption returns null, 7 when verifyCode rejects the plaintext,
        // and 0 otherwise. Both non-zero values end in the same SuccessErrorTask with kind 2.
        int errorCode = decryptedData == null ? 12 : user.verifyCode(decryptedData) ? 0 : 7;
        BaseCallback callback = this.callback;
        if (errorCode != 0) {
            Logger2.warning("PCUsersManager", "Activation code incorrect");
            PCSDK.b(new SuccessErrorTask(callback, 2));
            return;
        }
        // The state is changed only after verification, on the same User object held in props.
        user.state = 3;
        Logger2.debug("PCUsersManager", "Successfully activated user");
        Objects.requireNonNull(callback);
        PCSDK.b(new SuccessOrCancelTask(callback, 2));
    }

    @Override
    public final void onTaskCreated(PCTask task) {
        PCSDK.b(new ActionRunnable(15, callback, task));
    }

    @Override
    public final void onTaskCancelled() {
        BaseCallback callback = this.callback;
        Objects.requireNonNull(callback);
        PCSDK.b(new SuccessOrCancelTask(callback, 1));
    }

    @Override
    public final void error(BaseErrorCode error) {
        PCSDK.b(new DispatchRunnable(17, callback, error));
    }
}
