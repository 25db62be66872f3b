/*
 * Connects an interactor lookup to a salt request: once an interactor is supplied it executes with
 * the stored user and callback. On failure the error and the same callback are wrapped in a
 * DispatchRunnable and handed to PCSDK.b, so both outcomes reach one callback.
 */
package payment.core;

import app.error.PCNetError;
import app.error.TaskCallback;
import ru.cyritec.base.ui.fragment.base.DispatchRunnable;
import tech.brisavik.sdk.v5.PCSDK;

public final class TransactionCallbackAdapter implements InteractionManager.InteractorListener {
    public final User config;
    public final api.SaltCallback callback;

    public TransactionCallbackAdapter(User user, SaltReceiver saltReceiver) {
        this.config = user;
        this.callback = saltReceiver;
    }

    @Override
    public final void onInteractor(PaymentNetwork baseInteractor) {
        baseInteractor.execute(this.config, this.callback);
    }

    @Override
    public final void error(PCNetError pCError) {
        PCSDK.b(new DispatchRunnable(20, this.callback, pCError));
    }
}
