// Stand-in for the PayControl SDK's missing API-version-3 interactor (InteractorV4 extends it).
// PaymentNetwork already switches its request format on getApiVersion(); this class only answers
// version 3.
package payment.core;

import android.content.Context;

public class NetworkInteractorV3 extends BundleInteractorV2 {
    NetworkInteractorV3(Context context, String host) {
        super(context, host);
    }

    @Override
    public int getApiVersion() {
        return 3;
    }

    @Override
    public int getRequestVersion() {
        return 3;
    }
}
