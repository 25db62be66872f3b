/*
 * Interactor for API version 5. It inherits all behaviour from InteractorV4 and also uses request
 * version 3.
 */
package payment.core;

import android.content.Context;

public class InteractorV5 extends InteractorV4 {

    InteractorV5(Context context, String host) {
        super(context, host);
    }

    @Override
    public int getApiVersion() {
        return 5;
    }

    @Override
    public int getRequestVersion() {
        return 3;
    }
}
