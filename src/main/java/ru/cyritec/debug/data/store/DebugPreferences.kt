/*
 * Keeps the debug switches for mocks and maintenance mode in a private SharedPreferences file
 * named by DEBUG_PREFERENCES. The file is opened lazily on first property access, and each setter
 * writes its one key through apply.
 */
package ru.cyritec.debug.data.store

import android.content.Context
import android.content.SharedPreferences

class DebugPreferences(private val context: Context) {
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(
            DEBUG_PREFERENCES,
            Context.MODE_PRIVATE
        )
    }

    /**
     * Reads default to false when the key has never been written.
     */
    var isEnableMocks: Boolean
        get() = preferences.getBoolean(MOCKS_MODE, false)
        set(value) {
            preferences.edit().putBoolean(MOCKS_MODE, value).apply()
        }

    var isEnableMaintenance: Boolean
        get() = preferences.getBoolean(MAINTENANCE_MODE, false)
        set(value) {
            preferences.edit().putBoolean(MAINTENANCE_MODE, value).apply()
        }

    companion object {
        private const val DEBUG_PREFERENCES = "debug.prefs"

        private const val MOCKS_MODE = "mocksMode"
        private const val MAINTENANCE_MODE = "maintenanceMode"
    }
}
