package ru.cyritec.authority.presentation.activity.callShort

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.notifications.NotificationsCountEntity
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.letters.datasource.GetUnreadCountResult
import ru.cyritec.letters.datasource.LettersDS

/**
 * The contact centre's badges: unread letters and notifications, as the main page stores them,
 * refreshed from the bank on [updateUnreadCount].
 */
class CallShortViewModel : ViewModel() {

    private val prefs: Prefs = KodeinDI.appDi.direct.instance()
    private val db: DBHelper = KodeinDI.appDi.direct.instance()

    private val counts = db.getLiveNotificationCount()

    val _liveLettersCount: LiveData<Int> =
        Transformations.map(counts) { it.firstOrNull()?.totalUnreadLetters ?: 0 }

    val _liveNotificationCount: LiveData<Int> =
        Transformations.map(counts) { it.firstOrNull()?.totalUnreadNotifications ?: 0 }

    fun isDemo(): Boolean = prefs.isDemo

    fun updateUnreadCount() {
        viewModelScope.launch(Dispatchers.IO) {
            val source = LettersDS(KodeinDI.appDi.direct.instance<NetworkClient>())
            val result = try {
                source.getUnreadCount(CompanyStorage.companyId)
            } catch (e: Exception) {
                return@launch
            }
            if (result is GetUnreadCountResult.Success) {
                db.writeNotificationCount(
                    listOf(
                        NotificationsCountEntity(
                            totalUnreadNotifications = result.data.totalUnreadNotifications ?: 0,
                            totalUnreadLetters = result.data.totalUnreadLetters ?: 0
                        )
                    )
                )
            }
        }
    }
}
