/*
 * Waits for an interactor, may first send events about root access and high-risk apps, and then
 * always asks that interactor to prepare confirmation with the stored session, listener and finish
 * callback. If no interactor can be obtained, the error goes to the finish callback on the main
 * thread through ErrorDispatchTask2 with kind 2.
 */
package payment.core;

import java.util.HashMap;

import app.error.KeyResultCallback;
import app.error.KeypairCallback;
import app.error.PCNetError;
import tech.brisavik.sdk.v5.PCSDK;

final public class HighRiskAppsHandler implements InteractionManager.InteractorListener {

	public final InteractionManager interactionManager;
	public final User user;
	public final String sessionId;
	public final PushProvider pushProvider;
	public final KeypairCallback rootCheckListener;
	public final KeyResultCallback finishCallback;

	public HighRiskAppsHandler(final InteractionManager interactionManager, final User user, final String sessionId, final RegularKeysProcessor rootCheckListener, final RegistrationCallback finishCallback) {
		this.interactionManager = interactionManager;
		this.user = user;
		this.sessionId = sessionId;
		// The push provider is always null, so prepareConfirmation never receives one from this
		// handler.
		this.pushProvider = null;
		this.rootCheckListener = rootCheckListener;
		this.finishCallback = finishCallback;
	}

	@Override
	final public void onInteractor(PaymentNetwork interactor) {
		// The checks run only for API version 3 or above with bit 2 of keyFlags set; for example
		// keyFlags 6 passes and keyFlags 5 does not.
		if (interactor.getApiVersion() >= 3 && ((user.keyFlags & 2) != 0)) {
			if (PCSDK.instance.isRooted()) {
				Logger2.warn("PCInteractionManager", "Root access detected, sending event for user " + user.userId);
				final ResponseData data = new ResponseData(2);
				// The event is started without waiting for it, so confirmation below proceeds
				// whatever its outcome.
				interactionManager.startInteraction(user, data, new RootAccessCallback(this));
			}
			HashMap<String, String> apps = PCSDK.instance.getSpyApps();
			// An empty map sends no event.
			if (!apps.isEmpty()) {
				Logger2.warn("PCInteractionManager", "High risk apps detected, sending event for user " + user.userId);
				final ResponseData data = new ResponseData(apps);
				interactionManager.startInteraction(user, data, new HighRiskAppsCallback(this));
			}
		}
		interactor.prepareConfirmation(user, sessionId, pushProvider, rootCheckListener, finishCallback);
	}

	@Override
	final public void error(PCNetError error) {
		PCSDK.runOnMainThread(new ErrorDispatchTask2(finishCallback, error, 2));
	}

}
