package ru.cyritec.base.data.storage

import android.util.Base64
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Password-based encryption of the auth state and of the PayControl PINs kept in SPreferences.
 * Each value is AES/GCM-encrypted with a key derived (PBKDF2) from a password and a random nonce;
 * the nonce is stored beside the ciphertext. A wrong password fails the GCM tag check and throws.
 */
object CryptoUtils {

    private const val KEY_ALGORITHM = "PBKDF2WithHmacSHA256"
    private const val CIPHER = "AES/GCM/NoPadding"
    private const val ITERATIONS = 10000
    private const val KEY_SIZE = 256
    private const val NONCE_SIZE = 12
    private const val TAG_SIZE = 128
    private val charset = Charset.forName("UTF-8")

    // Passwords of the stored values: the user's short pass (PIN) for the token, fixed salts for
    // the temporary copies, and the user id for the PayControl PIN.
    private fun shortPassPassword(pin: String) = pin + SPreferences.SALT_PIN_POSTFIX
    private fun tempShortPassPassword() = SPreferences.SALT_TOKEN_TEMP_SHORT_PASS_POSTFIX
    private fun tempBiometryPassword() = SPreferences.SALT_TOKEN_TEMP_BIOMETRY_PREFIX
    private fun pinPassword(userId: String) = userId + SPreferences.SALT_PIN_POSTFIX

    private fun cipher(mode: Int, password: String, nonce: ByteArray): Cipher {
        val spec = PBEKeySpec(password.toCharArray(), nonce, ITERATIONS, KEY_SIZE)
        val key = SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(spec).encoded
        return Cipher.getInstance(CIPHER).apply {
            init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_SIZE, nonce))
        }
    }

    /**
     * Returns the ciphertext and the nonce, both in Base64.
     */
    private fun encrypt(value: String, password: String): Pair<String, String> {
        val nonce = ByteArray(NONCE_SIZE).also { SecureRandom().nextBytes(it) }
        val data = cipher(Cipher.ENCRYPT_MODE, password, nonce).doFinal(value.toByteArray(charset))
        return Base64.encodeToString(data, Base64.NO_WRAP) to Base64.encodeToString(nonce, Base64.NO_WRAP)
    }

    @Throws(Exception::class)
    private fun decrypt(value: String, nonce: String, password: String): String {
        if (value.isEmpty() || nonce.isEmpty()) throw GeneralSecurityException("Nothing stored")
        val data = Base64.decode(value, Base64.NO_WRAP)
        val cipher = cipher(Cipher.DECRYPT_MODE, password, Base64.decode(nonce, Base64.NO_WRAP))
        return String(cipher.doFinal(data), charset)
    }

    fun saveTokenByShortPass(token: String, pin: String) {
        val (data, nonce) = encrypt(token, shortPassPassword(pin))
        SPreferences.putShortPassToken(data, nonce)
        // The token saved under the PIN is the newest; a temporary copy would be older.
        SPreferences.putTempShortPassToken("", "")
    }

    /**
     * The PIN must open the saved token. A temporary copy, saved after a token refresh while the
     * PIN was unknown, is newer: it is returned and saved under the PIN.
     */
    @Throws(Exception::class)
    fun decryptTokenShortPass(pin: String): String {
        val token = decrypt(SPreferences.getShortPassToken(), SPreferences.getShortPassNonce(), shortPassPassword(pin))
        val temp = SPreferences.getTempShortPassToken()
        if (temp.isEmpty()) return token
        val tempToken = decrypt(temp, SPreferences.getTempShortPassNonce(), tempShortPassPassword())
        saveTokenByShortPass(tempToken, pin)
        return tempToken
    }

    fun saveTokenTempByShortPass(token: String) {
        val (data, nonce) = encrypt(token, tempShortPassPassword())
        SPreferences.putTempShortPassToken(data, nonce)
    }

    fun saveTokenTempBiometry(token: String) {
        val (data, nonce) = encrypt(token, tempBiometryPassword())
        SPreferences.putTempBiometryToken(data, nonce)
    }

    @Throws(Exception::class)
    fun decryptTokenTempBiometry(): String =
        decrypt(SPreferences.getTempBiometryToken(), SPreferences.getTempBiometryNonce(), tempBiometryPassword())

    fun clearTempBiometryToken() = SPreferences.clearTempBiometryToken()

    fun isTempBiometryToken() = SPreferences.isTempBiometryToken()

    fun existPin(): Boolean = SPreferences.getShortPassToken().isNotEmpty()

    fun clearAllAuthorise() = SPreferences.clearAllAuthorise()

    fun savePin(userId: String, pin: String, isBiometry: Boolean) {
        val (data, nonce) = encrypt(pin, pinPassword(userId))
        SPreferences.putPassKey(userId, data, nonce, isBiometry)
    }

    @Throws(Exception::class)
    fun decryptPin(userId: String): String =
        decrypt(SPreferences.getPassKey(userId), SPreferences.getPassKeyNonce(userId), pinPassword(userId))

    @Throws(Exception::class)
    fun checkPin(userId: String, password: String): Boolean = decryptPin(userId) == password

    fun deletePassKey(userId: String) = SPreferences.deletePassKey(userId)

    fun isBiometryPin(userId: String) = SPreferences.isBiometryPin(userId)

    fun isExistPin(userId: String) = SPreferences.isExistPin(userId)
}
