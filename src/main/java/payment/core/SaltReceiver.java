/*
 * Handles the salt used to set a user's credentials online. The first salt is stored on the user.
 * If the user has a login, the InteractionManager detects an interactor and passes a
 * SetCredentialsListener that wraps an inner salt callback. The inner callback decodes the next
 * salt from Base64 and hands it to PcKeyHelper.setOnlineCredentials. On result 0 it stores the
 * login as the session key under the user's key bytes and reports success; non-zero results and
 * errors go to the StatusCallback through PCSDK.b.
 */
package payment.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import ru.cyritec.base.ui.fragment.base.DispatchRunnable;
import ru.cyritec.base.util.ActionRunnable;

import tech.brisavik.sdk.v5.PCSDK;

public final class SaltReceiver implements api.SaltCallback {
	public final String login;
	public final String userId;
    public final api.StatusCallback callback;
    public final User user;

    public SaltReceiver(User user, String login, String userId, api.StatusCallback statusCallback) {
        this.user = user;
		this.login = login;
        this.userId = userId;
        this.callback = statusCallback;
    }

    @Override
    public final void onSalt(String salt) {
        Log2.i("PCUsersManager", "Got salt: " + salt);
        User user = this.user;
        // The salt stays on the user, so userToJson later writes it as key_credentials_salt.
        user.credentialsSalt = salt;
        InteractionManager manager = InteractionManager.instance;

		api.SaltCallback callback = new api.SaltCallback() {
			@Override
			public final void onSalt(String salt) {
                Log2.d("PCUsersManager",
                        "Successfully set credentials online, exporting user with generated credentials");
                SaltReceiver receiver = SaltReceiver.this;
                final int error = PcKeyHelper.setOnlineCredentials(user, receiver.userId, Base64.decode(salt, 2));
                api.StatusCallback callback = receiver.callback;
                
                if (error == 0) {
                    // The session key is written only after setOnlineCredentials returned 0, keyed
                    // by the user's key bytes and holding the login as UTF-8.
                    SessionCache.putSessionKey(receiver.user.getKeyBytes(), receiver.login.getBytes(StandardCharsets.UTF_8));
                    PCSDK.b(new ErrorOrSuccessTask(callback, 2));
                }
                else {
                    PCSDK.b(new ErrorCodeTask(callback, error, 1));
                }
            }

			@Override
            public final void error(app.error.BaseErrorCode error) {
                api.StatusCallback callback = SaltReceiver.this.callback;
                PCSDK.b(new DispatchRunnable(18, callback, error));
            }
		};
		String userLogin = user.login;

        // A null or empty login skips interactor detection and passes the inner salt callback to a
        // CancelRunnable with code 1.
        if (userLogin == null || userLogin.isEmpty()) {
            PCSDK.b(new CancelRunnable(callback, 1));
        } else {
            // login here is the constructor argument, not user.login, which was only checked for
            // emptiness.
            manager.detectInteractor(user, new SetCredentialsListener(user, login, callback));
        }
    }

    @Override
    public final void error(app.error.BaseErrorCode error) {
        api.StatusCallback callback = this.callback;
        PCSDK.b(new ActionRunnable(16, callback, error));
    }
}
