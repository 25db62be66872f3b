/*
 * Logs the outcome of sending one user's root-access event, including the user id in each line.
 */
package tech.brisavik.sdk.v5;

import payment.core.Logger2;
import payment.core.User;

import app.error.ErrorCallback;
import app.error.PCNetError;

public final class RootAccessEventCallback implements ErrorCallback {
    public final User user;

    public RootAccessEventCallback(User user) {
        this.user = user;
    }

    @Override
    public final void error(PCNetError error) {
        // On failure it writes a warning with the error message, or with "unknown reason" when the
        // error is null.
        Logger2.warning("", "Could not send event about the root access for user " + user.userId + ": " + (error == null ? "unknown reason" : error.getMessage()));
    }

    @Override
    public final void success() {
        Logger2.debug("", "Event about the root access for user " + user.userId + " was registered");
    }
}
