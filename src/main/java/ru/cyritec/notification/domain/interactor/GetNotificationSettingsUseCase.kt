/*
 * Supplies a single local push setting, named from a string resource, as a flow that emits a
 * one-item list.
 */
package ru.cyritec.notification.domain.interactor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.notification.R
import ru.cyritec.notification.domain.entity.NotificationSetting
import ru.cyritec.notification.domain.entity.ServiceSetting

class GetNotificationSettingsUseCase(private val resourceHelper: ResourceHelper) {

    /**
     * Built once when the object is created, so the name is read a single time. isEnable is left
     * null.
     */
    private val localSetting = ServiceSetting(
            id = "id_push",
            name = resourceHelper.getString(R.string.notification_push_toolbar_title))


    fun getSettings(): Flow<List<NotificationSetting>> {
        return flowOf(localSetting)
                .map { item -> listOf(item) }
                .flowOn(Dispatchers.IO)
    }


}
