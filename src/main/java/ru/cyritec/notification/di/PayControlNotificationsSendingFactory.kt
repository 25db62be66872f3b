/*
 * Factory function for a Kodein binding that creates a new PayControlNotificationsSending on every
 * call without reading anything from the container.
 */
package ru.cyritec.notification.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.cyritec.notification.data.push.PayControlNotificationsSending

internal object PayControlNotificationsSendingFactory : (NoArgBindingDI<Any>) -> PayControlNotificationsSending {

    override fun invoke(park: NoArgBindingDI<Any>): PayControlNotificationsSending {
        return PayControlNotificationsSending()
    }

}
