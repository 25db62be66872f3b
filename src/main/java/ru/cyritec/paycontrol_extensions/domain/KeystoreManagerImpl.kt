/*
 * Generates random six-digit PINs and keeps one stored PIN per user ID, handing storage, checks,
 * deletion and the biometry flag to PCCryptoUtils. Changing a PIN touches two stores in order: the
 * old PIN must pass checkPin, KeyManager2 then changes it, and PCCryptoUtils is updated only once
 * KeyManager2 reports success.
 */
package ru.cyritec.paycontrol_extensions.domain

import payment.core.KeyManager2
import payment.core.User
import ru.cyritec.base.data.storage.PCCryptoUtils
import ru.cyritec.paycontrol_extensions.domain.helper.UserHelper
import java.security.SecureRandom

class KeystoreManagerImpl : KeystoreManager {

    override fun generatePin(): String {
        return generatePin(PIN_LENGTH)
    }

    /**
     * Appends one SecureRandom digit from 0 to 9 per step to an empty string, so leading zeros are
     * kept, e.g. "047316"; a length of 0 gives "".
     */
    private fun generatePin(length: Int): String = (1..length).fold("") { pin, _ ->
        "$pin${random.nextInt(10)}"
    }

    override fun savePin(userId: String, pin: String, biometry: Boolean) {
        PCCryptoUtils.savePin(userId, pin, biometry)
    }

    override fun checkPin(userId: String, pin: String): Boolean {
        return PCCryptoUtils.checkPin(userId, pin)
    }

    override fun checkPin(user: User, pin: String): Boolean {
        return checkPin(user.userId, pin)
    }

    override fun isExistPin(userId: String): Boolean {
        return PCCryptoUtils.isExistPin(userId)
    }

    override fun deletePin(userId: String) {
        PCCryptoUtils.deletePin(userId)
    }

    override fun isBiometryPin(userId: String): Boolean {
        return PCCryptoUtils.isBiometryPin(userId)
    }

    // true if ok
    override fun updatePin(userId: String, pin: String, newPin: String, biometry: Boolean): Boolean {
        val user = UserHelper.getLocalUserById(userId) ?: return false
        return updatePin(user, pin, newPin, biometry)
    }

    override fun updatePin(user: User, pin: String, newPin: String, biometry: Boolean): Boolean {
        return if (checkPin(user, pin)) {
            // Reached only when the old PIN matched, so a wrong PIN leaves KeyManager2 untouched.
            KeyManager2.setCurrentPin(user, pin)

            // 0 means the pin was changed
            return (KeyManager2.changePin(
                user,
                null,
                newPin
            ) == 0).apply {
                // Any result other than 0 keeps the old stored PIN and biometry flag and returns
                // false.
                if (this) {
                    savePin(user.userId, newPin, biometry)
                }
            }
        } else false
    }

    companion object {
        private const val PIN_LENGTH = 6

        private val random = SecureRandom()
    }
}
