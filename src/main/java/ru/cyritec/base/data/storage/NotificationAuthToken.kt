/*
 * Stores and reads one token string in an encrypted preferences file as the TokenService
 * implementation. The encrypted preferences and their master key are built lazily on first use by
 * getToken or setToken, then reused.
 */
package ru.cyritec.base.data.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import ru.cyritec.base.domain.service.TokenService
import ru.cyritec.base.util.device.DeviceInfo

/**
 * Методы сохранения и считывания данных авторизации из Android Keystore . (TOKEN)
 */
class NotificationAuthToken(
    private val context: Context,
    private val deviceInfo: DeviceInfo
) : TokenService {
    /** Имя преференса с данными авторизации */
    private val fileName = "system_preferences"

    /** Имя поля с авторизованными данными */
    private val keyHolder = "system_token"

    val preferences: SharedPreferences by lazy {
        val keyBuilder = MasterKey.Builder(context, "_androidx_security_master_key_")
        keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)

        val key = keyBuilder.build()

        // Key names use deterministic AES256-SIV so the same name finds its entry each time;
        // values use AES256-GCM.
        EncryptedSharedPreferences.create(
            context,
            fileName,
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    // Получение TOKEN
    override fun getToken() = preferences.getString(keyHolder, null)

    // Сохранение TOKEN
    override fun setToken(token: String?)  {
        // A null token removes the entry, so getToken then returns null; apply writes to disk
        // asynchronously.
        preferences.edit().putString(keyHolder, token).apply()
    }
}
