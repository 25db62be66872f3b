/*
 * Exposes per-user PIN operations keyed by userId by forwarding each call unchanged to
 * CryptoUtils, adding no state or checks of its own.
 */
package ru.cyritec.base.data.storage

object PCCryptoUtils {
    @Throws(Exception::class)
    fun checkPin(userId: String, password: String) = CryptoUtils.checkPin(userId, password)

    /**
     * Returns the stored PIN for userId in decrypted form.
     */
    @Throws(Exception::class)
    fun getPin(userId: String) = CryptoUtils.decryptPin(userId)

    @Throws(Exception::class)
    fun savePin(userId: String, pin: String, isBiometry: Boolean) = CryptoUtils.savePin(userId, pin, isBiometry)

    fun deletePin(userId: String) = CryptoUtils.deletePassKey(userId)

    fun isBiometryPin(userId: String) = CryptoUtils.isBiometryPin(userId)

    fun isExistPin(userId: String) = CryptoUtils.isExistPin(userId)
}
