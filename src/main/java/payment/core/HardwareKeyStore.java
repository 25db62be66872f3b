/*
 * Holds the key alias that SdkInitializer deletes on first launch and a fair one-permit semaphore;
 * subclasses report whether the key is available.
 */
package payment.core;

import java.util.concurrent.Semaphore;

public abstract class HardwareKeyStore {
    public static final String keyAlias;
    public static final Semaphore semaphore;

    static {
        Logger2.debug("Utilities", "isLegacy = false");
        keyAlias = "PCSDKHWKey";
        semaphore = new Semaphore(1, true);
    }

    public abstract boolean isKeyAvailable();
}
