/*
 * Loads and updates per-device notification settings through a network client, and returns each
 * operation as a cold Flow. getAll fetches every setting for the current company, maps the
 * response to domain settings and keeps only the DeviceSetting entries. get builds on getAll and
 * picks one setting by id. update maps a DeviceSetting to a request, sends it and drops the
 * response.
 */
package ru.cyritec.notification.data.device

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.notification.data.network.NotificationService
import ru.cyritec.notification.data.network.request.UpdateDeviceNotificationRequest
import ru.cyritec.notification.data.network.response.NotificationAllSettingsResponse
import ru.cyritec.notification.domain.entity.DeviceSetting
import ru.cyritec.notification.domain.entity.NotificationSetting
import ru.cyritec.notification.domain.exception.NotificationException
import ru.cyritec.notification.domain.repository.DeviceNotificationRepository

class DeviceNotificationRepositoryImpl(
    private val service: NetworkClient,
    private val responseMapper: Mapper<NotificationAllSettingsResponse, List<NotificationSetting>>,
    private val requestMapper: Mapper<DeviceSetting, UpdateDeviceNotificationRequest>
) : DeviceNotificationRepository {

    /**
     * If several settings share the id, findLast keeps the last one. If none matches, the flow
     * fails with SettingsNotFindException, which reaches the collector.
     */
    override fun get(deviceId: String): Flow<DeviceSetting> {
        return getAll()
            .flatMapLatest { settings ->
                val deviceSetting = settings.findLast { setting -> setting.id == deviceId }
                    ?: throw NotificationException.SettingsNotFindException()

                flowOf(deviceSetting)
            }
            .flowOn(Dispatchers.IO)
    }

    override fun getAll(): Flow<List<DeviceSetting>> {
        // The company id is read when getAll() is called, not when the flow is collected, so a
        // flow built earlier keeps the old id.
        return flowOf(CompanyStorage.getCompanyId())
            .flatMapLatest { companyId ->
                service.getClientSingle(NotificationService::class.java)
                    .getAllSettings(companyId)
                    .asFlow()
            }
            .map(responseMapper::transform)
            .map { settings -> settings.filterIsInstance<DeviceSetting>() }
            .flowOn(Dispatchers.IO)
    }

    override fun update(deviceSetting: DeviceSetting): Flow<Unit> {
        // Unlike get and getAll, this flow has no flowOn, so the request mapping runs in the
        // collector's context. The final map { } turns any response into Unit.
        return flowOf(deviceSetting)
            .map(requestMapper::transform)
            .flatMapLatest { request ->
                service.getClientSingle(NotificationService::class.java)
                    .updateDevice(request)
                    .asFlow()
            }
            .map { }
    }

}
