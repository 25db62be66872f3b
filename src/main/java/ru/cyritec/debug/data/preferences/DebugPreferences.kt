/*
 * Keeps debug settings in a private SharedPreferences file: the selected stand as a Gson JSON
 * string, and the maintenance and mocks switches as booleans that default to false.
 */
package ru.cyritec.debug.data.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.GsonBuilder
import ru.cyritec.debug.domain.entity.Stand

class DebugPreferences(private val context: Context) : IDebugPreferences {

    companion object {
        private const val DEBUG_PREFERENCES = "debug.prefs"
        private const val HTTP_STAND = "httpStand"
        private const val MOCKS_MODE = "mocksMode"
        private const val MAINTENANCE_MODE = "maintenanceMode"
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences(DEBUG_PREFERENCES, Context.MODE_PRIVATE)

    override var currentStand: Stand?
        get() {
            return try {
                val json = preferences.getString(HTTP_STAND, "")
                GsonBuilder().create()
                    .fromJson(json, Stand::class.java)
            } catch (e: Exception) {
                null
            }
        }
        set(value) {
            // Gson serializes a null stand as the JSON literal null.
            val json = GsonBuilder().create().toJson(value)
            // apply writes to disk asynchronously, so the getter sees the new value at once while
            // saving finishes later.
            preferences.edit().putString(HTTP_STAND, json).apply()
        }

    override var isEnableMaintenance: Boolean
        get() = preferences.getBoolean(MAINTENANCE_MODE, false)
        set(value) = preferences.edit().putBoolean(MAINTENANCE_MODE, value).apply()

    override var isEnableMocks: Boolean
        get() = preferences.getBoolean(MOCKS_MODE, false)
        set(value) = preferences.edit().putBoolean(MOCKS_MODE, value).apply()
}
