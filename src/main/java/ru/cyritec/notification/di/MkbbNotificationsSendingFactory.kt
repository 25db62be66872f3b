/*
 * Factory function for a Kodein binding that builds MkbbNotificationsSending and resolves its
 * single constructor argument from the container by inferred type.
 */
package ru.cyritec.notification.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance

import ru.cyritec.notification.data.push.MkbbNotificationsSending

internal object MkbbNotificationsSendingFactory : (NoArgBindingDI<Any>) -> MkbbNotificationsSending {

    override fun invoke(park: NoArgBindingDI<Any>): MkbbNotificationsSending {
        return MkbbNotificationsSending(park.instance())
    }

}
