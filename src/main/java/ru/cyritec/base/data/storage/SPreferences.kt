/*
 * Keeps authentication material in an EncryptedSharedPreferences file: per-user encrypted pass
 * keys with their nonces, short-pass and temporary biometry tokens with their nonces, and cipher
 * text wrappers. The object resolves Context from a container that extends the app container, then
 * builds the preferences once when it is initialised. Every reader goes through getString, which
 * turns a missing entry into an empty string. Every writer uses one editor and apply, and clearing
 * writes empty strings rather than removing keys, so an empty value is the "absent" state that the
 * is* checks test. Per-user entries are addressed by joining a fixed prefix, the user id and, for
 * biometry pass keys, a postfix.
 */
package ru.cyritec.base.data.storage

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DITrigger
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI

@Suppress("PropertyName")
object SPreferences : DIAware {
    /**
     * Declared before preferences on purpose: property initialisers run in declaration order, and
     * building preferences reads context, which needs di to exist already.
     */
    override val di: DI = DI { extend(KodeinDI.appDi) }
    override val diTrigger: DITrigger? = null

    /**
     * Resolved through the Kodein delegate on first access, which happens inside getPreferences
     * during initialisation.
     */
    private val context: Context by instance()

    /**
     * Built once when the object is initialised and shared by every reader and writer below.
     */
    private val preferences = getPreferences()

    /**
     * Both a missing key and a null value come back as "", so callers only ever test for
     * emptiness.
     */
    private fun getString(key: String): String {
        return preferences.getString(key, "") ?: ""
    }

    /**
     * In the shown code this runs only from the initialiser of preferences.
     */
    @Synchronized
    private fun getPreferences(): SharedPreferences {
        //Encrypt SharedPreferences
        val masterKey = MasterKey.Builder(context, KEY_ALIAS)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // Preference names use AES256_SIV, which is deterministic, so the same plain key always
        // maps to the same stored entry and lookups by name work.
        return EncryptedSharedPreferences.create(
            context,
            FILE_NAME,
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    /**
     * Blanks only the session-wide entries in a single apply; per-user pass keys and PC ciphers
     * are left as they are.
     */
    fun clearAllAuthorise() {
        val editor = preferences.edit()
        editor.putString(KEY_SHORT_PASS_TOKEN, "")
        editor.putString(KEY_SHORT_PASS_NONCE, "")
        editor.putString(KEY_TEMP_SHORT_PASS_TOKEN, "")
        editor.putString(KEY_TEMP_SHORT_PASS_NONCE, "")
        editor.putString(KEY_BIOMETRY_CIPHER, "")
        editor.putString(KEY_TEMP_BIOMETRY_TOKEN, "")
        editor.putString(KEY_TEMP_BIOMETRY_NONCE, "")
        editor.apply()
    }

    /**
     * Blanks both token and nonce, so isTempBiometryToken then returns false.
     */
    fun clearTempBiometryToken() {
        putTempBiometryToken("", "")
    }

    /**
     * Blanks both pass-key variants (with and without the biometry postfix) and the nonce for this
     * user.
     */
    fun deletePassKey(userId: String) {
        val editor = preferences.edit()
        editor.putString("$KEY_PASS_KEY$userId$KEY_PASS_KEY_BIOMETRY_POSTFIX", "")
        editor.putString("$KEY_PASS_KEY$userId", "")
        editor.putString("$KEY_PASS_KEY_NONCE$userId", "")
        editor.apply()
    }

    fun getBiometryCipher() = getString(KEY_BIOMETRY_CIPHER)

    fun getPCCipher(userId: String): String = getString("$KEY_PC_CIPHER$userId")

    /**
     * Checks the plain entry first, then the biometry variant. For example, a key saved for user
     * "7" with isBiometry true sits under prefix + "7" + "biometry"; the plain entry is empty, so
     * that value is returned.
     */
    fun getPassKey(userId: String): String {
        val value = getString("$KEY_PASS_KEY$userId")
        return value.ifEmpty {
            getString("$KEY_PASS_KEY$userId$KEY_PASS_KEY_BIOMETRY_POSTFIX")
        }
    }

    fun getPassKeyNonce(userId: String): String = getString("$KEY_PASS_KEY_NONCE$userId")

    fun getShortPassNonce(): String = getString(KEY_SHORT_PASS_NONCE)

    fun getShortPassToken(): String = getString(KEY_SHORT_PASS_TOKEN)

    fun getTempBiometryNonce(): String = getString(KEY_TEMP_BIOMETRY_NONCE)

    fun getTempBiometryToken(): String = getString(KEY_TEMP_BIOMETRY_TOKEN)

    fun getTempShortPassNonce(): String = getString(KEY_TEMP_SHORT_PASS_NONCE)

    fun getTempShortPassToken(): String = getString(KEY_TEMP_SHORT_PASS_TOKEN)

    /**
     * True only when the pass key was saved with isBiometry set.
     */
    fun isBiometryPin(userId: String) = getString("$KEY_PASS_KEY$userId$KEY_PASS_KEY_BIOMETRY_POSTFIX").isNotEmpty()

    /**
     * True for either variant, because getPassKey falls back from the plain entry to the biometry
     * one.
     */
    fun isExistPin(userId: String) = getPassKey(userId).isNotEmpty()

    fun isTempBiometryToken() = getTempBiometryToken().isNotEmpty()

    fun putBiometryCipher(biometry: String) {
        val editor = preferences.edit()
        editor.putString(KEY_BIOMETRY_CIPHER, biometry)
        editor.apply()
    }

    /**
     * The biometry parameter holds the PC cipher text stored for this user.
     */
    fun putPCCipher(userId: String, biometry: String) {
        val editor = preferences.edit()
        editor.putString("$KEY_PC_CIPHER$userId", biometry)
        editor.apply()
    }

    /**
     * deletePassKey runs first as its own apply, so afterwards only the variant chosen by
     * isBiometry holds a value. The nonce key does not depend on isBiometry.
     */
    fun putPassKey(userId: String, encryptPassKey: String, nonce: String, isBiometry: Boolean) {
        deletePassKey(userId) //delete all keys before save

        val editor = preferences.edit()
        editor.putString("$KEY_PASS_KEY$userId${if (isBiometry) KEY_PASS_KEY_BIOMETRY_POSTFIX else ""}", encryptPassKey)
        editor.putString("$KEY_PASS_KEY_NONCE$userId", nonce)
        editor.apply()
    }

    fun putShortPassToken(encryptToken: String, nonce: String) {
        val editor = preferences.edit()
        editor.putString(KEY_SHORT_PASS_TOKEN, encryptToken)
        editor.putString(KEY_SHORT_PASS_NONCE, nonce)
        editor.apply()
    }

    fun putTempBiometryToken(encryptToken: String, nonce: String) {
        val editor = preferences.edit()
        editor.putString(KEY_TEMP_BIOMETRY_TOKEN, encryptToken)
        editor.putString(KEY_TEMP_BIOMETRY_NONCE, nonce)
        editor.apply()
    }

    fun putTempShortPassToken(encryptToken: String, nonce: String) {
        val editor = preferences.edit()
        editor.putString(KEY_TEMP_SHORT_PASS_TOKEN, encryptToken)
        editor.putString(KEY_TEMP_SHORT_PASS_NONCE, nonce)
        editor.apply()
    }

    private const val FILE_NAME = "SecureKeyPrefs_file.txt"
    private const val KEY_ALIAS = "SPreferences_KEY_ALIAS"

    private const val KEY_PASS_KEY = "CellByEncryptPassByKey"
    private const val KEY_PASS_KEY_NONCE = "CellByNoncePayControl"
    private const val KEY_SHORT_PASS_NONCE = "CellByNonceShortPass"

    private const val KEY_SHORT_PASS_TOKEN = "CellByEncryptAccessTokenByShortPass"

    private const val KEY_TEMP_BIOMETRY_NONCE = "CellByNonceTempBiometry"
    private const val KEY_TEMP_BIOMETRY_TOKEN = "CellByEncryptAccessTokenByTempBiometry"
    private const val KEY_TEMP_SHORT_PASS_NONCE = "CellByNonceTempShortPass"
    private const val KEY_TEMP_SHORT_PASS_TOKEN = "CellByEncryptAccessTokenByTempShortPass"

    private const val KEY_BIOMETRY_CIPHER = "BiometricCipherTextWrapper"
    /**
     * Appended after the user id, not after the prefix.
     */
    private const val KEY_PASS_KEY_BIOMETRY_POSTFIX = "biometry"
    private const val KEY_PC_CIPHER = "PCCipherTextWrapper"

    //Salts
    const val SALT_PIN_POSTFIX = "SALT_PIN_POSTFIX_PLACEHOLDER"
    const val SALT_TOKEN_TEMP_BIOMETRY_PREFIX = "SALT_TOKEN_TEMP_BIOMETRY_PREFIX_PLACEHOLDER"
    const val SALT_TOKEN_TEMP_SHORT_PASS_POSTFIX = "SALT_TOKEN_TEMP_SHORT_PASS_POSTFIX_PLACEHOLDER"
}
