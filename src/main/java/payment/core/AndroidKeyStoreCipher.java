/*
 * Keeps an AES key in the Android Keystore under the inherited keyAlias and prepares an
 * AES/ECB/NoPadding cipher for it. isKeyAvailable must run first: it loads the keystore and
 * creates the cipher into the shared fields, then calls generateKey only when the alias is absent.
 * initCipher depends on those fields and re-initializes the same cipher in the requested mode with
 * the stored key. The methods signal failure by returning false rather than throwing, and log any
 * exception they catch.
 */
package payment.core;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Holds an AES key in the Android Keystore under HardwareKeyStore.keyAlias and a cipher for
 * AES/ECB/NoPadding. KeyGenParameterSpec needs API 23 (M), hence the target.
 */
@TargetApi(Build.VERSION_CODES.M)
public final class AndroidKeyStoreCipher extends HardwareKeyStore {
    /**
     * Set by isKeyAvailable; until then it is null, and initCipher then fails inside its try and
     * returns false.
     */
    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    /**
     * Created once in isKeyAvailable and reused, so each initCipher call replaces the mode the
     * previous call set.
     */
    public Cipher cipher;

    /**
     * Returns true only when the keystore loads, the cipher is created and a key under keyAlias
     * exists or has just been generated.
     */
    @Override
    public final boolean isKeyAvailable() {
        // Each later step runs only while ok is still true, so a failed keystore load skips both
        // cipher creation and the key lookup.
        boolean ok = true;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (Exception e) {
            Logger2.error("b", "Cannot get KeyStore", e);
            ok = false;
        }
        if (ok) {
            try {
                cipher = Cipher.getInstance("AES/ECB/NoPadding");
            } catch (Exception e) {
                Logger2.error("b", "Cannot get cipher for AES/ECB/NoPadding", e);
                ok = false;
            }
        }
        if (ok) {
            try {
                // Because of the short-circuit, generateKey runs only when the alias is missing,
                // so an existing key is never replaced.
                if (keyStore.containsAlias(keyAlias) || generateKey())
                    return true;
            } catch (Exception e) {
                Logger2.error("b", "Cannot get key", e);
                return false;
            }
        }
        return false;
    }

    public final boolean initCipher(int opmode) {
        try {
            // Loading with null parameters re-initializes the keystore before the key is read.
            keyStore.load(null);
            String keyAlias = HardwareKeyStore.keyAlias;
            switch (opmode) {
                case Cipher.ENCRYPT_MODE:
                    try {
                        cipher.init(Cipher.ENCRYPT_MODE,
                                    (SecretKey) keyStore.getKey(keyAlias, null));
                        return true;
                    } catch (ClassCastException e) {
                        Logger2.error("b", "Cannot cast key", e);
                        cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(keyAlias, null));
                        return true;
                    }
                case Cipher.DECRYPT_MODE:
                    try {
                        cipher.init(Cipher.DECRYPT_MODE,
                                    (SecretKey) keyStore.getKey(keyAlias, null));
                        return true;
                    } catch (ClassCastException e) {
                        Logger2.error("b", "Cannot cast key", e);
                        cipher.init(Cipher.DECRYPT_MODE, keyStore.getKey(keyAlias, null));
                        return true;
                    }
                // Modes other than ENCRYPT_MODE and DECRYPT_MODE, such as WRAP_MODE, leave the
                // cipher as it was and return false without logging.
                default:
                    return false;
            }
        } catch (Exception e) {
            Logger2.error("b", "Caught exception while initializing cipher", e);
            return false;
        }
    }

    public final boolean generateKey() {
        boolean keyGeneratorOk = true;
        try {
            keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        } catch (Exception e) {
            Logger2.error("b", "Cannot get KeyGenerator", e);
            keyGeneratorOk = false;
        }

        if (keyGeneratorOk) {
            try {
                // The spec limits the key to ECB with no padding and turns off randomized
                // encryption, matching the cipher built in isKeyAvailable; with no padding,
                // callers must supply whole 16-byte AES blocks.
                KeyGenParameterSpec.Builder keyGenParameterSpecBuilder =
                        new KeyGenParameterSpec.Builder(
                                keyAlias,
                                KeyProperties.PURPOSE_ENCRYPT |
                                KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setRandomizedEncryptionRequired(false)
                        .setKeySize(256)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
                keyGenerator.init(keyGenParameterSpecBuilder.build());
                // The key is stored in the keystore under keyAlias; the returned object is not
                // kept, and initCipher later reads the key back by alias.
                keyGenerator.generateKey();
                return true;
            } catch (Exception e) {
                Logger2.error("b", "Cannot generate RSA key pair", e);
                return false;
            }
        } else {
            Logger2.warn("b", "Cannot get KeyGenerator");
            return false;
        }
    }
}
