// Stand-in for the PayControl SDK's missing key-renewal challenge (PaymentNetwork answer kind 15,
// "renew_key_challenge"): the algorithm version and the fields of the challenge.
package payment.core;

import org.json.JSONObject;

public final class KeyRenewChallenge {
    public final int version;
    public JSONObject challenge;

    public KeyRenewChallenge(int version) {
        this.version = version;
    }

    public void parse(JSONObject challenge) {
        this.challenge = challenge;
    }
}
