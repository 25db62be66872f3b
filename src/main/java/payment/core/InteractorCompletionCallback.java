/*
 * Once an interactor is found, asks it for status via fetchStatus for the stored User and reports
 * to a StringArrayCallback. A detection error goes to the same callback through an ActionRunnable
 * with code 18.
 */
package payment.core;

import ru.cyritec.base.util.ActionRunnable;
import app.error.PCNetError;
import app.error.StringArrayCallback;
import tech.brisavik.sdk.v5.PCSDK;

public final class InteractorCompletionCallback implements InteractionManager.InteractorListener {
    public final User props;
    public final StringArrayCallback callback;
    public InteractorCompletionCallback(User props, StringArrayCallback callback){
        this.props = props;
        this.callback = callback;
    }

    @Override
    public final void error(PCNetError error) {
        PCSDK.b(new ActionRunnable(18, callback, error));
    }

    @Override
    public final void onInteractor(PaymentNetwork interactor) {
        interactor.fetchStatus(props, null, callback);
    }
}
