package ru.cyritec.debug.presentation

import android.annotation.SuppressLint
import android.content.Context
import ru.cyritec.debug.data.preferences.DebugPreferences

object DebugUtils {

    @SuppressLint("StaticFieldLeak")
    private var debugPreferences: DebugPreferences? = null

    /**
     * Each call replaces any earlier preferences instance.
     */
    fun init(context: Context) {
        debugPreferences = DebugPreferences(context)
    }

    /**
     * Проверка, включены ли моки.
     * @return true, если моки включены, иначе false.
     */
    fun isEnableMocks(): Boolean {
        // Until `init` runs, both checks return false.
        return debugPreferences?.isEnableMocks
            ?: false
    }

    /** The same check, for callers that read it as a property. */
    val isEnableMocks: Boolean
        @JvmName("getEnableMocks") get() = isEnableMocks()

    /**
     * Проверка, включен ли режим тех. работ.
     * @return true, если включен режим тех. работ, иначе false.
     */
    fun isMaintenanceTesting(): Boolean {
        return debugPreferences?.isEnableMaintenance ?: false
    }
}
