// Stand-in for the PayControl SDK's missing online-credentials helper (SaltReceiver,
// NetworkRequestSender). With online credentials the password is checked by the server: the key
// gets its name and the server's credentials salt, and is stored; SaltReceiver then caches the
// password under the key's handle. Result codes: 0 done, 20 the key is not unlocked.
package payment.core;

import java.util.concurrent.Semaphore;

public final class PcKeyHelper {
    public static final Semaphore semaphore = KeyManager2.semaphore;

    private PcKeyHelper() {
    }

    public static int setOnlineCredentials(User user, String keyName, byte[] salt) {
        if (!user.isKeyCompleted()) return 20;
        if (keyName != null) user.keyName = keyName;
        if (salt != null) user.credentialsSalt = android.util.Base64.encodeToString(salt, android.util.Base64.NO_WRAP);
        if (user.sessionKey == 0) user.sessionKey = new java.security.SecureRandom().nextLong() | 1L;
        KeyManager2.saveUser(user);
        return 0;
    }

    // Applies the credentials again with the stored salt (or the given one).
    public static int applyCredentials(User user, byte[] salt, String keyName) {
        byte[] useSalt = salt != null ? salt : (user.credentialsSalt == null ? null : android.util.Base64.decode(user.credentialsSalt, android.util.Base64.NO_WRAP));
        return setOnlineCredentials(user, keyName, useSalt);
    }
}
