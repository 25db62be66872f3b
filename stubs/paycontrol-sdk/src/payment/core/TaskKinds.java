// Stand-in for the PayControl SDK's missing switch map from API method ordinal to the task group
// that PaymentNetwork.enqueueTask gives a PCTask (its tag, used in logs). The map itself is not in
// the tree: every method falls to the default group.
package payment.core;

import app.network.api.SdkUtils;

public final class TaskKinds {
    public static final int[] BY_ORDINAL = new int[SdkUtils._values().length];

    private TaskKinds() {
    }
}
