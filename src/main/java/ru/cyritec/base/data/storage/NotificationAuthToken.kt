package ru.cyritec.base.data.storage

import android.content.Context
import android.content.SharedPreferences
import b2.SecurityKey
import b2.SecurePreferences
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

    /**
     * This is built on first access, so the key and file are created only when the token is first
     * used. AES256-SIV is deterministic, so the same name finds its entry; values use AES256-GCM.
     */
    val preferences: SharedPreferences by lazy {
        val keyBuilder = SecurityKey.SecurityKeyBuilder(context, "_androidx_security_master_key_")
        keyBuilder.setDefaultKeyScheme()

        val key = keyBuilder.build()

        SecurePreferences.create(
            context,
            fileName,
            key,
            SecurePreferences.KeyScheme.AES256_SIV,
            SecurePreferences.ValueScheme.AES256_GCM
        )
    }

    // Получение TOKEN
    override fun getToken() = preferences.getString(keyHolder, null)

    // Сохранение TOKEN
    override fun setToken(token: String?)  {
        // apply() writes to disk asynchronously, and the new value is visible to readers at once.
        preferences.edit().putString(keyHolder, token).apply()
    }
}
