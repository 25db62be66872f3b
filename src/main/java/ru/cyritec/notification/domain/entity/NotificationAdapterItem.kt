/*
 * Wraps notifications and a progress marker as list items, with Types naming each kind.
 */
package ru.cyritec.notification.domain.entity

import java.io.Serializable

sealed class NotificationAdapterItem : Serializable {

    enum class Types {
        Item, Progress
    }

    /**
     * The fully qualified name is needed because this nested class shadows the entity
     * Notification.
     */
    data class Notification(val item: ru.cyritec.notification.domain.entity.Notification) : NotificationAdapterItem()
    object Progress : NotificationAdapterItem()
}
