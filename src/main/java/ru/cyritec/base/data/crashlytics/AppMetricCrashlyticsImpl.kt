/*
 * Forwards crash reports to AppMetrica as errors, each one carrying a set of error environment
 * values. sendReport gives up at once when reporting has been disabled through setEnable.
 * Otherwise it re-reads demo, auth, locale, permission and key state on every call and puts them
 * before the report's own data, then reports the error. sendLog and setUserId do nothing in this
 * implementation.
 */
package ru.cyritec.base.data.crashlytics

import android.content.Context
import android.content.pm.PackageManager
import com.yandex.metrica.YandexMetrica
import androidx.core.content.ContextCompat
import payment.core.KeyManager2
import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.domain.ReportFields
import ru.cyritec.analytics.domain.entity.Report
import ru.cyritec.analytics.domain.service.CrashlyticsService
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.util.SerializationUtil
import java.util.Locale

class AppMetricCrashlyticsImpl(
    private val context: Context,
    private val prefs: Prefs
) : CrashlyticsService {

    private var isEnableService = true

    private fun getKeysInfo(): String {
        // countKeys and the list each come from their own call to getUsers.
        val keys = Keys(KeyManager2.getUsers().size, KeyManager2.getUsers().map {
            Keys.KeyDetails(it.name, it.expirationDate.time, it.isActivated(), it.keyVersion.toString())
        })
        return SerializationUtil.toJson(Keys::class.java, keys)
    }

    private fun getPermissions(): String =
        ReportFields.permissionList
            .associateWithTo(HashMap()) {
                // Each listed permission maps to true when granted, despite the "disable" in the
                // key it is stored under.
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }.let {
                SerializationUtil.toJson(Map::class.java, it)
            }

    private fun setCustomKey(key: String, value: Any) {
        YandexMetrica.putErrorEnvironmentValue(
            key,
            if (value is Boolean) if (value == true) "true" else "false" else value.toString()
        )
    }

    override fun setEnable(isEnableService: Boolean) {
        this.isEnableService = isEnableService
    }

    override fun sendLog(logText: String) {}

    override fun setUserId(userId: String) {}

    override fun sendReport(report: Report) {
        if (!isEnableService) {
            return
        }
        setCustomKey("is_demo", prefs.isDemo())
        setCustomKey("is_auth", prefs.isExistUserId())
        setCustomKey("flavor", "prod")
        setCustomKey("is_release", true)
        setCustomKey("user_locale", Locale.getDefault().language)
        setCustomKey("user_permissions_disable", getPermissions())
        setCustomKey("user_keys", getKeysInfo())

        val category = report.category?.name ?: CrashCategories.unknown.name
        // Falls back from the report message to the error's localized message, then to an empty
        // string.
        val message = report.message ?: report.error?.localizedMessage ?: ""
        setCustomKey("message_error", message)

        (report.data ?: mapOf()).forEach {
            setCustomKey(it.key, it.value)
        }

        // Passes the raw, possibly null report.message; the resolved fallback is only in
        // message_error.
        YandexMetrica.reportError(category, report.message, report.error)
    }
}
