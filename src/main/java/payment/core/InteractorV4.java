/*
 * Interactor for API version 4. It reuses NetworkInteractorV3 and only changes the reported
 * versions, sending requests as version 3.
 */
package payment.core;

import android.content.Context;

public class InteractorV4 extends NetworkInteractorV3 {

    InteractorV4(Context context, String host) {
        super(context, host);
    }

    @Override
    public int getApiVersion() {
        return 4;
    }

    @Override
    public int getRequestVersion() {
        return 3;
    }

}
