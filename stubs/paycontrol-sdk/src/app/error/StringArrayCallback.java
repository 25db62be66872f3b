// Stand-in for a missing PayControl SDK callback type, written from its callers (payment.core,
// paycontrol_extensions). Every method has a default, and the richer error forms fall through to
// the plainer ones, so an implementer receives the call in whichever form it overrides.
package app.error;

import payment.core.PCTask;

public interface StringArrayCallback {
    default void onTaskCreated(PCTask task) {
    }

    default void onTaskCancelled() {
    }

    default void success(String[] result) {
    }

    default void error(PCNetError error) {
    }
}
