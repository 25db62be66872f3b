package ru.cyritec.base.data.storage

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import java.util.LinkedHashSet
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.cyritec.base.data.storage.exception.TokenInvalidException
import net.openid.appauth.Preconditions
import net.openid.appauth.AuthorizationException
import sj.AdditionalParams
import net.openid.appauth.AuthorizationRequest
import sj.AuthResponse
import sj.JsonHelper
import sj.RegistrationRequest
import sj.RegistrationResponse
import net.openid.appauth.AuthorizationServiceConfiguration
import sj.TokenRequest
import sj.TokenResponse
import y8.CollectionHelper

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
    suspend fun checkPinAndUpdateToken(pin: String): Boolean =
        try {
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
        // fails here.
        val state = getAuthState()
        Preconditions.checkNotEmpty(state, "jsonStr cannot be null or empty")
        val json = JSONObject(state)
        JsonHelper.getStringIfDefined(json, "refreshToken")
        JsonHelper.getStringIfDefined(json, "scope")
        if (json.has("config")) {
            AuthorizationServiceConfiguration.fromJson(json.getJSONObject("config"))
        }
        if (json.has("mAuthorizationException")) {
            val exceptionJson = json.getJSONObject("mAuthorizationException")
            Preconditions.checkNotNull(exceptionJson, "json cannot be null")
            val type = exceptionJson.getInt("type")
            val code = exceptionJson.getInt("code")
            val error = JsonHelper.getStringIfDefined(exceptionJson, "error")
            val errorDescription = JsonHelper.getStringIfDefined(exceptionJson, "errorDescription")
            val errorUri = JsonHelper.getUriIfDefined(exceptionJson, "errorUri")
            AuthorizationException(type, code, error, errorDescription, errorUri, null)
        }
        if (json.has("lastAuthorizationResponse")) {
            val responseJson = json.getJSONObject("lastAuthorizationResponse")
            // A stored authorization response must carry the request it answers.
            if (!responseJson.has("request")) {
                throw IllegalArgumentException("authorization request not provided and not found in JSON")
            }
            AuthorizationRequest.jsonDeserialize(responseJson.getJSONObject("request"))
            Preconditions.checkNullOrNotEmpty(JsonHelper.getStringIfDefined(responseJson, "token_type"), "tokenType must not be empty")
            Preconditions.checkNullOrNotEmpty(JsonHelper.getStringIfDefined(responseJson, "access_token"), "accessToken must not be empty")
            Preconditions.checkNullOrNotEmpty(JsonHelper.getStringIfDefined(responseJson, "code"), "authorizationCode must not be empty")
            Preconditions.checkNullOrNotEmpty(JsonHelper.getStringIfDefined(responseJson, "id_token"), "idToken cannot be empty")
            val scope = JsonHelper.getStringIfDefined(responseJson, "scope")
            if (!TextUtils.isEmpty(scope)) {
                // This splits on runs of spaces, e.g. "openid  profile" gives [openid, profile].
                CollectionHelper.iterableToString(scope!!.split(Regex(" +")))
            }
            Preconditions.checkNullOrNotEmpty(JsonHelper.getStringIfDefined(responseJson, "state"), "state must not be empty")
            JsonHelper.getLongIfDefined(responseJson, "expires_at")
            AdditionalParams.checkAdditionalParams(
                JsonHelper.getStringMap(responseJson, "additional_parameters"),
                AuthResponse.builtInParams
            )
        }
        if (json.has("mLastTokenResponse")) {
            val responseJson = json.getJSONObject("mLastTokenResponse")
            if (!responseJson.has("request")) {
                throw IllegalArgumentException("token request not provided and not found in JSON")
            }
            val requestJson = responseJson.getJSONObject("request")
            Preconditions.checkNotNull(requestJson, "json object cannot be null")
            AuthorizationServiceConfiguration.fromJson(requestJson.getJSONObject("configuration"))
            Preconditions.checkNotEmpty(JsonHelper.getString(requestJson, "clientId"), "clientId cannot be null or empty")
            val redirectUri = JsonHelper.getUriIfDefined(requestJson, "redirectUri")
            if (redirectUri != null) {
                Preconditions.checkNotNull(redirectUri.scheme, "redirectUri must have a scheme")
            }
            val grantType = JsonHelper.getString(requestJson, "grantType")
            Preconditions.checkNotEmpty(grantType, "grantType cannot be null or empty")
            val refreshToken = JsonHelper.getStringIfDefined(requestJson, "refreshToken")
            if (refreshToken != null) {
                Preconditions.checkNotEmpty(refreshToken, "refresh token cannot be empty if defined")
            }
            val authorizationCode = JsonHelper.getStringIfDefined(requestJson, "authorizationCode")
            Preconditions.checkNullOrNotEmpty(authorizationCode, "authorization code must not be empty")
            AdditionalParams.checkAdditionalParams(
                JsonHelper.getStringMap(requestJson, "additionalParameters"),
                TokenRequest.builtInParams
            )
            if (requestJson.has("scope")) {
                // LinkedHashSet drops duplicate scopes while keeping order: "openid email openid"
                // becomes openid, email.
                val scopes = TextUtils.split(JsonHelper.getString(requestJson, "scope"), " ").asList()
                CollectionHelper.iterableToString(LinkedHashSet(scopes))
            }
            // Grant-specific rules run after all fields are read. A code grant needs a code and a
            // redirect URI; a refresh grant needs a refresh token.
            if ("authorization_code" == grantType) {
                Preconditions.checkNotNull(authorizationCode, "authorization code must be specified for grant_type = authorization_code")
            }
            if ("refresh_token" == grantType) {
                Preconditions.checkNotNull(refreshToken, "refresh token must be specified for grant_type = refresh_token")
            }
            if (grantType == "authorization_code" && redirectUri == null) {
                throw IllegalStateException("no redirect URI specified on token request for code exchange")
            }
            val tokenType = JsonHelper.getStringIfDefined(responseJson, "token_type")
            if (tokenType != null) {
                Preconditions.checkNotEmpty(tokenType, "token type must not be empty if defined")
            }
            val accessToken = JsonHelper.getStringIfDefined(responseJson, "access_token")
            if (accessToken != null) {
                Preconditions.checkNotEmpty(accessToken, "access token cannot be empty if specified")
            }
            JsonHelper.getLongIfDefined(responseJson, "expires_at")
            val idToken = JsonHelper.getStringIfDefined(responseJson, "id_token")
            if (idToken != null) {
                Preconditions.checkNotEmpty(idToken, "id token must not be empty if defined")
            }
            val responseRefreshToken = JsonHelper.getStringIfDefined(responseJson, "refresh_token")
            if (responseRefreshToken != null) {
                Preconditions.checkNotEmpty(responseRefreshToken, "refresh token must not be empty if defined")
            }
            val scope = JsonHelper.getStringIfDefined(responseJson, "scope")
            if (!TextUtils.isEmpty(scope)) {
                CollectionHelper.iterableToString(scope!!.split(Regex(" +")))
            }
            AdditionalParams.checkAdditionalParams(
                JsonHelper.getStringMap(responseJson, "additionalParameters"),
                TokenResponse.builtInParams
            )
        }
        if (json.has("lastRegistrationResponse")) {
            val responseJson = json.getJSONObject("lastRegistrationResponse")
            Preconditions.checkNotNull(responseJson, "json cannot be null")
            if (!responseJson.has("request")) {
                throw IllegalArgumentException("registration request not found in JSON")
            }
            val requestJson = responseJson.getJSONObject("request")
            Preconditions.checkNotNull(requestJson, "json must not be null")
            if (!requestJson.has("redirect_uris")) {
                throw JSONException("field \"redirect_uris\" not found in json object")
            }
            val redirectUrisJson: JSONArray? = requestJson.getJSONArray("redirect_uris")
            val redirectUris = ArrayList<Uri>()
            if (redirectUrisJson != null) {
                for (i in 0 until redirectUrisJson.length()) {
                    redirectUris.add(Uri.parse(redirectUrisJson.get(i).toString()))
                }
            }
            AuthorizationServiceConfiguration.fromJson(requestJson.getJSONObject("configuration"))
            // Registration needs at least one redirect URI, so an empty array fails here.
            Preconditions.checkArgument(redirectUris.isNotEmpty(), "redirectUriValues cannot be null")
            JsonHelper.getStringIfDefined(requestJson, "subject_type")
            JsonHelper.getStringListIfDefined(requestJson, "response_types")
            JsonHelper.getStringListIfDefined(requestJson, "grant_types")
            AdditionalParams.checkAdditionalParams(
                JsonHelper.getStringMap(requestJson, "additionalParameters"),
                RegistrationRequest.builtInParams
            )
            // client_id is required. The remaining response fields are optional and only read.
            Preconditions.checkNotEmpty(JsonHelper.getString(responseJson, "client_id"), "client ID cannot be null or empty")
            JsonHelper.getLongIfDefined(responseJson, "client_id_issued_at")
            JsonHelper.getStringIfDefined(responseJson, "client_secret")
            JsonHelper.getLongIfDefined(responseJson, "client_secret_expires_at")
            JsonHelper.getStringIfDefined(responseJson, "registration_access_token")
            JsonHelper.getUriIfDefined(responseJson, "registration_client_uri")
            JsonHelper.getStringIfDefined(responseJson, "token_endpoint_auth_method")
            AdditionalParams.checkAdditionalParams(
                JsonHelper.getStringMap(responseJson, "additionalParameters"),
                RegistrationResponse.builtInParams
            )
        }
        return true
    }
}
