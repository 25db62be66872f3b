/*
 * Passes each result event on to a list of listeners. The constructor adds one context-based
 * listener, and only when the settings report that they are enabled.
 */
package app.network.url;

import android.content.Context;

import java.util.ArrayList;

public final class CompositeListener
implements ResultListener {
    public final ArrayList listeners = new ArrayList();

    public CompositeListener(Context context, SettingsSource settingsSource) {
        // When the settings are disabled the list stays empty, so onResult does nothing.
        if (settingsSource.isEnabled()) {
            this.listeners.add((Object)new ContextListener(context, settingsSource));
        }
    }

    @Override
    public final void onResult(ResultEvent event) {
        for (ResultListener listener : (ArrayList<ResultListener>)this.listeners) {
            listener.onResult(event);
        }
    }
}
