/*
 * ErrorCallback that only logs whether the root-access event for the owner's user was registered;
 * a null error is logged as an unknown reason. Both methods read owner.user.userId, so the owner
 * and its user must be non-null.
 */
package payment.core;

import app.error.ErrorCallback;
import app.error.PCNetError;

public final class RootAccessCallback implements ErrorCallback {
	
	public RootAccessCallback(final HighRiskAppsHandler holder) {
		owner = holder;
	}

	public final HighRiskAppsHandler owner;
	
	@Override
	public void error(final PCNetError error) {
		Logger2.info("PCInteractionManager",
				"Could not send event about the root access for user "
						+ owner.user.userId + ": "
						+ (error == null ? "unknown reason" : error
								.getMessage()));

	}

	@Override
	public void success() {
		Logger2.debug("PCInteractionManager",
				"Event about the root access for user " + owner.user.userId
						+ " was registered");
	}
	
}
