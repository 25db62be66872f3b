/*
 * Queries details for a named item of a User through the detected interactor and reports to a
 * DetailsCallback. Detection errors reach the same callback in a DispatchRunnable with code 19.
 */
package payment.core;

import app.error.DetailsCallback;
import app.error.PCNetError;
import ru.cyritec.base.ui.fragment.base.DispatchRunnable;
import tech.brisavik.sdk.v5.PCSDK;

public final class InteractorKeyCallback implements InteractionManager.InteractorListener {
    public final DetailsCallback callback;
    public final String name;
    public final User props;

    public InteractorKeyCallback(User props, String name, DetailsCallback callback) {
        this.props = props;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public final void onInteractor(PaymentNetwork interactor) {
        DetailsCallback callback = this.callback;
        // The query's own result and errors are delivered by queryDetails, not by this class.
        interactor.queryDetails(props, name, callback);
    }

    @Override
    public final void error(PCNetError error) {
        PCSDK.b(new DispatchRunnable(19,callback, error));
    }
}
