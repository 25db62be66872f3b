package payment.core;

import java.util.concurrent.Semaphore;

public abstract class HardwareKeyStore {
    public static final String keyAlias;
    public static final Semaphore keyLock;

    static {
        Logger2.debug("Utilities", "isLegacy = false");
        keyAlias = "PCSDKHWKey";
        // Fair single-permit lock: holders of the key take turns in arrival order.
        keyLock = new Semaphore(1, true);
    }

    public abstract boolean isKeyAvailable();
}
