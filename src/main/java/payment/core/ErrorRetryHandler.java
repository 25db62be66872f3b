/*
 * Reacts to a failed interactor check. A PCNetError of type 1 goes straight to the listener. Any
 * other error, including null, makes the manager retry the check with the interactor one API
 * version below the current network's: version 2 steps down to a PaymentNetwork, and version 1 has
 * nothing below it, so the listener gets a PCNetError with code 11. Versions outside 1 to 6 end
 * without any callback.
 */
package payment.core;

public final class ErrorRetryHandler implements InteractionManager.InteractionCallback {
	public final InteractionManager interManager;

	public final User user;

	public final InteractionManager.InteractorListener listener;

	/**
	 * Only its API version is read, to pick the next interactor down.
	 */
	public final PaymentApi network;

	public ErrorRetryHandler(final InteractionManager connectionPoolManager, final User user, final InteractionManager.InteractorListener interactorListener,
	                  final PaymentNetwork paymentApi) {
		this.interManager = connectionPoolManager;
		this.user = user;
		this.listener = interactorListener;
		this.network = paymentApi;
	}

	public final void error(final app.error.PCNetError connectionError) {
		if (connectionError != null && connectionError.type == 1) {
			this.listener.error(connectionError);
		} else {
			// fall back to the interactor of the previous API version
			switch (this.network.getApiVersion()) {
				default:
					return;
				case 6:
					interManager.checkApiVersion(user, listener,
							new InteractorV5(interManager.context, user.login));
					return;
				case 5:
					interManager.checkApiVersion(user, listener,
							new InteractorV4(interManager.context, user.login));
					return;
				case 4:
					interManager.checkApiVersion(user, listener,
							new NetworkInteractorV3(interManager.context, user.login));
					return;
				case 3:
					interManager.checkApiVersion(user, listener,
							new BundleInteractorV2(interManager.context, user.login));
					return;
				case 2:
					interManager.checkApiVersion(user, listener,
							new PaymentNetwork(interManager.context, user.login));
					return;
				case 1:
					listener.error(new app.error.PCNetError(11));
			}
		}
	}
}
