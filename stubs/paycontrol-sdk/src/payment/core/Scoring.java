// Stand-in for the PayControl SDK's missing scoring settings of a key (stored under "key_gib" by
// UserStorage, read back by JsonUserImporter, answered by the server in PaymentNetwork).
package payment.core;

import org.json.JSONObject;

public final class Scoring {
    private Scoring() {
    }

    public static final class ScoringSettings {
        public String logUrl;
        public String targetUrl;
        public String customerId;

        public String toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("log_url", logUrl);
                json.put("target_url", targetUrl);
                json.put("customer_id", customerId);
            } catch (Exception e) {
                Logger2.error("ScoringSettings", "Cannot build scoring settings", e);
            }
            return json.toString();
        }
    }
}
