/*
 * Logs how sending the high-risk apps event went for the handler's user. A failure gives a warning
 * with the error message, or "unknown reason" when the error is null, and success gives an info
 * line. Nothing else is reported.
 */
package payment.core;

import app.error.ErrorCallback;
import app.error.PCNetError;

final public class HighRiskAppsCallback implements ErrorCallback {

	public final HighRiskAppsHandler handler;

	public HighRiskAppsCallback(HighRiskAppsHandler handler) {
		this.handler = handler;
	}

	@Override
	final public void error(PCNetError error) {
		// The user is read from the handler only when the callback fires.
		final User user = handler.user;
		Logger2.warn("PCInteractionManager", "Could not send event about high risk apps for user " + user.userId + ": "
				+ ((error == null) ? "unknown reason" : error.getMessage()));
	}

	@Override
	final public void success() {
		final User user = handler.user;
		Logger2.info("PCInteractionManager", "Event about high risk apps for user " + user.userId + " was registered");
	}

}
