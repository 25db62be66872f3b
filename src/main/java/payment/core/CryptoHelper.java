/*
 * Provides symmetric, hashing and EC signing helpers on top of the JCA and the Android KeyStore.
 * Password-based data is padded with 0x0B bytes to 32-byte blocks, encrypted with AES in ECB mode
 * and followed by an HMAC-SHA256 of the padded plaintext, which decryptWithPassword checks before
 * stripping the padding. generateKeyPair prefers a P-256 key kept in the KeyStore under a fresh
 * alias and otherwise returns an in-memory PKCS#8 key; sign accepts either form. Confirmation
 * codes are an HMAC over DataChunkSource chunks, shortened to 6–10 decimal digits. Most methods
 * catch exceptions, log them and return null, false or an error status instead of throwing.
 */
package payment.core;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import app.data.DataChunkSource;

/*
 * The class which helps to encrypt and decrypt data, to generate signatures, hashes and key pairs.
 */
public final class CryptoHelper {

	/**
	 * It is used as a payload to be signed by generated key
	 */
	private static final String HANDSHAKE = "12345678901234567890123456789012";

	private static final String TAG = "CryptoHelper";

	/**
	 * Generates hash of given data which is used as encryption key for data
	 */
	public static byte[] pbkdf2Sha256(final byte[] password, byte[] salt) {
		Logger2.debug(TAG, "   --- PBKDF2SHA256");
		// A null or empty password or salt yields null rather than a key; the derivation itself is
		// delegated to CertTlvCrypto.pbkdf2 and its result is returned unchanged.
		if (password == null || password.length == 0 || salt == null
				|| salt.length == 0) {
			Logger2.warn(TAG, "Password or salt is either null or empty, "
					+ "PBKDF2 will not be applied");
			return null;
		}

		if (Logger2.logSensitive) {
			Logger2.sensitive(TAG, "Generating KEK from " + ByteUtils.toHex(password));
		}
		final byte[] key = CertTlvCrypto.pbkdf2(password, salt);

		if (Logger2.logSensitive) {
			Logger2.sensitive(TAG, "PBKDF2SHA256 generated KEK = " + ByteUtils.toHex(key));
		}
		return key;
	}

	/**
	 * Checks that the given key pair produces a signature which can be verified
	 */
	public static boolean checkSignature(final PrivateKey key, final PublicKey pubKey) {
        Signature signature;
        try {
            // Signs the fixed HANDSHAKE bytes with the private key, then verifies them with the
            // public key through a second Signature object; a false verify or any exception, such
            // as a key of the wrong type, yields false.
            signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(key);
            signature.update(HANDSHAKE.getBytes());
            final byte[] sign = signature.sign();

            signature = Signature.getInstance("SHA256withECDSA");
            signature.initVerify(pubKey);
            signature.update(HANDSHAKE.getBytes());
            if (!signature.verify(sign)) {
            	Logger2.warn(TAG, "signCheck failed, verify result is negative");
            	return false;
            }

            return true;
        } catch(Exception ex) {
			Logger2.error(TAG, "Exception caught while signCheck", ex);
            return false;
        }
    }

	/**
	 * Computes HMAC of given data, using given key
	 */
	public static byte[] computeHmac(final byte[] key, final DataChunkSource source) {
		Logger2.debug(TAG, "Generate HMAC message");
		final byte[] hmac_sha256;
		try {
			// The key bytes are used as-is as the HMAC-SHA256 key; a null or empty key makes
			// SecretKeySpec throw, which, like a failing source, ends in a null result.
			final Mac mac256 = Mac.getInstance("HmacSHA256");
			mac256.init(new SecretKeySpec(key, "HmacSHA256"));
			byte[] data;
			while(source.hasNext()) {
				data = source.next();
				// Null and empty chunks are skipped, so they do not change the MAC; chunks are
				// logged only when verbose logging is on and they are at most 1024 bytes long.
				if (data != null && data.length > 0) {
					if(Logger2.logVerbose && data.length <= 1024){
						Logger2.verbose(TAG, "Adding data chuck: " + ByteUtils.toHex(data));
					}
					mac256.update(data);
				}
			}

			hmac_sha256 = mac256.doFinal();
		} catch(Exception ex) {
			Logger2.error(TAG, "Caught exception while generating HMAC message", ex);
			return null;
		}

		return hmac_sha256;
	}

	/**
	 * Removes last byte padding (several bytes) from given data
	 */
	public static byte[] removePadding(byte[] data) {
		// Walks back from the end past every trailing 0x0B byte, whether it was padding or part of
		// the data; data must be non-null, and an empty or all-0x0B array gives length 0.
		int padlength = data.length;
		while (padlength > 0 && data[padlength - 1] == 0x0B) {
			padlength--;
		}

		// We can not allow the result to be an odd set of bytes - round up if it is.
		if (padlength % 2 == 1)
			padlength++;

		// Example: a 39-byte message padded to 64 decrypts to 64 bytes ending in 25 0x0B bytes;
		// the loop stops at 39, rounding gives 40, so one 0x0B byte is kept.
		final byte[] nullTrimmedData = new byte[padlength];
		System.arraycopy(data, 0, nullTrimmedData, 0, padlength);
		return nullTrimmedData;
	}

	/**
	 * Calculates confirmation code as HMAC of given data, using given key
	 */
	public static byte[] calculateConfirmationCode(final byte[] key, DataChunkSource source) {
		Logger2.debug(TAG, "Calculating confirmation code");

		// A null key returns null before computeHmac is reached; computeHmac also returns null on
		// its own failures, so callers see null in both cases.
		if (key == null) {
			Logger2.warn(TAG, "Key value for calculating HMAC is null, Confirmation code will be null");
			return null;
		}

		if (Logger2.logSensitive) {
			Logger2.sensitive(TAG, "Key value = " + ByteUtils.toHex(key));
		}

		byte[] HMACMessage = null;
		try {
			HMACMessage = computeHmac(key, source);
			if (Logger2.logSensitive) {
				Logger2.sensitive(TAG, "HMACMessage: " + ByteUtils.toHex(HMACMessage));
			}
		} catch(Exception ex) {
			Logger2.error(TAG, "Got exception while calculating confirmation code", ex);
		}

		return HMACMessage;
	}

	/**
	 * Decrypts encrypted data with generated earlier KEK encryption key
	 */
	public static byte[] decryptWithPassword(final byte[] key, byte[] data) {
		Logger2.debug(TAG, "Decrypting data with password");
		final int HMAC_SIZE = 32;
		// Input is ciphertext followed by a 32-byte HMAC, so at least 64 bytes are needed: one
		// padded 32-byte block plus the HMAC; null or shorter input returns null.
		if (data == null || data.length < HMAC_SIZE * 2) {
			return null;
		}

		Logger2.debug(TAG, "Data to be decrypted: " + ByteUtils.toHex(data));

		byte[] encrypted_data = new byte[data.length - HMAC_SIZE];
		byte[] decrypted_data;
		System.arraycopy(data, 0, encrypted_data, 0, data.length - HMAC_SIZE);

		try {
			// The key must have a valid AES length (16, 24 or 32 bytes) and the ciphertext must be
			// a multiple of the 16-byte AES block; otherwise init or doFinal throws and the catch
			// returns null.
			final SecretKeySpec spec = new SecretKeySpec(key, "AES");
			final Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, spec);
			decrypted_data = cipher.doFinal(encrypted_data);

			if (decrypted_data == null) {
				Logger2.warn(TAG, "Decrypted data is null");
				return null;
			}

			if (Logger2.logSensitive) {
				Logger2.sensitive(TAG, "Decrypted data: " + ByteUtils.toHex(decrypted_data));
			}

			byte[] check_hmac = new byte[HMAC_SIZE];
			byte[] hmac;
			System.arraycopy(data, encrypted_data.length, check_hmac, 0, HMAC_SIZE);

			Logger2.debug(TAG, "check_hmac = " + ByteUtils.toHex(check_hmac));
			Logger2.debug(TAG, "encrypted_data: " + ByteUtils.toHex(encrypted_data));
			// The HMAC is recomputed over the decrypted, still padded plaintext with the same key,
			// matching encryptWithPassword, which computes its MAC over the padded data rather
			// than the ciphertext.
			hmac = computeHmac(key, new ByteArraySource(decrypted_data));
			if (hmac == null) {
				Logger2.warn(TAG, "HMAC is null");
				return null;
			}
			if (Logger2.logSensitive) {
				Logger2.sensitive(TAG, "hmac = " + ByteUtils.toHex(hmac));
			}

			// MessageDigest.isEqual compares the whole arrays without stopping at the first
			// difference; the padding is removed only after the MACs match.
			if (!MessageDigest.isEqual(check_hmac, hmac)) {
				Logger2.warn(TAG, "HMACs do not match");
				return null;
			}

			return removePadding(decrypted_data);
		} catch(Exception ex) {
			Logger2.error(TAG, "Got exception", ex);
			return null;
		}
	}

	/**
	 * Encrypts data with given key and appends HMAC of the padded data
	 */
	public static byte[] encryptWithPassword(final byte[] key, byte[] data) {
		Logger2.debug(TAG, "Encrypting data with password");
		final int HMAC_SIZE = 32;
		if (data == null || data.length == 0) {
			return null;
		}

		Logger2.debug(TAG, "KEK generated");

		//align data size with a multiple of HMAC_SIZE bytes
		int inl;
		// Example: 40 bytes round up to inl = 64, so 24 bytes of 0x0B follow the data; inputs of
		// 32 or 64 bytes are not padded. Multiples of 32 are also multiples of the 16-byte AES
		// block that NoPadding requires.
		if ((data.length % HMAC_SIZE) != 0) {
			inl = data.length + (HMAC_SIZE - (data.length % HMAC_SIZE));
		} else {
			inl = data.length;
		}

		final byte[] extended = new byte[inl];
		Arrays.fill(extended, (byte) 0xb);
		System.arraycopy(data, 0, extended, 0, data.length);

		byte[] encrypted_data;
		try {
			final SecretKeySpec spec = new SecretKeySpec(key, "AES");
			final Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, spec);
			Logger2.debug(TAG, "Ciphering...");
			encrypted_data = cipher.doFinal(extended);
			Logger2.debug(TAG, "Ciphering done");

			if (encrypted_data == null) {
				Logger2.warn(TAG, "Encrypted data is null");
				return null;
			}
			Logger2.debug(TAG, "Encrypted key = " + ByteUtils.toHex(encrypted_data));

			final byte[] hmac = computeHmac(key, new ByteArraySource(extended));
			if (hmac == null) {
				return null;
			}

			Logger2.debug(TAG, "Generated HMAC = " + ByteUtils.toHex(hmac));

			// Output is the ciphertext of length inl followed by the 32-byte HMAC, e.g. 64 + 32 =
			// 96 bytes for a 40-byte input.
			final byte[] result = new byte[encrypted_data.length + hmac.length];
			System.arraycopy(encrypted_data, 0, result, 0, encrypted_data.length);
			System.arraycopy(hmac, 0, result, encrypted_data.length, hmac.length);

			return result;
		} catch(Exception ex) {
			Logger2.error(TAG, "Got exception", ex);
			return null;
		}
	}

	/**
	 * Generates EC key pair in Android KeyStore. When that fails or the generated
	 * pair is invalid, the pair is generated programmatically and kept in memory
	 */
	public static KeyGenResult generateKeyPair() {
		final KeyGenResult result = new KeyGenResult();

		Logger2.debug(TAG, "Running on Android 6+, trying to use KeyStore for key pair generation");
		final String alias = UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
		Logger2.debug(TAG, "Alias will be used to store a key: " + alias);
		try {
			Logger2.debug(TAG, "get KeyPairGenerator instance");
			final KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
			Logger2.debug(TAG, "initialize");

			final KeyGenParameterSpec keyConfig = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
					.setDigests(
							KeyProperties.DIGEST_SHA256,
							KeyProperties.DIGEST_SHA512
					)
					.setAlgorithmParameterSpec(
							new ECGenParameterSpec("prime256v1")
					)
					.build();

			kpg.initialize(keyConfig);
			Logger2.debug(TAG, "generate");
			final KeyPair kp = kpg.generateKeyPair();
			final PublicKey pub;
			final PrivateKey priv;

			Logger2.debug(TAG, "extracting values");
			pub  = kp.getPublic();
			priv = kp.getPrivate();
			Logger2.debug(TAG, "public key is " + ByteUtils.toHex(pub.getEncoded()));
			if (Logger2.logSensitive) {
				Logger2.sensitive(TAG, "private key is " + ByteUtils.toHex(priv.getEncoded()));
			}

			// A pair that fails the sign-and-verify round trip is deleted from the KeyStore, and
			// an exception is thrown on purpose so that control falls into the catch below and the
			// software provider is tried.
			if (!checkSignature(priv, pub)) {
                Logger2.warn(TAG, "Generated key pair produces invalid signature, throwing exception");
				final boolean isKeyDeleted = deleteKey(alias);
				Logger2.debug(TAG, "Invalid key pair was removed: " + isKeyDeleted);
				throw new Exception("Generated key pair is invalid, trying to use default programmatic provider instead");
            }
			Logger2.debug(TAG, "The key is generated in KeyStore");
			// On this path privateKey stays null and alias is set; sign() later loads the private
			// key from the KeyStore by that alias.
			result.status = 0;
			result.publicKey = pub.getEncoded();
			result.privateKey = null;
			result.alias = alias;
		} catch (Exception e) {
			// Any failure on the KeyStore path, including an unavailable provider or a rejected
			// spec, leads to the in-memory fallback below on the same curve.
			Logger2.error(TAG, "Failed to generate KeyPair in Android Key store, programmatic implementation will be used", e);
			try {
				Logger2.debug(TAG, "Building ECGenParameterSpec with prime256v1");
				final ECGenParameterSpec ecSpec = new ECGenParameterSpec("prime256v1");
				Logger2.debug(TAG, "get KeyPairGenerator instance");
				final KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
				Logger2.debug(TAG, "initialize");
				g.initialize(ecSpec, new SecureRandom());
				Logger2.debug(TAG, "generate");
				final KeyPair keypair = g.genKeyPair();
				final Key pub;
				final Key priv;

				Logger2.debug(TAG, "extracting values");
				pub = keypair.getPublic();
				priv = keypair.getPrivate();
				Logger2.debug(TAG, "public key is " + ByteUtils.toHex(pub.getEncoded()));
				final PKCS8EncodedKeySpec p8ks =
						new PKCS8EncodedKeySpec(priv.getEncoded());
				if (Logger2.logSensitive) {
					Logger2.sensitive(TAG, "private key is " + ByteUtils.toHex(p8ks.getEncoded()));
				}

				//checking whether the key pair is OK
				final byte[] encodedPrivate = p8ks.getEncoded();
				final byte[] encodedPublic = pub.getEncoded();

				boolean isCorrected = false;
				try {
                    // Decoding the encoded private (PKCS#8) and public (X.509) bytes again through
                    // KeyFactory checks that the bytes handed back still form a working pair, not
                    // just the in-memory key objects.
                    isCorrected = checkSignature(
                            KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(encodedPrivate)),
                            KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(encodedPublic))
                    );
                } catch (Exception ex) {
                    Logger2.error(TAG, "Exception caught while getting keys from byte values", ex);
                }

				if (!isCorrected) {
					Logger2.warn(TAG, "Generated key pair produces invalid signature");
					// Status 15 marks a pair that failed the check, and status 7 an exception on
					// the fallback path; both cases clear every key field and the alias.
					result.status = 15;
					result.privateKey = null;
					result.publicKey = null;
					result.alias = null;
					return result;
				}
				// Fallback success returns both encoded keys with a null alias, so callers pass
				// privateKey to sign() instead of an alias.
				result.status = 0;
				result.privateKey = p8ks.getEncoded();
				result.publicKey = pub.getEncoded();
				result.alias = null;
			} catch (Exception ex) {
				Logger2.error(TAG, "Got exception while generating key pair with SC", ex);
				result.status = 7;
				result.privateKey = null;
				result.publicKey = null;
				result.alias = null;
			}
		}

		return result;
	}

	/**
	 * Generates hash for the given string
	 */
	public static byte[] sha256OfString(String data) {
		try {
			final MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.reset();
			return md.digest(data.getBytes());
		} catch(Exception ex) {
			Logger2.error(TAG, "Got exception", ex);
			return null;
		}
	}

	/**
	 * Generates SHA-256 hash of given data
	 */
	public static byte[] sha256(final byte[] data) {
		if (data == null) {
			Logger2.info(TAG, "generateSHA256: given data is null, returning null");
			return null;
		}

		try {
			final MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update(data);
			return md.digest();
		} catch(Exception ex) {
			Logger2.error(TAG, "Got exception", ex);
			return null;
		}
	}

	/**
	 * Generates signature of given data.
	 * It uses Android Key Store when alias is provided, when it is null
	 * then the given PKCS#8 encoded private key is used instead
	 */
	public static byte[] sign(final String alias, final byte[] privateKey, final DataChunkSource source) {
		Logger2.debug(TAG, "Generating signature");
		final byte[] result;
		try {
			PrivateKey key;
			// A non-null alias selects the KeyStore key and privateKey is ignored; otherwise
			// privateKey must be a PKCS#8 EC key, as produced by the fallback in generateKeyPair.
			if (alias != null) {
				Logger2.debug(TAG, "Extracting key from KeyStore");
				try {
					final KeyStore store = KeyStore.getInstance("AndroidKeyStore");
					store.load(null);
					// A missing alias or any failure while loading leaves key null, and the check
					// below then turns it into a null result.
					key = (PrivateKey) store.getKey(alias, null);
				} catch(Exception ex) {
					Logger2.error(TAG, "Cannot extract key by alias " + alias, ex);
					key = null;
				}

				if (Logger2.logSensitive) {
					Logger2.sensitive(TAG, "Private key is: " + (key == null ? null : ByteUtils.toHex(key.getEncoded())));
				}
			} else {
				Logger2.debug(TAG, "Extracting key from RAM");
				final KeyFactory kf = KeyFactory.getInstance("EC");
				Logger2.debug(TAG, "Factory created for algorithm EC");
				final PKCS8EncodedKeySpec p8ks = new PKCS8EncodedKeySpec(privateKey);
				if (Logger2.logSensitive) {
					Logger2.sensitive(TAG, "Private key is: " + ByteUtils.toHex(privateKey));
				}

				key = kf.generatePrivate(p8ks);
			}

			if (key == null) {
				Logger2.warn(TAG, "Private key is null, cannot continue");
				return null;
			}

			Logger2.debug(TAG, "Private key imported");
			final Signature sig = Signature.getInstance("SHA256withECDSA");
			Logger2.debug(TAG, "Signer created for algorithm SHA256withECDSA");
			sig.initSign(key);
			byte[] data;
			while(source.hasNext()) {
				data = source.next();
				if (data != null && data.length > 0) {
					if(Logger2.logVerbose && data.length <= 1024){
						Logger2.verbose(TAG, "Adding data chuck: " + ByteUtils.toHex(data));
					}
					sig.update(data);
				}
			}

			result = sig.sign();
		} catch(Exception ex) {
			Logger2.error(TAG, "Got exception while generating signature", ex);
			return null;
		}

		Logger2.debug(TAG, "Signature generated: " + result.length + " bytes");
		return result;
	}

	public static byte[] getPublicKeyByAlias(final String alias) {
		final KeyStore store;
		try {
			store = KeyStore.getInstance("AndroidKeyStore");
			store.load(null);
			// An unknown alias gives a null certificate, and the NullPointerException that follows
			// is caught, so the method returns null; otherwise the X.509 encoding of the public
			// key is returned.
			final Certificate cer = store.getCertificate(alias);
			return cer.getPublicKey().getEncoded();
		} catch(Exception ex) {
			Logger2.error(TAG, "Cannot extract public key by alias " + alias, ex);
			return null;
		}	
	}

	/**
	 * Creates SHA-256 hash of given data and encodes it with Base64
	 */
	public static String sha256Base64(byte[] data) {
		if (data == null) {
			Logger2.info(TAG, "generateSHA256: given data is null, returning null");
			return null;
		}

		try {
			// A 32-byte digest encodes to 44 Base64 characters, and Base64.DEFAULT also ends the
			// string with a line terminator, so string comparisons must allow for it.
			return Base64.encodeToString(sha256(data), Base64.DEFAULT);
		} catch(Exception ex) {
			Logger2.error(TAG, "Got exception", ex);
			return null;
		}
	}

	/**
	 * Removes key from Android Key Store by provided alias
	 */
	public static boolean deleteKey(final String alias) {
		Logger2.debug(TAG, "Trying to delete key from KeyStore with alias " + alias);
		if (alias == null) {
			Logger2.debug(TAG, "No alias provided");
			return false;
		}

		try {
			final KeyStore store = KeyStore.getInstance("AndroidKeyStore");
			store.load(null);
			// Returns true only when the alias existed and deleteEntry did not throw; a null
			// alias, an absent entry and any exception all give false.
			if (store.containsAlias(alias)) {
				Logger2.debug(TAG, "Found key by alias in KeyStore, deleting");
				store.deleteEntry(alias);
				return true;
			} else {
				Logger2.debug(TAG, "Key with such an alias does not exist in KeyStore");
			}
		} catch(Exception ex) {
			Logger2.error(TAG, "Caught exception trying to delete key from KeyStore", ex);
			return false;
		}

		return false;
	}

	/**
	 * Shortens HMAC to a decimal code of provided length
	 */
	public static String truncateConfirmationCode(int totalLen, byte[] hmac) {
		Logger2.debug(TAG, "Truncating confirmation code");
		final String ppId;

		// Length of confirmation code (D), allowed from 6 to 10
		final int D = totalLen;
		Logger2.debug(TAG, "D: " + D);

		if (hmac == null || D < 6 || D > 10) {
			return null;
		}

		// Number of bytes of P derived from D
		int Dhex = (int)(new BigDecimal(
			D / 3 * 2).setScale(
				0
			, RoundingMode.DOWN
			).longValue()
		);
		// _P (result) length in bytes
		if(Dhex==0) Dhex=1;

		// D / 3 * 2 is integer arithmetic done before the BigDecimal is built, so the rounding
		// mode changes nothing: D = 6, 7 or 8 gives Dhex = 4, and D = 9 or 10 gives Dhex = 6.
		Logger2.debug(TAG, "Dhex: " + Dhex);
		// hash length in bytes
		final int L = hmac.length;
		Logger2.debug(TAG, "L: " + L);

		//The number of bytes to be xored together
		int BL =  (int)(new BigDecimal(
			L / Dhex
		).setScale(
			0,
			RoundingMode.UP
		).longValue()
		);
		// L / Dhex is also integer division, so BL is the floor: a 32-byte HMAC gives BL = 8 for
		// Dhex 4, and BL = 5 for Dhex 6, which leaves the last 2 bytes out of the XOR.
		Logger2.debug(TAG, "BL: " + BL);

		//Extract "Result"
		//1) Let P = XOR (O[i*Bl] || O[i*Bl + 1] || … || O[i*Bl + (BL-1)])
		//2) Let Plong = integer value for (P0 || P1 || P2 … Ps-1)
		//3) Return D decimal digits derived from Plong
		byte[] P = new byte[Dhex];
		for(int i=0;i<Dhex;i++){
			P[i] = hmac[i*BL];
			for(int j=1;j<BL;j++){
				P[i] = (byte)((int)P[i] ^ (int)hmac[i*BL+j]);
			}
		}

		if(P[0]=='L'){
			P[0]=0;
		}

		if (Logger2.logSensitive) {
			Logger2.sensitive("TruncateHelper","=== P: " + ByteUtils.toHex(P));
		}

		byte[] Plong = new byte[]{
        	(byte)0,(byte)0
       		,(byte)0,(byte)0
        	,(byte)0,(byte)0
        	,(byte)0,(byte)0
		};
		// P is copied right-aligned into the 8-byte buffer, so with Dhex at most 6 the top bytes
		// stay zero and the big-endian long equals the unsigned value of P.
		for(int i=0;i<Dhex;i++){
			Plong[8-Dhex+i] = P[i];
		}
		if (Logger2.logSensitive) {
			Logger2.sensitive("TruncateHelper","=== Plong: " + ByteUtils.toHex(Plong));
		}
		// zero most significant bit
		long DT = ((ByteBuffer)ByteBuffer.wrap(Plong)).getLong() << 1 >>> 1;
		if (Logger2.logSensitive) {
			Logger2.sensitive("TruncateHelper","=== DT: " + DT);
		}

		// Example: D = 6 and P = 00 01 00 00 give DT = 65536; formatting to width 6 yields "
		// 65536", the space becomes a zero, and "065536" is returned. Longer values keep only
		// their last D digits.
		long r = DT;
		ppId = String.format("%1$" + D + "s", String.valueOf(r)).replace(' ', '0');
		String result = ppId.substring(ppId.length()-D);
		if (Logger2.logSensitive) {
			Logger2.sensitive("TruncateHelper","=== result: " + result);
		}
		return result;
	}

	/**
	 * Result of generateKeyPair: status 0 on success, with alias set for a KeyStore pair or
	 * privateKey set for an in-memory pair; on failure all key fields are null.
	 */
	public static final class KeyGenResult {
		public int status;
		public byte[] publicKey;
		public byte[] privateKey;
		public String alias;
	}
	
}
