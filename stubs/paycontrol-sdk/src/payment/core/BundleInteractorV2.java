// Stand-in for the PayControl SDK's missing API-version-2 interactor. PaymentNetwork already
// switches its request format on getApiVersion(); this class only answers version 2.
package payment.core;

import android.content.Context;

public class BundleInteractorV2 extends PaymentNetwork {
    BundleInteractorV2(Context context, String host) {
        super(context, host);
    }

    @Override
    public int getApiVersion() {
        return 2;
    }

    @Override
    public int getRequestVersion() {
        return 2;
    }
}
