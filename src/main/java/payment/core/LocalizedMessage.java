/*
 * Pairs a resource id with optional format arguments and resolves them to text through
 * SdkUtils.endpointPath, filling in the arguments with String.format when there are any.
 */
package payment.core;

import app.network.api.SdkUtils;

public final class LocalizedMessage {
    public String[] args;
    public final int resourceId;

    public LocalizedMessage(int i) {
        this.resourceId = i;
    }

    public LocalizedMessage(int i, String... strArr) {
        this.resourceId = i;
        this.args = strArr;
    }

    public final String getFormattedMessage() {
        // With no args the resolved string is returned as is, so any % signs in it are not treated
        // as format specifiers.
        if (this.args != null) {
            return String.format(SdkUtils.endpointPath(this.resourceId), this.args);
        }
        return SdkUtils.endpointPath(this.resourceId);
    }
}
