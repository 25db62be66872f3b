/*
 * Encrypts and decrypts byte arrays with a single lazily created AndroidKeyStoreCipher. Each
 * cipher use holds the semaphore stored in HardwareKeyStore.semaphore. Encryption pads the input
 * with 0x0B bytes to a multiple of 32, and decryption strips them again through
 * CryptoHelper.removePadding. Both directions return null on null input, on an unavailable key or
 * cipher, or on any exception.
 */
package payment.core;

import java.util.Arrays;
import java.util.concurrent.Semaphore;

/**
 * Manages encryption, decryption operations
 */
public final class CipherHelper {
	
	
	/**
	 * Creates the cipher object on the first call and returns that same object after that; decrypt
	 * and encrypt cast it back to AndroidKeyStoreCipher.
	 */
	public static HardwareKeyStore getInstance() {
		if(instance == null){
			instance = new AndroidKeyStoreCipher();
		}
		return instance;
	}

	/**
	 * Decrypts data with the key store cipher and removes its padding
	 */
	public static byte[] decrypt(byte[] encodedData) {
		final AndroidKeyStoreCipher keyStore = (AndroidKeyStoreCipher) getInstance();
		if (encodedData == null) {
			Logger2.warn("b", "Encoded data is null, nothing to decode, returning null");
		} else {
			// The permit is taken before the key check and cipher init and released in finally, so
			// an exception thrown by doFinal still frees it.
			final Semaphore lock = HardwareKeyStore.semaphore;
			lock.acquireUninterruptibly();
			try {
				if (keyStore.isKeyAvailable() && keyStore.initCipher(2)) {
					return CryptoHelper.removePadding(keyStore.cipher.doFinal(encodedData));
				}
				Logger2.warn("b", "Cannot init cipher for decryption");
			} catch (Exception e) {
				Logger2.error("b", "Caught exception while decoding data: ", e);
			} finally {
				lock.release();
			}
		}
		return null;
	}

	/**
	 * Pads data to a multiple of 32 bytes and encrypts it with the key store cipher
	 */
	public static byte[] encrypt(byte[] clearData) {		
		final AndroidKeyStoreCipher keyStore = (AndroidKeyStoreCipher) getInstance();
		if (clearData == null) {
			Logger2.warn("b", "Data is null, nothing to encode, returning null");
		} else {
			final Semaphore lock = HardwareKeyStore.semaphore;
			lock.acquireUninterruptibly();
			try {
				if (keyStore.isKeyAvailable() && keyStore.initCipher(1)) {
					final int length = clearData.length;
					// Example: 40 bytes leave remainder 8, so 64 bytes are allocated and the last
					// 24 stay 0x0B; a length already divisible by 32, including 0, is not
					// extended.
					final int remainder = length % 32;
					final byte[] padded = new byte[remainder != 0 ? length + (32 - remainder) : length];
					Arrays.fill(padded, (byte) 11);
					System.arraycopy(clearData, 0, padded, 0, clearData.length);
					return keyStore.cipher.doFinal(padded);
				}
				Logger2.warn("b", "Cannot init cipher for encryption");
			} catch (Exception e) {
				Logger2.error("b", "Caught exception while encoding data", e);
			} finally {
				lock.release();
			}
		}
		return null;
	}

	public static AndroidKeyStoreCipher instance;
	
}
