// Stand-in for the PayControl SDK's missing step of online credentials (SaltReceiver): once the
// interactor is known, the credentials are set on the server (request 40), whose answer is the
// salt that the key is then protected with.
package payment.core;

import android.os.Bundle;

import app.error.PCNetError;
import tech.brisavik.sdk.v5.PCSDK;

public final class SetCredentialsListener implements InteractionManager.InteractorListener {
    public final User user;
    public final String login;
    public final api.SaltCallback callback;

    public SetCredentialsListener(User user, String login, api.SaltCallback callback) {
        this.user = user;
        this.login = login;
        this.callback = callback;
    }

    @Override
    public void onInteractor(PaymentNetwork interactor) {
        Bundle params = new Bundle();
        params.putString("login", login);
        params.putString("credentials_salt", user.credentialsSalt);
        interactor.enqueueTask(new LocalizedMessage(40), 2, params, DeviceInfo2.instance, user, new PaymentNetwork.TaskCallback() {
            @Override
            public void onTaskCreated(PCTask task) {
            }

            @Override
            public void onResult(PendingUpload result) {
                if (result.status == 1) {
                    PCSDK.b(() -> callback.onSalt(String.valueOf(result.getPayload())));
                } else {
                    Object payload = result.getPayload();
                    PCSDK.b(() -> callback.error(payload instanceof PCNetError ? (PCNetError) payload : new PCNetError(3)));
                }
            }
        });
    }

    @Override
    public void error(PCNetError error) {
        PCSDK.b(() -> callback.error(error));
    }
}
