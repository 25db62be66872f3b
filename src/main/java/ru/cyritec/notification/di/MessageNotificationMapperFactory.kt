/*
 * Factory function for a Kodein binding that creates a new MessageNotificationMapper on each call
 * and needs nothing from the container.
 */
package ru.cyritec.notification.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.cyritec.notification.data.push.MessageNotificationMapper

internal object MessageNotificationMapperFactory : (NoArgBindingDI<Any>) -> MessageNotificationMapper {
    override fun invoke(park: NoArgBindingDI<Any>): MessageNotificationMapper {
        return MessageNotificationMapper()
    }
}
