/*
 * Lists the push delivery services, each with a fixed display name.
 */
package payment.core;

public enum PushProvider {
    Firebase("Android"),
    HMS("Huawei"),
    Edna("Edna");

    public final String displayName;

    PushProvider(String displayName) {
        this.displayName = displayName;
    }
}
