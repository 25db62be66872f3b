/*
 * Chooses and drives the network interactor used for a User's server requests. startInteraction
 * checks the user, its token and flag bit 2, then asks detectInteractor for a PaymentNetwork and
 * sends the request through it. detectInteractor takes the API version from the user, or else from
 * versionTable keyed by base URL and login, and builds the matching interactor class. For an
 * unknown version it falls back to checkApiVersion, which probes the server with an InteractorV5.
 * The constructor publishes the manager in the static instance field.
 */
package payment.core;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import app.error.ErrorCallback;
import app.error.PCNetError;
import app.error.TaskCreatedCallback;
import tech.brisavik.sdk.v5.PCSDK;

public final class InteractionManager {

    public interface InteractionCallback extends TaskCreatedCallback {

    }

    public final Context context;
    /**
     * Maps baseUrl + "_" + login to an API version. This class only reads the table, and a missing
     * entry counts as version 0.
     */
    public final HashMap<String, Integer> versionTable;

    public InteractionManager(Context context) {
        this.context = context;
        // Each construction overwrites the static instance, so the last manager created is the one
        // reached through it.
        instance = this;
        versionTable = new HashMap<>();
    }

    /**
     * The checks run in order: null user, then a missing or empty token, then flag bit 2. Each
     * failure posts its own task (ResultDispatcher 8, DeferredCallbackTask 3, ResultDispatcher 7)
     * and stops before any network work.
     */
    public final void startInteraction(final User pcUser, final ResponseData pcRequestData, final ErrorCallback interactionListener) {
        if (pcUser == null) {
            PCSDK.b(new ResultDispatcher(interactionListener, 8));
            return;
        }
        final String token = pcUser.token;
        if (token == null || token.isEmpty()) {
            PCSDK.b(new DeferredCallbackTask(interactionListener, 3));
            return;
        }

        // Bit 2 of flags must be set. For example, flags 3 passes (3 & 2 = 2) while flags 1 fails.
        boolean msupdateEnabled = (pcUser.flags & 2) != 0;
        if (!msupdateEnabled) {
            PCSDK.b(new ResultDispatcher(interactionListener, 7));
            return;
        }

        detectInteractor(pcUser, new InteractorListener() {
            @Override
            public void onInteractor(PaymentNetwork interactor) {
                // This runs once an interactor is known. Detection failures reach
                // interactionListener instead, wrapped in ErrorPropagationTask with kind 2.
                interactor.sendRequest(pcUser, pcRequestData, interactionListener);
            }

            @Override
            public void error(PCNetError error) {
                PCSDK.b(new ErrorPropagationTask(interactionListener, error, 2));
            }
        });
    }

    public final void detectInteractor(User user, final InteractorListener listener) {
        if (user == null) {
            PCSDK.b(new ActivityTaskRunnable(listener, 9));
            return;
        }
        Logger2.debug("PCInteractionManager", "Detecting interactor for " + user.login);
        String token = user.token;

        Logger2.debug("PCInteractionManager", "API version from user props: " + user.apiVersion);
        int version = user.apiVersion;

        // Zero means the version is not yet known for this user. A table hit is copied back into
        // user.apiVersion, so later calls skip the lookup. For example, base URL u and login a
        // look up "u_a".
        if (version == 0) {
            String key = user.baseUrl + "_" + user.login;
            Integer value = versionTable.get(key);
            if (value == null) {
                value = 0;
            }
            version = value;
            Logger2.debug("PCInteractionManager", "API version from versions table: " + version);

            if (version != 0) {
                user.apiVersion = version;
            }
        }

        final Context context = this.context;
        PaymentNetwork baseInteractor = null;

        // Versions 1 to 6 each map to an interactor class. Any other value, including 0, leaves
        // baseInteractor null and triggers detection.
        switch (version) {
            case 1:
                baseInteractor = new PaymentNetwork(context, token);
                break;
            case 2:
                baseInteractor = new BundleInteractorV2(context, token);
                break;
            case 3:
                baseInteractor = new NetworkInteractorV3(context, token);
                break;
            case 4:
                baseInteractor = new InteractorV4(context, token);
                break;
            case 5:
                baseInteractor = new InteractorV5(context, token);
                break;
            case 6:
                baseInteractor = new InteractorV6(context, token);
                break;
        }

        if (baseInteractor == null) {
            Logger2.info("PCInteractionManager", "No interactor defined yet, trying to detect");
            // Detection always starts by probing with an InteractorV5 built with the user's token.
            checkApiVersion(user, listener, new InteractorV5(context, user.token));
        } else {
            Logger2.debug("PCInteractionManager", "Network interactor is already defined: " + baseInteractor.getApiVersion());
            listener.onInteractor(baseInteractor);
        }
    }

    /**
     * Sends one request with LocalizedMessage(2) and an empty Bundle. The outcome goes through
     * ResultHandler to an ErrorRetryHandler that holds this manager, the user, the listener and
     * the probing interactor.
     */
    public final void checkApiVersion(final User user, final InteractorListener listener, final PaymentNetwork interactor) {
        Logger2.debug("PCInteractionManager", "Checking for supporting API version " + interactor.getApiVersion());
        ErrorRetryHandler errorResultHandler = new ErrorRetryHandler(this, user, listener, interactor);
        interactor.enqueueTask(new LocalizedMessage(2), 1, new Bundle(), DeviceInfo2.instance, null, new ResultHandler(interactor, errorResultHandler));
    }

    /**
     * Receives either a ready interactor or the PCNetError that prevented finding one.
     */
    public interface InteractorListener {

        void onInteractor(PaymentNetwork interactor);

        void error(PCNetError error);
    }

    public static InteractionManager instance;
}
