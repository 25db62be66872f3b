/*
 * Listens for interactor detection on behalf of a LoginSession. Once an interactor is found, it
 * calls notifyListener with the session and a TransactionErrorCallback that points back here, so
 * later steps reach the session, the User and the TransactionCallback through this object. A
 * detection error goes to the TransactionCallback in a DispatchRunnable with code 7.
 */
package payment.core;

import app.error.PCNetError;
import ru.cyritec.base.ui.fragment.base.DispatchRunnable;
import tech.brisavik.sdk.v5.PCSDK;

public final class LoginCallback implements InteractionManager.InteractorListener {
    public final User props;
    public final LoginSession manager;
    public final LoginSession.TransactionCallback callback;
    public LoginCallback(LoginSession manager, LoginSession.TransactionCallback callback, User props) {
        this.manager = manager;
        this.callback = callback;
        this.props = props;
    }

    @Override
    public final void onInteractor(PaymentNetwork interactor) {
        interactor.notifyListener(manager, new TransactionErrorCallback(this));
    }

    @Override
    public final void error(PCNetError error) {
        LoginSession.TransactionCallback callback = this.callback;
        PCSDK.b(new DispatchRunnable(7, callback, error));
    }
}
