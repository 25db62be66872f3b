/*
 * Sends crash reports and log lines to Firebase Crashlytics. The device, user, demo, auth, locale,
 * permission and key values are set once in init, so they reflect state at construction and are
 * not refreshed per report. sendReport, when enabled through setEnable, adds the report's section,
 * message and data as custom keys and then records an exception. sendLog and setUserId forward
 * directly to Crashlytics.
 */
package ru.cyritec.base.data.crashlytics

import android.content.Context
import android.content.pm.PackageManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.core.content.ContextCompat
import payment.core.KeyManager2
import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.domain.ReportFields
import ru.cyritec.analytics.domain.entity.Report
import ru.cyritec.analytics.domain.service.CrashlyticsService
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.base.util.device.DeviceInfo
import java.util.Locale

class FirebaseCrashlyticsImpl(
    private val context: Context,
    private val deviceInfo: DeviceInfo,
    private val prefs: Prefs
) : CrashlyticsService {

    /**
     * Assigned once in init, before the custom keys are written.
     */
    private val crashlytics: FirebaseCrashlytics
    private var isEnableService = true

    init {
        crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("device_id", deviceInfo.deviceId)
        val userId = prefs.currentUserId.toString()
        crashlytics.setCustomKey("user_id", userId)
        crashlytics.setCustomKey("is_demo", prefs.isDemo().toString())
        crashlytics.setCustomKey("is_auth", prefs.isExistUserId().toString())
        crashlytics.setCustomKey("flavor", "prod")
        crashlytics.setCustomKey("is_release", true.toString())
        crashlytics.setCustomKey("user_locale", Locale.getDefault().language)
        // Calls the helper methods from init; they use only the constructor properties and the
        // static key manager, not later state.
        crashlytics.setCustomKey("user_permissions_disable", getPermissions())
        crashlytics.setCustomKey("user_keys", getKeysInfo())
    }

    private fun getKeysInfo(): String {
        val keys = Keys(KeyManager2.getUsers().size, KeyManager2.getUsers().map {
            Keys.KeyDetails(it.name, it.expirationDate.time, it.isActivated(), it.keyVersion.toString())
        })
        return SerializationUtil.toJson(Keys::class.java, keys)
    }

    private fun getPermissions(): String =
        ReportFields.permissionList
            .associateWithTo(HashMap()) {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }.let {
                SerializationUtil.toJson(Map::class.java, it)
            }

    override fun setEnable(isEnableService: Boolean) {
        this.isEnableService = isEnableService
    }

    override fun sendLog(logText: String) {
        crashlytics.log(logText)
    }

    override fun setUserId(userId: String) {
        crashlytics.setUserId(userId)
    }

    override fun sendReport(report: Report) {
        if (!isEnableService) {
            return
        }
        // A report without a category is filed under the unknown category name.
        val category = report.category?.name ?: CrashCategories.unknown.name
        crashlytics.setCustomKey("section", category)
        // Same fallback chain as the AppMetrica implementation: report message, then error
        // message, then empty.
        val message = report.message ?: report.error?.localizedMessage ?: ""
        crashlytics.setCustomKey("message_error", message)

        (report.data ?: mapOf()).forEach {
            // Report data keys share one namespace with the fixed keys above and can overwrite
            // them.
            crashlytics.setCustomKey(it.key, it.value)
        }

        // A report with no error still records something: a fresh Exception, whose stack trace
        // points here rather than at the failure.
        report.error?.also {
            crashlytics.recordException(it)
        } ?: crashlytics.recordException(Exception())
    }
}
