/*
 * Wraps one incoming push message in a single-item flow that converts it to a NotificationMessage
 * through the injected mapper.
 */
package ru.cyritec.notification.domain.interactor

import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.domain.entity.NotificationMessage

internal class HandlerNotificationUseCase(
    private val mapper: Mapper<RemoteMessage, NotificationMessage>
) {
    fun nextMessage(message: RemoteMessage) =
        flowOf(message)
            .map {
                // The mapping runs only when the flow is collected, once per call.
                mapper.transform(message)
            }

}
