/*
 * Reads push notifications and updates them through NotificationService, returning each result as
 * a Flow that emits once. Each method turns its input into a request with an injected mapper, gets
 * the service client from NetworkClient when the flow is collected, turns the call into a flow
 * with asFlow, and maps the response to domain values.
 */
package ru.cyritec.notification.data.history

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.notification.data.network.NotificationService
import ru.cyritec.notification.data.network.request.UpdateNotificationRequest
import ru.cyritec.notification.data.network.response.NotificationsResponse
import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.domain.entity.Page
import ru.cyritec.notification.domain.entity.PushQuery
import ru.cyritec.notification.domain.repository.NotificationRepository

internal class PushNotificationRepositoryImpl(
    private val service: NetworkClient,
    private val queryMapper: Mapper<PushQuery, Map<String, String>>,
    private val responseMapper: Mapper<NotificationsResponse, Page<Notification>>,
    private val requestMapper: Mapper<Pair<String, List<String>>, UpdateNotificationRequest>
) : NotificationRepository {

    /**
     * Requests one message by reusing the update request mapper with a one-element id list, then
     * unwraps the single notification.
     */
    override fun get(companyId: String, messageId: String): Flow<Notification> {
        // The copy replaces whatever status and body flag the mapper set, so this request always
        // asks for the body with the delivered status.
        return flowOf(Pair(companyId, listOf(messageId)))
            .map { requestMapper.transform(it).copy(
                status = PushNotificationsRequestMapper.NOTIFICATION_STATUS_DELIVERED,
                isBodyRequired = true
            ) }
            .flatMapLatest {
                // Wraps the messages in a NotificationsResponse so the page mapper can be reused;
                // first() throws NoSuchElementException if no message comes back.
                service.getClientSingle(NotificationService::class.java)
                    .getNotification(it)
                    .asFlow()
            }
            .map { responseMapper.transform(NotificationsResponse(it.messages, 1)).data.first() }
    }

    /**
     * The mapper's page number is replaced by the requested page, so the result always reports
     * query.page.
     */
    override fun getAll(query: PushQuery): Flow<Page<Notification>> {
        return flowOf(query)
            .map(queryMapper::transform)
            .flatMapLatest {
                service.getClientSingle(NotificationService::class.java)
                    .getHistory(it)
                    .asFlow()
            }
            .map { responseMapper.transform(it).copy(pageNumber = query.page) }
    }

    /**
     * CompanyStorage.companyId is read when the flow is collected, not when this method is called.
     */
    override fun updateNotification(notification: List<Notification>): Flow<Unit> {
        return flowOf(notification)
            .map { Pair(CompanyStorage.companyId, it.map { notification -> notification.messageId }) }
            .map(requestMapper::transform)
            .flatMapLatest {
                // The response body is dropped, and the flow emits Unit once the call succeeds.
                service.getClientSingle(NotificationService::class.java)
                    .updateNotification(it)
                    .asFlow()
            }
            .flatMapLatest { flowOf(Unit) }
    }
}
