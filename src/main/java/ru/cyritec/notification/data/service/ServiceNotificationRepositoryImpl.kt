/*
 * Reads and writes notification settings for the company held in CompanyStorage through the
 * NotificationService network client. Reads fetch every setting in one call and turn the response
 * into domain objects with the response mapper; a lookup for one setting filters that list. Writes
 * turn a list of settings into one update request with the request mapper. Every flow runs
 * upstream on Dispatchers.IO.
 */
package ru.cyritec.notification.data.service

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.notification.data.network.NotificationService
import ru.cyritec.notification.data.network.request.UpdateSettingsRequest
import ru.cyritec.notification.data.network.response.NotificationAllSettingsResponse
import ru.cyritec.notification.domain.entity.NotificationSetting
import ru.cyritec.notification.domain.exception.NotificationException
import ru.cyritec.notification.domain.repository.ServiceNotificationRepository

internal class ServiceNotificationRepositoryImpl(
    private val service: NetworkClient,
    private val responseMapper: Mapper<NotificationAllSettingsResponse, List<NotificationSetting>>,
    private val requestMapper: Mapper<List<NotificationSetting>, UpdateSettingsRequest>,
) : ServiceNotificationRepository {

    /**
     * Picks the last setting whose id matches, so with duplicate ids the later one wins; if none
     * matches, SettingsNotFindException is thrown inside the flow and reaches the collector as an
     * error.
     */
    override fun get(settingId: String): Flow<NotificationSetting> {
        return getAll()
            .flatMapConcat { settings ->
                val find = settings.findLast { it.id == settingId }
                    ?: throw NotificationException.SettingsNotFindException()

                flowOf(find)
            }
            .flowOn(Dispatchers.IO)
    }

    override fun getAll(): Flow<List<NotificationSetting>> {
        // flowOf reads the company id when getAll() is called rather than when the flow is
        // collected, so a flow built earlier keeps the old id.
        return flowOf(CompanyStorage.companyId)
            .flatMapConcat { companyId ->
                service.getClientSingle(NotificationService::class.java).getAllSettings(companyId).asFlow()
            }
            .map(responseMapper::transform)
            .flowOn(Dispatchers.IO)
    }

    override fun update(setting: NotificationSetting): Flow<Unit> {
        // A single setting goes through the same bulk request as a one-element list.
        return updateAll(listOf(setting))
    }

    override fun updateAll(settings: List<NotificationSetting>): Flow<Unit> {
        // Every value the update call emits is turned into Unit, so callers see only completion or
        // failure.
        return flowOf(settings)
            .map(requestMapper::transform)
            .flatMapConcat { request ->
                service.getClientSingle(NotificationService::class.java).updateSetting(request).asFlow()
            }
            .map { }
            .flowOn(Dispatchers.IO)
    }
}
