/*
 * Supplies device identity and notification state from Android system APIs. The ID and name are
 * cached in memory after their first non-empty read. The token comes from Prefs and the
 * notification flag from the system on every access.
 */
package ru.cyritec.base.util.device

import android.content.Context
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import ru.cyritec.base.data.storage.Prefs

internal class DeviceInfoImpl(private val prefs: Prefs, private val context: Context) : DeviceInfo {

    override val OSName: String = "Android"
    private var cachedDeviceId: String = ""
    private var cachedDeviceName: String = ""

    /**
     * If reading ANDROID_ID throws, an empty string is returned and the cache stays empty, so the
     * next access tries again.
     */
    override val deviceId: String get() =
        if (cachedDeviceId.isEmpty()) {
            try {
                cachedDeviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                cachedDeviceId
            } catch (e: Exception) {
                ""
            }
        } else
            cachedDeviceId

    override val deviceName: String get() =
        if (cachedDeviceName.isEmpty()) {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // Avoids repeating the maker when the model already starts with it; for example,
            // "samsung" and "SM-G991B" give "Samsung SM-G991B".
            cachedDeviceName = if (model.startsWith(manufacturer)) {
                capitalize(model)
            } else {
                capitalize(manufacturer) + " " + model
            }
            cachedDeviceName
        } else
            cachedDeviceName

    /**
     * Upper-cases the first letter at the start and after any whitespace. Non-letters before it
     * leave the flag set, so "xiaomi redmi" becomes "Xiaomi Redmi".
     */
    private fun capitalize(str: String): String {
        if (str.isEmpty()) return str
        val arr = str.toCharArray()
        var capitalizeNext = true
        val phrase = StringBuilder()
        for (c in arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c))
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true
            }
            phrase.append(c)
        }
        return phrase.toString()
    }

    private var pushToken = ""

    override val notificationToken: String get() = prefs.notificationToken

    override val isEnableNotification: Boolean get() = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
