/*
 * Loads a page of notification history and merges it into the list already on screen. For each
 * page the repository emits, the current list and that page go to the mapper as a pair, and the
 * mapper builds the new list.
 */
package ru.cyritec.notification.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.domain.entity.Notification
import ru.cyritec.notification.domain.entity.NotificationAdapterItem
import ru.cyritec.notification.domain.entity.Page
import ru.cyritec.notification.domain.entity.PushQuery
import ru.cyritec.notification.domain.repository.NotificationRepository

class GetHistoryNotificationUseCase(private val notificationRepository: NotificationRepository,
                                    private val adapterMapper: Mapper<Pair<List<NotificationAdapterItem>, Page<Notification>>, List<NotificationAdapterItem>>) {


    /**
     * currentList is captured once, so every page emitted is merged with this same list, not with
     * the previous result.
     */
    fun getNotification(currentList: List<NotificationAdapterItem>,
                        query: PushQuery): Flow<List<NotificationAdapterItem>> {
        return notificationRepository.getAll(query)
                .map { page -> adapterMapper.transform(currentList to page) }
    }
}
