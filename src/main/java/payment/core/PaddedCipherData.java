/*
 * Holds a byte array encrypted with the cipher from CipherHelper, cast to AndroidKeyStoreCipher,
 * and decrypts it on demand. The constructor pads the plaintext to a multiple of 32 bytes,
 * encrypts after initCipher(1) and records the creation time. decode decrypts after initCipher(2)
 * and strips the padding. Both hold HardwareKeyStore.semaphore while using the shared cipher, so
 * they wait for any other holder of that semaphore.
 */
package payment.core;

import java.util.Arrays;
import java.util.concurrent.Semaphore;

public final class PaddedCipherData {
    /**
     * Creation time in milliseconds from System.currentTimeMillis. It is not final, so it can be
     * reassigned after construction.
     */
    public long timestamp;
    public final byte[] encoded;

    public PaddedCipherData(byte[] value) {
        AndroidKeyStoreCipher cipherHelper = (AndroidKeyStoreCipher) CipherHelper.getInstance();
        byte[] result = null;
        if (value != null) {
            Semaphore semaphore = HardwareKeyStore.semaphore;
            // The acquire is uninterruptible and the release sits in finally, so an exception from
            // the cipher cannot leave the semaphore held.
            semaphore.acquireUninterruptibly();
            try {
                if (cipherHelper.isKeyAvailable() && cipherHelper.initCipher(1)) {
                    // Pad to a multiple of 32 bytes, each pad byte holding the pad length
                    int padding = 32 - value.length % 32;
                    // For example, 40 bytes give 40 % 32 = 8 and padding 24, so 64 bytes go in,
                    // with the last 24 set to 24. An exact multiple such as 32 still gets a full
                    // extra block of 32s, so the last byte is always a length from 1 to 32.
                    byte[] paddedData = new byte[value.length + padding];
                    Arrays.fill(paddedData, (byte) padding);
                    System.arraycopy(value, 0, paddedData, 0, value.length);
                    result = cipherHelper.cipher.doFinal(paddedData);
                } else {
                    Logger2.warning("b", "Cannot init cipher for encryption");
                }
            } catch (Exception exception) {
                Logger2.error("b", "Caught exception while encoding data", exception);
            } finally {
                semaphore.release();
            }
        } else {
            Logger2.warning("b", "Data is null, nothing to encode, returning null");
        }
        // On null input, an unavailable key or any exception, encoded stays null, and decode then
        // returns null.
        encoded = result;
        timestamp = System.currentTimeMillis();
    }

    public final byte[] decode() {
        byte[] result = null;
        AndroidKeyStoreCipher cipherHelper = (AndroidKeyStoreCipher) CipherHelper.getInstance();
        if (encoded == null) {
            Logger2.warning("b", "Encoded data is null, nothing to decode, returning null");
        } else {
            Semaphore semaphore = HardwareKeyStore.semaphore;
            semaphore.acquireUninterruptibly();
            try {
                if (cipherHelper.isKeyAvailable() && cipherHelper.initCipher(2)) {
                    byte[] decoded = cipherHelper.cipher.doFinal(encoded);
                    // The last byte holds the pad length
                    int len = decoded.length - decoded[decoded.length - 1];
                    // For example, 64 decrypted bytes ending in 24 leave 40 bytes of plaintext.
                    byte[] plain = new byte[len];
                    System.arraycopy(decoded, 0, plain, 0, len);
                    result = plain;
                } else {
                    Logger2.warning("b", "Cannot init cipher for decryption");
                }
            } catch (Exception exception) {
                Logger2.error("b", "Caught exception while decoding data: ", exception);
            } finally {
                semaphore.release();
            }
        }
        // Null covers no data, no usable key and a failed decryption alike; the caller cannot tell
        // them apart.
        return result;
    }

}
