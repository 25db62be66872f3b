// Stand-in for the PayControl SDK's missing event payload that PCSDK and HighRiskAppsHandler send
// through InteractionManager.startInteraction: an event code (SdkUtils.eventName: 2 RootDetected,
// 3 HighRiskAppsDetected, ...) and, for high-risk apps, the package -> label map.
package payment.core;

import java.util.HashMap;

public final class ResponseData {
    public final int event;
    public final HashMap<String, String> apps;

    public ResponseData(int event) {
        this.event = event;
        this.apps = null;
    }

    public ResponseData(HashMap<String, String> apps) {
        this.event = 3;
        this.apps = apps;
    }
}
