/*
 * Submits a named StringPair for a User through whichever interactor detection yields. The
 * submitData result and a detection error both end at the same ErrorCallback; the error is wrapped
 * in ErrorPropagationTask with kind 1.
 */
package payment.core;

import app.error.ErrorCallback;
import app.error.PCNetError;
import tech.brisavik.sdk.v5.PCSDK;

public final class InteractorFetchCallback implements InteractionManager.InteractorListener {
    public final StringPair listener;
    public final ErrorCallback callback;
    public final String name;
    public final User props;
    public InteractorFetchCallback(User props, String name, StringPair listener, ErrorCallback callback){
        this.props = props;
        this.name = name;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void error(PCNetError error) {
        PCSDK.b(new ErrorPropagationTask(callback, error, 1));
    }

    @Override
    public final void onInteractor(PaymentNetwork interactor) {
        // The interactor is called directly here, not through PCSDK.b.
        interactor.submitData(props, name, listener, callback);
    }
}
