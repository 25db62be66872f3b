package ru.cyritec.base.data.storage

import android.util.Log
import org.json.JSONException
import net.openid.appauth.AuthState
import ru.cyritec.base.data.storage.exception.TokenInvalidException

/**
 * Методы сохранения и считывания данных авторизации из Android Keystore . (Auth State)
 */
object KeystoreManagerAuthorise {

    /** Alias тега */
    private const val TAG = "KeystoreManagerAuth"

    /** Str на основе которой создаем авторизованного user; read as a property and through getAuthState() */
    @get:JvmName("authStateValue")
    var authState = ""
        private set

    /**
     * Проверка правильности пина
     * @param pin пин от user
     * @return true, если пин правильный
     */
    fun checkPin(pin: String): Boolean =
        try {
            // On a wrong pin decryption throws before the assignment, so authState keeps its
            // previous value.
            authState = CryptoUtils.decryptTokenShortPass(pin)
            true
        } catch (err: Exception) {
            Log.e(TAG, err.message, err)
            false
        }

    /**
     * Проверка пин и в случае успешности проверки перечитывание токена с сервера
     * @param pin пин от user
     * @return true, если пин правильный и токен существует
     */
    @Throws(TokenInvalidException::class)
    suspend fun checkPinAndUpdateToken(pin: String): Boolean {
        return try {
            authState = CryptoUtils.decryptTokenShortPass(pin)
            val oldAuthState = TokenManager.refreshState()
            // If the refreshed state differs, it replaces the one in memory. savePin encrypts
            // authState, so this assignment must come before it. The biometric copy is written
            // only after the pin copy.
            if(authState != oldAuthState) {
                authState = oldAuthState
                // If re-saving fails the method returns false, but authState already holds the
                // refreshed state.
                if(savePin(pin))
                    CryptoUtils.saveTokenTempBiometry(authState)
                else
                    return false
            }
            true
        } catch (err: Exception) {
            // Token invalidity is rethrown for the caller to handle. Every other failure is logged
            // and reported as false.
            if(err is TokenInvalidException)
                throw TokenInvalidException()
            Log.e(TAG, err.message, err)
            false
        }
    }

    /**
     * Вернуть [authState]
     */
    fun getAuthState(): String  {
        return authState
    }

    /**
     * Записать [authState]
     */
    fun putAuthState(authState: String) {
        this.authState = authState
    }

    /**
     * Записать [newAuthState]
     */
    suspend fun putAuthStateAndUpdateToken(newAuthState: String): Boolean  {
        try{
            // This works like checkPinAndUpdateToken but without a pin. A changed state goes into
            // both temporary copies; an unchanged one drops the temporary biometric copy.
            authState = newAuthState
            val oldAuthState = TokenManager.refreshState()
            if(authState != oldAuthState) {
                authState = oldAuthState
                CryptoUtils.saveTokenTempByShortPass(authState)
                CryptoUtils.saveTokenTempBiometry(authState)
            }
            else
                clearTempBiometryToken()
            return true
        } catch (err: Exception) {
            // On failure authState may already hold newAuthState or the refreshed state.
            Log.e(TAG, err.message, err)
        }
        return false
    }

    /**
     * Сохранить вр. [newAuthState]
     */
    fun putAuthTempState(newAuthState: String) {
        try{
            // Memory is updated first, so it keeps newAuthState even if a save throws. Such
            // failures are ignored.
            authState = newAuthState
            CryptoUtils.saveTokenTempByShortPass(authState)
            CryptoUtils.saveTokenTempBiometry(authState)
        } catch (err: Exception) {}
    }

    /**
     * Очистить [authState]
     */
    fun clearAuthState() {
        authState = ""
    }

    /**
     * Сохранить текущий [authState] на основе [pin]
     * @param pin пин код
     * @return true, если токен успешно сохранен
     */
    fun savePin(pin: String): Boolean =
        try {
            // This encrypts whatever authState holds now, so set or decrypt it before calling.
            CryptoUtils.saveTokenByShortPass(authState, pin)
            true
        } catch (err: Exception) {
            Log.e(TAG, err.message, err)
            false
        }

    /**
     * Проверка существования pin
     * @return true, если пин существует
     */
    fun existPin(): Boolean = CryptoUtils.existPin()

    fun decryptTempBiometryToken(): String {
        // This overwrites authState. Decryption errors propagate to the caller.
        authState = CryptoUtils.decryptTokenTempBiometry()
        return authState
    }

    fun clearTempBiometryToken() = CryptoUtils.clearTempBiometryToken()

    fun isTempBiometryToken() = CryptoUtils.isTempBiometryToken()

    /**
     * This wipes every copy: memory, the biometric key and what CryptoUtils stores.
     */
    fun clearAllAuthorise() {
        authState = ""
        CryptographyManager().deleteBiometricKey()
        CryptoUtils.clearAllAuthorise()
    }

    /**
     * Получение строки на основе которой создается текущий user
     * @param userId идентификатор user
     * @return Str на основе которой создается текущий user
     */
    fun getPassword(userId: String) = PCCryptoUtils.getPin(userId)

    /**
     * Проверка, что сохраненный [authState] разбирается как корректное состояние авторизации
     * @return true, если разбор прошел без ошибок
     */
    @Throws(JSONException::class)
    fun isAuthorized(): Boolean {
        // Parsed values are discarded; the method only checks that each present section builds. It
        // returns true or throws, never false. Absent sections are skipped, and an empty state
        // fails here. AppAuth's own parser of a stored AuthState does these checks.
        AuthState.jsonDeserialize(getAuthState())
        return true
    }
}
